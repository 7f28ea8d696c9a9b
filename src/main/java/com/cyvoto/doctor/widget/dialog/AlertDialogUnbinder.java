/*
 * Connects a CommonAlertDialog to its inflated layout the way ButterKnife expects. The constructor
 * looks up the title, message and button views in the source and stores them in the dialog's
 * package-private fields. It also routes button clicks to the dialog's onClick. unbind reverses
 * all of this and may run only once per instance.
 */
package com.cyvoto.doctor.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AlertDialogUnbinder<T extends CommonAlertDialog> implements Unbinder {
  protected T target;

  private View buttonView;

  public AlertDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvtitle'", TextView.class);
    target.mTvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    // The button is also kept in buttonView, so unbind can still detach the listener after it has
    // nulled the dialog's mBtn field.
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onClick'");
    target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvtitle = null;
    target.mTvMessage = null;
    target.mBtn = null;

    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
