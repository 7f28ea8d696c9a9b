/*
 * Looks up a view holder's two text views by id and clears them again on unbind.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientEdusAdapterViewHolderUnbinder<T extends PatientEdusAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public PatientEdusAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the id is missing from the row layout; the quoted field name
    // labels that error.
    target.tvKey = finder.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKey = null;
    target.tvValue = null;

    this.target = null;
  }
}
