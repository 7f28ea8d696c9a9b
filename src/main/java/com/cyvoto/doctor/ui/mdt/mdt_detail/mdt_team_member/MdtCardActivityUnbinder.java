/*
 * Binds the avatar, name and QR-code views of MdtCardActivity to its fields when constructed, and
 * clears them on unbind so the activity stops holding its views. Unbind may run only once.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MdtCardActivityUnbinder<T extends MdtCardActivity> implements Unbinder {
  protected T target;

  public MdtCardActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.mycard_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.mycard_tv_name, "field 'mTvName'", TextView.class);
    target.mImgQr = finder.findRequiredViewAsType(source, R.id.mycard_img_qr, "field 'mImgQr'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mImgQr = null;

    this.target = null;
  }
}
