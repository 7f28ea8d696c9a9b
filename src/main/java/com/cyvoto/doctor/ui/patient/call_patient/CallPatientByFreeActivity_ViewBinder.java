/*
 * Entry point for binding CallPatientByFreeActivity: bind passes straight to createUnbinder, which
 * builds the unbinder that looks up the views and wires the cancel click. The returned Unbinder is
 * what releases those bindings later.
 */
package com.cyvoto.doctor.ui.patient.call_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallPatientByFreeActivity_ViewBinder implements ViewBinder<CallPatientByFreeActivity> {
    @Override
    public Unbinder bind(Finder finder, CallPatientByFreeActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /** Creates a unbinder for the specified class. */
    public Unbinder createUnbinder(Finder finder,
            CallPatientByFreeActivity target, Object source) {
        return new CallPatientByFreeActivity_Unbinder<>(target, finder, source);
    }
}
