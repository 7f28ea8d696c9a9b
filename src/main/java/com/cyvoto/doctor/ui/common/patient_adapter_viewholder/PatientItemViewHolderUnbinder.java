/*
 * Assigns PatientItemViewHolder's four bound view fields by looking each id up in source, and
 * nulls them again on unbind.
 */
package com.cyvoto.doctor.ui.common.patient_adapter_viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PatientItemViewHolderUnbinder<T extends PatientItemViewHolder> implements Unbinder {
  protected T target;

  public PatientItemViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from item_patients_adapter or has the
    // wrong view type.
    target.sdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'sdvLogo'", SimpleDraweeView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvLogo = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvMobile = null;

    this.target = null;
  }
}
