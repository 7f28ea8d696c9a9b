/*
 * Entry point for binding PatientCaseViewHolder: bind passes straight to createUnbinder, which
 * returns a new PatientCaseViewHolderBinding built from the holder, finder and source. Callers
 * keep the returned Unbinder to release those bindings.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientCaseViewHolder_ViewBinder implements ViewBinder<PatientCaseViewHolder> {
    @Override
    public Unbinder bind(Finder finder, PatientCaseViewHolder target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /** Creates a unbinder for the specified class. */
    public Unbinder createUnbinder(Finder finder,
            PatientCaseViewHolder target, Object source) {
        return new PatientCaseViewHolderBinding<>(target, finder, source);
    }
}
