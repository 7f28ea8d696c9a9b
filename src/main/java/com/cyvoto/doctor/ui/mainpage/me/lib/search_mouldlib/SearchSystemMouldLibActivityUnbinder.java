/*
 * Wires the activity's views for ButterKnife. The constructor looks up the search EditText into
 * the activity's field and routes clicks on the cancel view to onBack, and unbind undoes both.
 * unbind works once only: a second call finds target null and throws.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SearchSystemMouldLibActivityUnbinder<T extends SearchSystemMouldLibActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  public SearchSystemMouldLibActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", EditText.class);
    cancelView = finder.findRequiredView(source, R.id.tv_cancel, "method 'onBack'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap calls onBack once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;

    // Removing the listener stops the view from holding on to the activity through the anonymous
    // class.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
