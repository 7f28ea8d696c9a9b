/*
 * ButterKnife view binder for WaitingPatientPayActivity. bind hands lookup and clearing of its
 * views to a new WaitingPatientPayUnbinder.
 */
package com.cyvoto.doctor.ui.mdt.wait_for_patient_pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaitingPatientPayActivity_ViewBinder implements ViewBinder<WaitingPatientPayActivity> {
    @Override
    public Unbinder bind(Finder finder, WaitingPatientPayActivity target, Object source) {
        return new WaitingPatientPayUnbinder<>(target, finder, source);
    }
}
