/*
 * Binds the disease row holder's tvName to the tv_name view, failing when binding if the row
 * layout lacks it. unbind clears the field, and calling it a second time throws.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectDiseaseViewHolderBinder<T extends SelectDiseaseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectDiseaseViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    this.target = null;
  }
}
