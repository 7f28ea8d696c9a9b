/*
 * Binds the activity's view pager from the source when constructed and clears it on unbind; unbind
 * may run only once, since a second call finds the target already cleared and throws.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class BacklogTaskActivityUnbinder<T extends BacklogTaskActivity> implements Unbinder {
  protected T target;

  public BacklogTaskActivityUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source,  R.id.backlog_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
