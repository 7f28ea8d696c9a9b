/*
 * The constructor looks up the shared recycler view and the search view in the given source and
 * assigns them to MdtDoctorMemberActivity's fields. Unbind nulls both fields and then the target,
 * and throws if called again.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class MdtDoctorMemberActivityUnbinder<T extends MdtDoctorMemberActivity> implements Unbinder {
  protected T target;

  public MdtDoctorMemberActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // Each lookup passes a field description that the finder uses when the view id is absent.
    target.mSearchCustom = finder.findRequiredViewAsType(source, R.id.search_custom, "field 'mSearchCustom'", BNSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mSearchCustom = null;

    this.target = null;
  }
}
