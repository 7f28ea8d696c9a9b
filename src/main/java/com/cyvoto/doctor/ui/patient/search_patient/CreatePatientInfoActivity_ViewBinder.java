/*
 * Butter Knife entry point for CreatePatientInfoActivity: bind casts the target to that activity
 * type and delegates to createUnbinder, whose unbinder constructor performs every lookup and the
 * click wiring.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CreatePatientInfoActivity_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object
            source) {

        return createUnbinder(finder, (CreatePatientInfoActivity) target, source);

    }

    public Unbinder createUnbinder(Finder finder, CreatePatientInfoActivity target, Object
            source) {

        return new CreatePatientInfoActivity_Unbinder(target, finder, source);

    }

}
