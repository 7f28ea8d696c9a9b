/*
 * Binds the avatar, text and QR views of a MyCardActivity layout into the activity's fields, and
 * later releases them. The constructor looks up each view by id through the Finder and writes it
 * into the target. For the two clickable views it also keeps a private reference and attaches a
 * listener that forwards clicks to target.onClick. unbind reverses all of this and may run only
 * once per instance.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyCardBinder<T extends MyCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the target's own field is nulled
   * first.
   */
  private View cropView;

  private View authorView;

  public MyCardBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.mycard_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.mycard_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPro = finder.findRequiredViewAsType(source, R.id.mycard_tv_pro, "field 'mTvPro'", TextView.class);
    target.mTvHospital = finder.findRequiredViewAsType(source, R.id.mycard_tv_hospital, "field 'mTvHospital'", TextView.class);
    // The view is found once, cast into the target's field and reused for the listener, so one
    // lookup serves both. A required lookup throws if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.mycard_tv_crop, "field 'mTvCrop' and method 'onClick'");
    target.mTvCrop = finder.castView(view, R.id.mycard_tv_crop, "field 'mTvCrop'", TextView.class);
    cropView = view;
    // Clicks go to target.onClick with the view, so onClick must tell the crop and author views
    // apart by id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgQr = finder.findRequiredViewAsType(source, R.id.mycard_img_qr, "field 'mImgQr'", ImageView.class);
    view = finder.findRequiredView(source, R.id.my_card_ly_author, "field 'mLyAuthor' and method 'onClick'");
    target.mLyAuthor = finder.castView(view, R.id.my_card_ly_author, "field 'mLyAuthor'", LinearLayout.class);
    authorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the already cleared listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvPro = null;
    target.mTvHospital = null;
    target.mTvCrop = null;
    target.mImgQr = null;
    target.mLyAuthor = null;

    cropView.setOnClickListener(null);
    cropView = null;
    authorView.setOnClickListener(null);
    authorView = null;

    // Clearing target last marks this binder as spent for the guard above.
    this.target = null;
  }
}
