/*
 * Lets Butter Knife bind PickPatientAdapter.PickPatientViewHolder through its ViewBinder
 * interface. bind delegates to bindHolder, which returns a new PickPatientViewHolderBinder for
 * that holder, and that binder serves as the Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickPatientAdapter$PickPatientViewHolder_ViewBinder
implements ViewBinder<PickPatientAdapter.PickPatientViewHolder> {
    @Override
    public Unbinder bind(Finder finder, PickPatientAdapter.PickPatientViewHolder target, Object source) {
        return bindHolder(finder, target, source);
    }

    public Unbinder bindHolder(Finder finder, PickPatientAdapter.PickPatientViewHolder target, Object source) {
        return new PickPatientViewHolderBinder<>(target, finder, source);
    }
}
