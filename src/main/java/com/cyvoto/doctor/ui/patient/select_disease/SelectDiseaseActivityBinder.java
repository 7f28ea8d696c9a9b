/*
 * Binds SelectDiseaseActivity's RecyclerView field to the recycler_view id, failing when binding
 * if the layout lacks that id. unbind clears the field once; a second call throws because target
 * is already null.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectDiseaseActivityBinder<T extends SelectDiseaseActivity> implements Unbinder {
  protected T target;

  public SelectDiseaseActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
