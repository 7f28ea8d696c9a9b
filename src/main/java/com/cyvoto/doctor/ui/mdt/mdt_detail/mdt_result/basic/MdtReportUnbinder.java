/*
 * Fills and later clears the twelve view fields of a MdtReportViewHolder: the doctor's avatar,
 * name, job title, hospital, department and description, the diagnosis text, the suggestion text,
 * tvJiuyiAnpai, tvOther, a signature image and a diagnosis date. The constructor assigns each
 * required view found in source by id and type. unbind nulls every one of them and then the
 * target, so it works once per instance.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MdtReportUnbinder<T extends MdtReportViewHolder> implements Unbinder {
  protected T target;

  /**
   * The signature image uses the id sdv_sign, which the expert advice binder also uses, so both
   * row layouts need a SimpleDraweeView under that id.
   */
  public MdtReportUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.sdvAvatar = finder.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvDocName = finder.findRequiredViewAsType(source, R.id.tv_DocName, "field 'tvDocName'", TextView.class);
    target.tvJobTitle = finder.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tvJobTitle'", TextView.class);
    target.tvHospital = finder.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = finder.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDiagnoExcept = finder.findRequiredViewAsType(source, R.id.tv_diagno_except, "field 'tvDiagnoExcept'", TextView.class);
    target.tvSuggest = finder.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.tvJiuyiAnpai = finder.findRequiredViewAsType(source, R.id.tv_jiuyianpai, "field 'tvJiuyiAnpai'", TextView.class);
    target.tvOther = finder.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.sdvSign = finder.findRequiredViewAsType(source, R.id.sdv_sign, "field 'sdvSign'", SimpleDraweeView.class);
    target.tvDiagnoDate = finder.findRequiredViewAsType(source, R.id.tv_diagno_date, "field 'tvDiagnoDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check doubles as a once-only guard, because the last step of unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvAvatar = null;
    target.tvDocName = null;
    target.tvJobTitle = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvDesc = null;
    target.tvDiagnoExcept = null;
    target.tvSuggest = null;
    target.tvJiuyiAnpai = null;
    target.tvOther = null;
    target.sdvSign = null;
    target.tvDiagnoDate = null;

    // After this line any further unbind call throws IllegalStateException.
    this.target = null;
  }
}
