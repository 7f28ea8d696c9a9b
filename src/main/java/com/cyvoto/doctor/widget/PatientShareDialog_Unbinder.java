/*
 * Wires a PatientShareDialog's views and clicks in the constructor and undoes them in unbind,
 * which may run only once. The constructor fills the target's view fields and keeps the two button
 * views so that unbind can detach their listeners before it drops the target.
 */
package com.cyvoto.doctor.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the patient share dialog's avatar, texts, input and two buttons onto the target. Both
 * buttons call target.onClick with the clicked view. Each lookup throws if its id is missing or
 * has another view type.
 */
public class PatientShareDialog_Unbinder<T extends PatientShareDialog> implements Unbinder {
  /**
   * Set from construction until unbind; null after that, which is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the click listeners it set.
   */
  private View okView;

  private View cancelView;

  public PatientShareDialog_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.patient_dialog_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.patient_dialog_tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.patient_dialog_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mEtContent = finder.findRequiredViewAsType(source, R.id.patient_dialog_et_content, "field 'mEtContent'", EditText.class);
    // Found first as a plain View so that the same view can be cast for the field and also given
    // the listener.
    view = finder.findRequiredView(source, R.id.patient_dialog_tv_ok, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = finder.castView(view, R.id.patient_dialog_tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    // ButterKnife's debouncing listener ignores further clicks until its shared enabled flag is
    // switched back on, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_dialog_tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.patient_dialog_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a repeated call fails without touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mEtContent = null;
    target.mTvOk = null;
    target.mTvCancel = null;

    // The kept views are still set here because the target check passed.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
