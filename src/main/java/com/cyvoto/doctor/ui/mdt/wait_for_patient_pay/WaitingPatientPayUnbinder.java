/*
 * Binds and later clears the activity's mTvCommit field. The constructor looks up tv_commit in
 * source, and unbind nulls the field and drops the target.
 */
package com.cyvoto.doctor.ui.mdt.wait_for_patient_pay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class WaitingPatientPayUnbinder<T extends WaitingPatientPayActivity> implements Unbinder {
  protected T target;

  public WaitingPatientPayUnbinder(T t, Finder finder, Object source) { target = t;

    t.mTvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCommit = null;

    target = null;
  }
}
