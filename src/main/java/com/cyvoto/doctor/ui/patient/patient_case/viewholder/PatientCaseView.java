/*
 * Binder for the TextViewHolder fields: the constructor fills each view field from the source by
 * id, and unbind clears them again.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientCaseView<T extends TextViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field description if the id is missing, or, for typed
   * lookups, if the view has another class.
   */
  public PatientCaseView(T target, Finder finder, Object source) {
    this.target = target;

    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.sdvDot = finder.findRequiredViewAsType(source, R.id.sdv_dot, "field 'sdvDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once only: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.tvDate = null;
    target.tvContent = null;
    target.cvContent = null;
    target.sdvDot = null;

    this.target = null;
  }
}
