/*
 * Holds the fragment between binding and unbinding. The constructor looks up searchdoc_listView as
 * a RecyclerView and stores it in mRecyclerView, and unbind clears that field and the target.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class BasicSearchDoctorUnbinder<T extends BasicSearchDoctorFragment> implements Unbinder {
  protected T target;

  public BasicSearchDoctorUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.searchdoc_listView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
