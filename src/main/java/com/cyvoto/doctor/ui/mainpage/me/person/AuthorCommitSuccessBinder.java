/*
 * Connects the return_account_l view of AuthorCommitSuccessActivity to its onViewClicked() through
 * a debouncing click listener. unbind() later removes that listener and drops both the view and
 * target references, so it must follow construction and may run only once.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AuthorCommitSuccessBinder<T extends AuthorCommitSuccessActivity> implements Unbinder {
  protected T target;

  private View view;

  /**
   * Fails at bind time if return_account_l is missing; the debouncing listener drops repeat taps
   * that arrive in quick succession.
   */
  public AuthorCommitSuccessBinder(final T target, Finder finder, Object source) {
    this.target = target;

    view = finder.findRequiredView(source, R.id.return_account_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran, so a second call fails here instead of touching a
    // view reference that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view.setOnClickListener(null);
    view = null;

    target = null;
  }
}
