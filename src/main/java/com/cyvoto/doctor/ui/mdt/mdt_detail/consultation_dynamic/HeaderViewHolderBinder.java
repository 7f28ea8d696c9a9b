/*
 * Assigns the eight header fields of a HeaderViewHolder from views found by id in source, and
 * nulls them in unbind. Every lookup is required and typed, so a missing id or a wrong widget
 * class fails at bind time and names the field.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.note.NotesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderViewHolderBinder<T extends HeaderViewHolder> implements Unbinder {
  protected T target;

  public HeaderViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSdAvatar = finder.findRequiredViewAsType(source, R.id.mdt_dh_sd_avatar, "field 'mSdAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.mdt_dh_tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.mdt_dh_tv_age, "field 'mTvAge'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.mdt_dh_tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mNv = finder.findRequiredViewAsType(source, R.id.mdt_dh_nv, "field 'mNv'", NotesView.class);
    target.mTvHuizhen = finder.findRequiredViewAsType(source, R.id.mdt_dh_tv_huizhen, "field 'mTvHuizhen'", TextView.class);
    // The id mdt_dh_tv_right must resolve to an ImageView in the layout, since the found view is
    // cast to that class.
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.mdt_dh_tv_right, "field 'mIvRight'", ImageView.class);
    target.mLyUser = finder.findRequiredViewAsType(source, R.id.mdt_dh_ly_user, "field 'mLyUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binder was already unbound; only one unbind is allowed per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSdAvatar = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvMobile = null;
    target.mNv = null;
    target.mTvHuizhen = null;
    target.mIvRight = null;
    target.mLyUser = null;

    // Nulling target last makes any further unbind call throw.
    this.target = null;
  }
}
