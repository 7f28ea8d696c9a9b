/*
 * Binds a BNSearchView's input, clear button, search button and root layout to its fields, and
 * routes clicks on the last three to the target's onClick. The constructor looks up all four as
 * required views from the source, so a missing one makes the finder fail. unbind later reverses
 * every field assignment and click listener, and after that the instance cannot be unbound again.
 */
package com.cyvoto.doctor.widget.customview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SearchViewBinding<T extends BNSearchView> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Views kept only so that unbind can remove their click listeners.
   */
  private View viewSearchClear;

  private View viewSearchButton;

  private View viewSearchRoot;

  public SearchViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdInput =
        finder.findRequiredViewAsType(source, R.id.query, "field 'mEdInput'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mImgClear' and method 'onClick'");
    target.mImgClear = finder.castView(view, R.id.search_clear, "field 'mImgClear'", ImageButton.class);
    viewSearchClear = view;
    // The debouncing listener drops rapid repeat clicks and forwards each click with the clicked
    // view, so the target can tell which of the three views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_friend_tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.search_friend_tv_search, "field 'mTvSearch'", TextView.class);
    viewSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_root, "field 'mRootView' and method 'onClick'");
    target.mRootView = finder.castView(view, R.id.search_root, "field 'mRootView'", LinearLayout.class);
    viewSearchRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of reaching the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdInput = null;
    target.mImgClear = null;
    target.mTvSearch = null;
    target.mRootView = null;

    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
    viewSearchRoot.setOnClickListener(null);
    viewSearchRoot = null;

    this.target = null;
  }
}
