/*
 * Assigns the toolbar and the add_label_recyclerview list of a PatientLabelIndexActivity from
 * views looked up by the Finder, and unbind clears them again.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class PatientLabelIndexActivityUnbinder<T extends PatientLabelIndexActivity> implements Unbinder {
  protected T target;

  public PatientLabelIndexActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.add_label_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerview = null;

    // Nulling target last marks the bindings as cleared, which the null check at the top tests on
    // a repeat call.
    this.target = null;
  }
}
