/*
 * Binds the fragment's annotated view fields and click handlers, and later clears them again. The
 * constructor looks up each required view in the source, assigns it to the fragment, and wires the
 * clickable ones to onClick or toPatientList through debouncing listeners. It keeps the four
 * clicked views so that unbind can detach their listeners before dropping every reference.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.data_statistics;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class DataStatisticsFragmentUnbinder<T extends DataStatisticsFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View leftView;

  private View rightView;

  private View normalLayoutView;

  private View unfeedbackLayoutView;

  /**
   * Each lookup is required, so a missing or wrongly typed view fails here. The error message
   * names the field or method the view was needed for.
   */
  public DataStatisticsFragmentUnbinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onClick'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    leftView = view;
    // DebouncingOnClickListener wraps the callback so that rapid repeat taps are filtered before
    // they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvNormalCount = finder.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'mTvNormalCount'", TextView.class);
    target.mBtnNormalCount = finder.findRequiredViewAsType(source, R.id.btn_normal_count, "field 'mBtnNormalCount'", TextView.class);
    target.mTvUnfeedbackCount = finder.findRequiredViewAsType(source, R.id.tv_unfeedback_count, "field 'mTvUnfeedbackCount'", TextView.class);
    target.mBtnUnfeedbackCount = finder.findRequiredViewAsType(source, R.id.btn_unfeedback_count, "field 'mBtnUnfeedbackCount'", TextView.class);
    target.mDataLayout = finder.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mTvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // These two layouts bind only a method, not a field, so the view is kept just for the
    // listener.
    view = finder.findRequiredView(source, R.id.layout_normal, "method 'toPatientList'");
    normalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toPatientList(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unfeedback, "method 'toPatientList'");
    unfeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toPatientList(view);
      }
    });
  }


  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvLeft = null;
    target.mViewpager = null;
    target.mTvRight = null;
    target.mTvNormalCount = null;
    target.mBtnNormalCount = null;
    target.mTvUnfeedbackCount = null;
    target.mBtnUnfeedbackCount = null;
    target.mDataLayout = null;
    target.mTvEmpty = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    normalLayoutView.setOnClickListener(null);
    normalLayoutView = null;
    unfeedbackLayoutView.setOnClickListener(null);
    unfeedbackLayoutView = null;

    this.target = null;
  }
}
