/*
 * Connects the personal-info activity to its layout. The constructor looks up ten required views
 * from the source and stores each in a field of the target. Clicks on the commit view go through a
 * debouncing listener to target.onClick. unbind reverses all of this and works only once per
 * instance.
 */
package com.cyvoto.doctor.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.widget.CommonRoleView;
import com.facebook.drawee.view.SimpleDraweeView;

public class DoctorPersonalInfoUnbinder<T extends DoctorPersonalInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; null here means the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the commit view.
   */
  private View commitView;

  public DoctorPersonalInfoUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is absent from the source or the view has another
    // class; the quoted text names the field in that error.
    target.mToolbar =
      finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mImgAvatar =
      finder.findRequiredViewAsType(source, R.id.doctor_personal_img_avatar, "field 'mImgAvatar'",
        SimpleDraweeView.class);
    target.mTvName =
      finder.findRequiredViewAsType(source, R.id.doctor_personal_tv_name, "field 'mTvName'",
        TextView.class);
    target.mTvTitle =
      finder.findRequiredViewAsType(source, R.id.doctor_personal_tv_title, "field 'mTvTitle'",
        TextView.class);
    target.mTvDes =
      finder.findRequiredViewAsType(source, R.id.doctor_personal_tv_des, "field 'mTvDes'",
        TextView.class);
    target.mTvSynopsis =
      finder.findRequiredViewAsType(source, R.id.doctor_personal_tv_synopsis, "field 'mTvSynopsis'",
        TextView.class);
    target.mTvSkill =
      finder.findRequiredViewAsType(source, R.id.doctor_personal_tv_skill, "field 'mTvSkill'",
        TextView.class);
    // Looked up once as a plain View because the same view fills the mTvCommit field and is the
    // click source.
    View view = finder.findRequiredView(source, R.id.doctor_personal_tv_commit,
      "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit =
      finder.castView(view, R.id.doctor_personal_tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    // Clicks are forwarded to the target's onClick; the debouncing base drops rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgFalg =
      finder.findRequiredViewAsType(source, R.id.me_img_flag, "field 'mImgFalg'", ImageView.class);
    target.mLyRole =
      finder.findRequiredViewAsType(source, R.id.ly_role, "field 'mLyRole'", CommonRoleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mTvSynopsis = null;
    target.mTvSkill = null;
    target.mTvCommit = null;
    target.mImgFalg = null;
    target.mLyRole = null;

    // Removing the listener drops the anonymous class's hold on the target before the references
    // are cleared.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
