/*
 * Binds the service list container of the layout into MyServiceActivity's mLyMain and nulls it on
 * unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyServiceBinder<T extends MyServiceActivity> implements Unbinder {
  protected T target;

  public MyServiceBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // mLyMain is the parent that MyServiceActivity fills with one row per service, so this lookup
    // has to succeed before rows are added.
    target.mLyMain = finder.findRequiredViewAsType(source, R.id.myservice_ly_main, "field 'mLyMain'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyMain = null;

    this.target = null;
  }
}
