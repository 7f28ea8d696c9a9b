/*
 * Wires FollowUpScheduleActivity's three view fields and two click handlers, and later undoes
 * them. The follow_tv_before view is looked up once and serves both as mTvBefore and as the click
 * source for onViewClicked. tv_remind has no field, only a click that calls onClick. The clickable
 * views are kept privately so unbind can remove their listeners after nulling the target's fields.
 * A second unbind throws.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class FollowUpScheduleActivityUnbinder<T extends FollowUpScheduleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener that calls onViewClicked.
   */
  private View beforeClickView;

  private View remindView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public FollowUpScheduleActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.follow_tv_before, "field 'mTvBefore' and method 'onViewClicked'");
    target.mTvBefore = finder.castView(view, R.id.follow_tv_before, "field 'mTvBefore'", TextView.class);
    beforeClickView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that come in quick succession, so a
    // double tap does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tv_remind is required for its click method only, with no field assigned.
    view = finder.findRequiredView(source, R.id.tv_remind, "method 'onClick'");
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvBefore = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    beforeClickView.setOnClickListener(null);
    beforeClickView = null;
    remindView.setOnClickListener(null);
    remindView = null;

    this.target = null;
  }
}
