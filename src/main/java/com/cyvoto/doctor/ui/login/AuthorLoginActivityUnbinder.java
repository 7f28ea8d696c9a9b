/*
 * Binds AuthorLoginActivity's two text views to their layout views and sends clicks on both to the
 * activity's single onClick(View), which gets the clicked view so it can tell them apart. The
 * constructor does every lookup at once. unbind() may run only once, and after it the activity's
 * fields are null and neither view keeps a listener that points back at the activity.
 */
package com.cyvoto.doctor.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AuthorLoginActivityUnbinder<T extends AuthorLoginActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View unloginView;

  public AuthorLoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.author_tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.author_tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.author_tv_unlogin, "field 'mTvUnlogin' and method 'onClick'");
    target.mTvUnlogin = finder.castView(view, R.id.author_tv_unlogin, "field 'mTvUnlogin'", TextView.class);
    unloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLogin = null;
    target.mTvUnlogin = null;

    loginView.setOnClickListener(null);
    loginView = null;
    unloginView.setOnClickListener(null);
    unloginView = null;

    this.target = null;
  }
}
