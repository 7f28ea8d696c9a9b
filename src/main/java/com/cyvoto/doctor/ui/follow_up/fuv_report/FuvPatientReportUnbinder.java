/*
 * Fills in the report activity's toolbar, list and empty-text views when constructed, and sets
 * them back to null in unbind.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_report;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class FuvPatientReportUnbinder<T extends FuvPatientReportActivity> implements Unbinder {
  protected T target;

  public FuvPatientReportUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if a view is missing or has the wrong
    // type.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mtvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mtvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mRecyclerview = null;
    target.mtvEmpty = null;

    this.target = null;
  }
}
