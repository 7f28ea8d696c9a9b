/*
 * ButterKnife view binder for MdtPatientInfoAcitivty. bind hands all view lookup and clearing to a
 * new MdtPatientInfoUnbinder for the given target and source.
 */
package com.cyvoto.doctor.ui.mdt.patient_review;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtPatientInfoAcitivty_ViewBinder implements ViewBinder<MdtPatientInfoAcitivty> {
    @Override
    public Unbinder bind(Finder finder, MdtPatientInfoAcitivty target, Object source) {
        return new MdtPatientInfoUnbinder<>(target, finder, source);
    }
}
