/*
 * Fills the six view fields of the patient list's row holder from the row view and sets them back
 * to null on unbind. Unlike the activity binding, it installs no listeners, so the holder must
 * wire clicks itself. Every lookup is required, so a row layout lacking any of these ids fails at
 * bind time. unbind may run only once, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PatientViewHolderBinding<T extends FuvTeamPatientListActivity.MyViewHolder> implements Unbinder {

  protected T target;

  public PatientViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.portrait = finder.findRequiredViewAsType(source, R.id.item_fuv_team_pick_ic_portrait, "field 'portrait'", SimpleDraweeView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.item_fuv_team_pick_tv_name, "field 'name'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.item_fuv_team_picktv_age, "field 'age'", TextView.class);
    target.project = finder.findRequiredViewAsType(source, R.id.item_fuv_team_pick_tv_project, "field 'project'", TextView.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.item_fuv_team_pick_tv_desc, "field 'desc'", TextView.class);
    target.addBtn = finder.findRequiredViewAsType(source, R.id.item_fuv_team_pick_btn_add, "field 'addBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.portrait = null;
    target.name = null;
    target.age = null;
    target.project = null;
    target.desc = null;
    target.addBtn = null;

    this.target = null;
  }
}
