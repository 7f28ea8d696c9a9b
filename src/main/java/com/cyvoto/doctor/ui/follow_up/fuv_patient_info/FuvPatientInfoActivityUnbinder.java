/*
 * Connects FuvPatientInfoActivity's view fields and its click handler to the inflated layout. The
 * constructor finds each required view in source, casts it and stores it in target. For the four
 * clickable views it also installs a DebouncingOnClickListener that forwards to onViewClicked, and
 * keeps its own reference to each so the listener can be removed later. unbind undoes all of this,
 * and a second call throws because target has already been cleared.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_patient_info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FuvPatientInfoActivityUnbinder<T extends FuvPatientInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * These references let unbind detach the listeners after target's fields are nulled.
   * userInfoView is needed because the activity has no field for that view.
   */
  private View fluplanView;

  private View startTimeView;

  private View fuvStopView;

  private View userInfoView;

  public FuvPatientInfoActivityUnbinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    // A single lookup serves both the field and the click handler. The description string names
    // both so that a missing-view error reports each use.
    View view = finder.findRequiredView(source, R.id.layout_fluplan, "field 'mLayoutFluplan' and method 'onViewClicked'");
    target.mLayoutFluplan = finder.castView(view, R.id.layout_fluplan, "field 'mLayoutFluplan'", RelativeLayout.class);
    fluplanView = view;
    // The debouncing base class drops clicks that arrive in quick succession, so one tap cannot
    // open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutStartTime = finder.findRequiredViewAsType(source, R.id.layout_start_time, "field 'mLayoutStartTime'", RelativeLayout.class);
    target.mTvEndtime = finder.findRequiredViewAsType(source, R.id.tv_endtime, "field 'mTvEndtime'", TextView.class);
    target.mLayoutEndtime = finder.findRequiredViewAsType(source, R.id.layout_endtime, "field 'mLayoutEndtime'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_fuv_stop, "field 'mTvFuvStop' and method 'onViewClicked'");
    target.mTvFuvStop = finder.castView(view, R.id.tv_fuv_stop, "field 'mTvFuvStop'", TextView.class);
    fuvStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is only a click target, so it is looked up but never cast or stored in target.
    view = finder.findRequiredView(source, R.id.fuv_patient_ly_User, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every field below has been set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvMobile = null;
    target.mLayoutFluplan = null;
    target.mTvStartTime = null;
    target.mLayoutStartTime = null;
    target.mTvEndtime = null;
    target.mLayoutEndtime = null;
    target.mTvFuvStop = null;

    // Removing the listeners drops the anonymous classes' hold on target, after which the view
    // references are cleared.
    fluplanView.setOnClickListener(null);
    fluplanView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    fuvStopView.setOnClickListener(null);
    fuvStopView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;

    this.target = null;
  }
}
