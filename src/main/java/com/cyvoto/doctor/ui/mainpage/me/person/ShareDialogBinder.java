/*
 * Binds the three text views of a ShareBottomDialogFragment and sends clicks on every one of them
 * to the same onViewClicked method, passing the clicked view. Each view is found once, cast into
 * the fragment's field and held privately so unbind can later detach its listener. unbind clears
 * the fields, the listeners and then the target, so a second call throws.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ShareDialogBinder<T extends ShareBottomDialogFragment> implements Unbinder {
  protected T target;

  private View wenxinView;

  private View circleView;

  private View cancelView;

  public ShareDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.share_tv_wenxin, "field 'shareTvWenxin' and method 'onViewClicked'");
    target.shareTvWenxin = finder.castView(view, R.id.share_tv_wenxin, "field 'shareTvWenxin'", TextView.class);
    wenxinView = view;
    // All three listeners call the same handler, which must branch on the view's id to know which
    // option was chosen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv_circle, "field 'shareTvCircle' and method 'onViewClicked'");
    target.shareTvCircle = finder.castView(view, R.id.share_tv_circle, "field 'shareTvCircle'", TextView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv_cancel, "field 'shareTvCancel' and method 'onViewClicked'");
    target.shareTvCancel = finder.castView(view, R.id.share_tv_cancel, "field 'shareTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is the only bound flag; null means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareTvWenxin = null;
    target.shareTvCircle = null;
    target.shareTvCancel = null;

    // Listener removal uses the private copies, so it still works after the target's fields were
    // nulled above.
    wenxinView.setOnClickListener(null);
    wenxinView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
