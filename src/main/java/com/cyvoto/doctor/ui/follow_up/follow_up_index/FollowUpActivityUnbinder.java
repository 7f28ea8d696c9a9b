/*
 * Finds the activity's tab strip and pager by id in the source and assigns them to its fields; the
 * finder throws if either view is missing or of another type. unbind nulls both fields and drops
 * the target reference.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FollowUpActivityUnbinder<T extends FollowUpActivity> implements Unbinder {
  protected T target;

  public FollowUpActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
