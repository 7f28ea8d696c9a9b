/*
 * Entry point for binding PatientCaseActivity: bind passes straight to createUnbinder, which
 * returns a new PatientCaseActivityBinding built from the target, finder and source. Callers keep
 * the returned Unbinder to release those bindings.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientCaseActivity_ViewBinder implements ViewBinder<PatientCaseActivity> {
    @Override
    public Unbinder bind(Finder finder, PatientCaseActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /** Creates a unbinder for the specified class. */
    public Unbinder createUnbinder(Finder finder,
            PatientCaseActivity target, Object source) {
        return new PatientCaseActivityBinding<>(target, finder, source);
    }
}
