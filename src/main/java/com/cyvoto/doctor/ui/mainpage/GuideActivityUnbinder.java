/*
 * Connects GuideActivity's pager and indicator fields to views found from source, and clears them
 * again. The constructor does all lookups at once, and unbind nulls the fields and drops the
 * target.
 */
package com.cyvoto.doctor.ui.mainpage;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds the guide screen's pager and its page indicator onto the target. Each lookup throws if
 * its id is missing or has another view type.
 */
public class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that it has already run.
   */
  protected T target;

  public GuideActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only goes into the exception message when the lookup fails.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the view references held in the target so they are not reached through it after
    // unbind.
    target.mViewPager = null;
    target.mIndicator = null;

    this.target = null;
  }
}
