/*
 * Binds and later clears the tab layout and pager fields of an InquiryDetailActivity. The
 * constructor looks up both views in source by id and assigns them. unbind sets both fields to
 * null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class InquiryDetailActivityUnbinder<T extends InquiryDetailActivity> implements Unbinder {
  protected T target;

  public InquiryDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
