/*
 * Fills and clears the eight view fields of PatientDiseaseDataActivity. The constructor looks each
 * one up by id in the source. unbind sets all of them, and its own target, to null, after which
 * the activity's views must not be used.
 */
package com.cyvoto.doctor.ui.inquiry.patient_disease_data;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientDiseaseDataUnbinder<T extends PatientDiseaseDataActivity>
    implements Unbinder {
  protected T target;

  public PatientDiseaseDataUnbinder(T target, Finder finder,
                                    Object source) {
    this.target = target;

    // Each lookup throws through the Finder if the id is missing or the view has another class,
    // and names the field in the message.
    target.mTvDiseaseDesc = finder.findRequiredViewAsType(source, R.id.tv_disease_desc, "field 'mTvDiseaseDesc'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAskTime = finder.findRequiredViewAsType(source, R.id.tv_ask_time, "field 'mTvAskTime'", TextView.class);
    // mSpace is fetched without a type, as a plain View, so any view class under this id is
    // accepted.
    target.mSpace = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mTvDocAdvice = finder.findRequiredViewAsType(source, R.id.tv_doc_advice, "field 'mTvDocAdvice'", TextView.class);
    target.mTvSignName = finder.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'mTvSignName'", TextView.class);
    target.mTvSignDate = finder.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    target.layoutAdvice = finder.findRequiredViewAsType(source, R.id.layout_advice, "field 'layoutAdvice'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvDiseaseDesc = null;
    target.mRecyclerView = null;
    target.mTvAskTime = null;
    target.mSpace = null;
    target.mTvDocAdvice = null;
    target.mTvSignName = null;
    target.mTvSignDate = null;
    target.layoutAdvice = null;

    this.target = null;
  }
}
