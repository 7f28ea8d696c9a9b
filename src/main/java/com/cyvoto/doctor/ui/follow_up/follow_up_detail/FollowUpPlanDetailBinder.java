/*
 * Assigns the plan detail activity's date, template, tab and pager views to its fields and routes
 * taps on the add view to addToMyTemp. unbind reverses both and throws if it is called twice.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FollowUpPlanDetailBinder<T extends FollowUpPlanDetailActivity> implements Unbinder {

  protected T target;
  private View addButtonView;

  public FollowUpPlanDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.mTvStartDate = finder
        .findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'",
            TextView.class);
    target.mTvUsedTemp = finder
        .findRequiredViewAsType(source, R.id.tv_used_temp, "field 'mTvUsedTemp'",
            TextView.class);
    target.mTablayout = finder
        .findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = finder
        .findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);

    // The add view is looked up once and used both as the mTvAdd field, which castView checks is a
    // TextView, and as the click source.
    View view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'addToMyTemp'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    addButtonView = view;
    // The debouncing listener ignores a tap that follows another too closely before calling
    // addToMyTemp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addToMyTemp();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvStartDate = null;
    target.mTvUsedTemp = null;
    target.mTablayout = null;
    target.mViewpager = null;
    target.mTvAdd = null;

    // Detaching the listener drops the reference its closure holds to target.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    this.target = null;
  }
}
