/*
 * Binds the query field and the label TextViews of a PatientFragment.HeaderHoler to its fields,
 * and clears them again in unbind. The constructor fills every field from source through required
 * lookups, which throw if an id is missing. unbind nulls the fields and then target, so calling it
 * twice throws.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

@SuppressWarnings("ALL")
public class PatientHeaderUnbinder<T extends PatientFragment.HeaderHoler> implements Unbinder {
  /**
   * The holder that receives the views; it is null after unbind.
   */
  protected T target;

  /**
   * Each lookup checks the found view against the expected class, so a layout id bound to a
   * different widget type fails here rather than later.
   */
  public PatientHeaderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtQuery = finder.findRequiredViewAsType(source, R.id.query, "field 'mEtQuery'", EditText.class);
    target.mTvFlag = finder.findRequiredViewAsType(source, R.id.patient_head_tv_flag, "field 'mTvFlag'", TextView.class);
    target.mTvDisease = finder.findRequiredViewAsType(source, R.id.patient_head_tv_disease, "field 'mTvDisease'", TextView.class);
    target.mTvOther = finder.findRequiredViewAsType(source, R.id.patient_head_tv_other, "field 'mTvOther'", TextView.class);
    target.mTvReport = finder.findRequiredViewAsType(source, R.id.patient_head_tv_report, "field 'mTvReport'", TextView.class);
    target.mTvConsultation = finder.findRequiredViewAsType(source, R.id.patient_head_tv_consultation, "field 'mTvConsultation'", TextView.class);
    target.mTvTotal = finder.findRequiredViewAsType(source, R.id.patient_head_tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvNote = finder.findRequiredViewAsType(source, R.id.patient_head_tv_note, "field 'mTvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtQuery = null;
    target.mTvFlag = null;
    target.mTvDisease = null;
    target.mTvOther = null;
    target.mTvReport = null;
    target.mTvConsultation = null;
    target.mTvTotal = null;
    target.mTvNote = null;

    this.target = null;
  }
}
