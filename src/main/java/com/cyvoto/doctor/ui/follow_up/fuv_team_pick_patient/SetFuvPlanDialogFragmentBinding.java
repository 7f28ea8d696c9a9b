/*
 * Looks up the follow-up plan dialog's views by id, stores them in the fragment's fields and
 * routes clicks on the back button, the complete button and the select layout to the fragment's
 * onClick. Every lookup is required, so a layout missing any of these ids fails at bind time.
 * unbind reverses all of this: it nulls the fragment's fields, detaches the three click listeners
 * and clears target, so it may run only once.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.widget.wheelview.WheelView;

public class SetFuvPlanDialogFragmentBinding<T extends SetFuvPlanDialogFragment> implements Unbinder {
  /**
   * The three views that carry click listeners are kept here because unbind must detach those
   * listeners. The select layout in particular has no fragment field to reach it through.
   */
  private View backView;
  private View completeView;
  private View selectView;
  protected T target;

  public SetFuvPlanDialogFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mYearView = finder.findRequiredViewAsType(source, R.id.dlg_wheel_year, "field 'mYearView'", WheelView.class);
    target.mMonthView = finder.findRequiredViewAsType(source, R.id.dlg_wheel_month, "field 'mMonthView'", WheelView.class);
    target.mDayView = finder.findRequiredViewAsType(source, R.id.dlg_wheel_day, "field 'mDayView'", WheelView.class);
    view = finder.findRequiredView(source, R.id.fragment_set_fuv_plan_tv_back, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = finder.castView(view, R.id.fragment_set_fuv_plan_tv_back, "field 'mBackBtn'", TextView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPlanTv = finder.findRequiredViewAsType(source, R.id.fragment_set_fuv_plan_tv_plan, "field 'mPlanTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.fragment_set_fuv_plan_btn_complete, "field 'mCompeleteBtn' and method 'onClick'");
    target.mCompeleteBtn = finder.castView(view, R.id.fragment_set_fuv_plan_btn_complete, "field 'mCompeleteBtn'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFuvPlanLRecycler = finder.findRequiredViewAsType(source, R.id.fragment_set_fuv_plan_recycleview, "field 'mFuvPlanLRecycler'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.bar = finder.findRequiredViewAsType(source, R.id.fragment_set_fuv_plan_bar, "field 'bar'", ProgressBar.class);
    target.mRecyclerLayout = finder.findRequiredViewAsType(source, R.id.fragment_set_fuv_plan_ly_recycle, "field 'mRecyclerLayout'", RelativeLayout.class);
    target.mCompleteLayout = finder.findRequiredViewAsType(source, R.id.fragment_set_fuv_plan_ly_complete, "field 'mCompleteLayout'", LinearLayout.class);
    // The select layout is bound only for its click handler; no fragment field receives it.
    view = finder.findRequiredView(source, R.id.fragment_set_fuv_plan_ly_select, "method 'onClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYearView = null;
    target.mMonthView = null;
    target.mDayView = null;
    target.mBackBtn = null;
    target.mPlanTv = null;
    target.mCompeleteBtn = null;
    target.mFuvPlanLRecycler = null;
    target.refreshLayout = null;
    target.bar = null;
    target.mRecyclerLayout = null;
    target.mCompleteLayout = null;

    // Removing the listeners drops their references to the fragment, so these views no longer keep
    // it reachable.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    selectView.setOnClickListener(null);
    selectView = null;

    this.target = null;
  }
}
