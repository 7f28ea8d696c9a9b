/*
 * Binds the follow-up plan item's name label, add label and divider onto the holder's fields, and
 * clears those fields again on unbind. Each lookup is required, so binding fails if the item
 * layout lacks any of the three ids.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FuvPlanHolderBinding<T extends SetFuvPlanDialogFragment.MyHolder> implements Unbinder {
  protected T target;

  public FuvPlanHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.item_fuv_plan_name, "field 'name'", TextView.class);
    target.add = finder.findRequiredViewAsType(source, R.id.item_fuv_plan_add, "field 'add'", TextView.class);
    target.divider = finder.findRequiredView(source, R.id.item_fuv_plan_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.add = null;
    target.divider = null;

    // Clearing target makes a second unbind throw instead of running again.
    this.target = null;
  }
}
