/*
 * Binds the date label of the bind-patient screen and makes its clicks call onSelect, which opens
 * the date picker. unbind clears the field and the listener, and throws if run twice.
 */
package com.cyvoto.doctor.ui.follow_up.bind_patient;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class BindPatientWithPlanUnbinder<T extends BindPatientWithPlanActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable label, kept so unbind can remove its listener.
   */
  private View view;

  public BindPatientWithPlanUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onSelect'");
    target.mTvSelectTime = finder.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    this.view = view;
    // The debouncing listener forwards a click to onSelect and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelect();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSelectTime = null;

    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
