/*
 * Assigns the fragment's RecyclerView from the inflated layout and nulls it on unbind, so the
 * fragment keeps no view after teardown.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientEdusFragmentUnbinder<T extends PatientEdusFragment> implements Unbinder {
  protected T target;

  public PatientEdusFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
