/*
 * Fills a PatientLabelActivity's toolbar, list and refresh layout fields from views located by the
 * Finder when constructed. Unbind nulls each field and then the target, so the activity no longer
 * holds the views.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class PatientLabelActivityUnbinder<T extends PatientLabelActivity> implements Unbinder {
  protected T target;

  public PatientLabelActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view is missing or of another class, so the
    // layout needs all three ids.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
