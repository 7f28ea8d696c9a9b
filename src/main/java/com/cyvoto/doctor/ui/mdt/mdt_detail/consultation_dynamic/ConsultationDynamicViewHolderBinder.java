/*
 * Binds the twelve view fields of a ConsultationDynamicViewHolder to children of its item layout,
 * found by id, and clears them all in unbind. Every lookup is required, so the layout must contain
 * each id. The string passed with each lookup names the field in the exception raised when a view
 * is missing or has the wrong type.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ConsultationDynamicViewHolderBinder<T extends ConsultationDynamicViewHolder> implements Unbinder {
  protected T target;

  public ConsultationDynamicViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The avatar and signature fields are typed as Fresco SimpleDraweeView, and the class argument
    // casts each found view to that type.
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.mdt_result_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_name, "field 'mTvName'", TextView.class);
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_job, "field 'mTvJob'", TextView.class);
    target.mTvOrg = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_org, "field 'mTvOrg'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDiagnosis = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_diagnosis, "field 'mTvDiagnosis'", TextView.class);
    target.mTvSuggestion = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_suggestion, "field 'mTvSuggestion'", TextView.class);
    target.mTvHospitalizePlan = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_hospitalizePlan, "field 'mTvHospitalizePlan'", TextView.class);
    // The hospitalization plan binds both its text view and its enclosing LinearLayout, so the
    // container can be handled apart from its text.
    target.mLyHospitalizePlan = finder.findRequiredViewAsType(source, R.id.mdt_result_ly_hospitalizePlan, "field 'mLyHospitalizePlan'", LinearLayout.class);
    target.mImgSign = finder.findRequiredViewAsType(source, R.id.sdv_sign, "field 'mImgSign'", SimpleDraweeView.class);
    target.mTvSignDate = finder.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    target.mTvGroup = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_group, "field 'mTvGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvJob = null;
    target.mTvOrg = null;
    target.mTvTitle = null;
    target.mTvDiagnosis = null;
    target.mTvSuggestion = null;
    target.mTvHospitalizePlan = null;
    target.mLyHospitalizePlan = null;
    target.mImgSign = null;
    target.mTvSignDate = null;
    target.mTvGroup = null;

    // Dropping target marks this binder as spent and releases the holder.
    this.target = null;
  }
}
