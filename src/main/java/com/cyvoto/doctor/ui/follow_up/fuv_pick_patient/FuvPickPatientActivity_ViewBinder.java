/*
 * Lets Butter Knife bind FuvPickPatientActivity through its ViewBinder interface. bind delegates
 * to bindActivity, which returns a new FuvPickPatientActivityBinder for the target as the
 * Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvPickPatientActivity_ViewBinder
implements ViewBinder<FuvPickPatientActivity> {
    @Override
    public Unbinder bind(Finder finder, FuvPickPatientActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, FuvPickPatientActivity target, Object source) {
        return new FuvPickPatientActivityBinder<>(target, finder, source);
    }
}
