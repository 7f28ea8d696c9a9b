/*
 * Binds an MdtSelectCaptainActivity's recycler view, avatar and two text views by id, with no
 * click handlers. unbind nulls those four fields and throws if it is called again after the target
 * has been cleared.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MdtSelectCaptainActivity_Unbinder<T extends MdtSelectCaptainActivity> implements Unbinder {
  protected T target;

  public MdtSelectCaptainActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails binding,
    // with the quoted field name in the message.
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.mdtselect_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSdAvatar = finder.findRequiredViewAsType(source, R.id.mdtselect_sd_avatar, "field 'mSdAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.mdtselect_tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.mdtselect_tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mSdAvatar = null;
    target.mTvName = null;
    target.mTvDesc = null;

    this.target = null;
  }
}
