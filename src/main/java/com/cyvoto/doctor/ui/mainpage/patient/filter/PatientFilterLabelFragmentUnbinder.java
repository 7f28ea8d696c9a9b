/*
 * Binds the fragment's RecyclerView by id when constructed and clears it again in unbind. A second
 * unbind throws IllegalStateException, because the target is dropped after the first call.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientFilterLabelFragmentUnbinder<T extends PatientFilterLabelFragment>
    implements Unbinder {
  protected T target;

  public PatientFilterLabelFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.mRecyclerview =
        finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerview = null;
    this.target = null;
  }
}
