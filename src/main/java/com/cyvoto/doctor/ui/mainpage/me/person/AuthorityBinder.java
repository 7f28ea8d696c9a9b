/*
 * Wires the auth_btn view of AuthorityActivity to its no-argument onClick() through a debouncing
 * listener. unbind() clears the listener and both references, and it throws once bindings are
 * already cleared.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AuthorityBinder<T extends AuthorityActivity> implements Unbinder {
  protected T target;

  private View postView;

  /**
   * auth_btn is not stored on the target, only wired to onClick(); the view is kept here for
   * listener removal.
   */
  public AuthorityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.auth_btn, "method 'onClick'");
    postView = view;
    postView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() call lands here because the target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    postView.setOnClickListener(null);
    postView = null;

    target = null;
  }
}
