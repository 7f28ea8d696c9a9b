/*
 * Wires PatientPersonalInfoActivity's views for Butter Knife. The constructor looks up each id in
 * source through the Finder, assigns the typed views to the activity's fields, and attaches click
 * listeners that forward to onClick, callPatient or toPatientFile. Each view that gets a listener
 * is also kept in a private field here. unbind reverses this: it nulls the activity's view fields,
 * detaches every listener and clears target, so a second unbind throws.
 */
package com.cyvoto.doctor.ui.patient.patient_personal_information;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PatientPersonalInfoBinding<T extends PatientPersonalInfoActivity>
    implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that to detect a repeated unbind.
   */
  protected T target;

  /**
   * Views that received click listeners, held so unbind can detach them; several of them have no
   * field on the activity and are reachable only from here.
   */
  private View viewTvApplyMdt;

  private View viewLayoutPatientFile;

  private View viewLayoutFluplan;

  private View viewCvApplyMdt;

  private View viewTvPatientDynamic;

  private View viewLayoutLabel;

  private View viewCvCommunicateOnline;

  private View viewTvRehabilitation;

  private View viewCvPatientCase;

  private View viewTvCommunicateOnline;

  private View viewTvCallByFree;

  private View viewCvCallByFree;

  public PatientPersonalInfoBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTvRelationship =
        finder.findRequiredViewAsType(source, R.id.tv_relationship, "field 'mTvRelationship'", TextView.class);
    target.mLyRelationship =
        finder.findRequiredViewAsType(source, R.id.layout_relationship, "field 'mLyRelationship'", RelativeLayout.class);
    // An id bound both to a field and to onClick is looked up once, cast separately, and then kept
    // for unbinding.
    view = finder.findRequiredView(source, R.id.tv_apply_mdt, "field 'tvApplyMdt' and method 'onClick'");
    target.tvApplyMdt = finder.castView(view, R.id.tv_apply_mdt, "field 'tvApplyMdt'", TextView.class);
    viewTvApplyMdt = view;
    // A debounced listener drops a second tap that arrives before its posted re-enable runs, so a
    // double tap starts one action. It forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_label, "field 'mLayoutLabel' and method 'onClick'");
    target.mLayoutLabel = finder.castView(view, R.id.layout_label, "field 'mLayoutLabel'", RelativeLayout.class);
    viewLayoutLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFluplan = finder.findRequiredViewAsType(source, R.id.tv_fluplan, "field 'mTvFluplan'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_fluplan, "field 'mLayoutFluplan' and method 'onClick'");
    target.mLayoutFluplan = finder.castView(view, R.id.layout_fluplan, "field 'mLayoutFluplan'", RelativeLayout.class);
    viewLayoutFluplan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rehabilitation, "field 'mTvRehabilitation' and method 'onClick'");
    target.mTvRehabilitation = finder.castView(view, R.id.tv_rehabilitation, "field 'mTvRehabilitation'", TextView.class);
    viewTvRehabilitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvJibing = finder.findRequiredViewAsType(source, R.id.patient_personal_tv_jibing, "field 'mTvJibing'", TextView.class);
    // Views bound only to a method are not stored on the activity, only in this binding.
    view = finder.findRequiredView(source, R.id.cv_patient_case, "method 'onClick'");
    viewCvPatientCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_communicate_online, "method 'onClick'");
    viewCvCommunicateOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_apply_mdt, "method 'onClick'");
    viewCvApplyMdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_communicate_online, "method 'onClick'");
    viewTvCommunicateOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_patient_dynamic, "method 'onClick'");
    viewTvPatientDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The card and text call buttons both invoke callPatient, which takes no view argument.
    view = finder.findRequiredView(source, R.id.cv_call_by_free, "method 'callPatient'");
    viewCvCallByFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPatient();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_by_free, "method 'callPatient'");
    viewTvCallByFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPatient();
      }
    });
    // The patient file row goes to toPatientFile, which does nothing until patient data is loaded.
    view = finder.findRequiredView(source, R.id.layout_patient_file, "method 'toPatientFile'");
    viewLayoutPatientFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPatientFile();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the views.
    target.mTvRelationship = null;
    target.mLyRelationship = null;
    target.tvApplyMdt = null;
    target.mSdvLogo = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvMobile = null;
    target.mTvLabel = null;
    target.mLayoutLabel = null;
    target.mTvFluplan = null;
    target.mLayoutFluplan = null;
    target.mTvRehabilitation = null;
    target.mTvJibing = null;

    // Each anonymous listener reaches the activity through target, so every listener is detached
    // before its holder is cleared.
    viewTvApplyMdt.setOnClickListener(null);
    viewTvApplyMdt = null;
    viewLayoutLabel.setOnClickListener(null);
    viewLayoutLabel = null;
    viewLayoutFluplan.setOnClickListener(null);
    viewLayoutFluplan = null;
    viewTvRehabilitation.setOnClickListener(null);
    viewTvRehabilitation = null;
    viewCvPatientCase.setOnClickListener(null);
    viewCvPatientCase = null;
    viewCvCommunicateOnline.setOnClickListener(null);
    viewCvCommunicateOnline = null;
    viewCvApplyMdt.setOnClickListener(null);
    viewCvApplyMdt = null;
    viewTvCommunicateOnline.setOnClickListener(null);
    viewTvCommunicateOnline = null;
    viewTvPatientDynamic.setOnClickListener(null);
    viewTvPatientDynamic = null;
    viewCvCallByFree.setOnClickListener(null);
    viewCvCallByFree = null;
    viewTvCallByFree.setOnClickListener(null);
    viewTvCallByFree = null;
    viewLayoutPatientFile.setOnClickListener(null);
    viewLayoutPatientFile = null;
    // Cleared last, which marks this binding as spent.
    this.target = null;
  }
}
