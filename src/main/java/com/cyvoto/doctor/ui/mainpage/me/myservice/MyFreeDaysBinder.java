/*
 * Fills MyFreeDaysActivity's list field with the layout's list view when constructed, and nulls it
 * on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyFreeDaysBinder<T extends MyFreeDaysActivity> implements Unbinder {
  protected T target;

  public MyFreeDaysBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Required lookup: a layout without this id, or with a non-ListView under it, makes
    // construction fail.
    target.mLvFreedays = finder.findRequiredViewAsType(source, R.id.myfreedays_list, "field 'mLvFreedays'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target becomes null after the first unbind, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvFreedays = null;

    this.target = null;
  }
}
