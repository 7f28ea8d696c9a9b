/*
 * Binds and later clears the activity's mTvBottom field. The constructor looks up tv_bottom in
 * source, and unbind nulls the field and drops the target.
 */
package com.cyvoto.doctor.ui.mdt.patient_review;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MdtPatientInfoUnbinder<T extends MdtPatientInfoAcitivty> implements Unbinder {
  protected T target;

  public MdtPatientInfoUnbinder(T t, Finder finder, Object source) { target = t;

    t.mTvBottom = finder.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBottom = null;

    target = null;
  }
}
