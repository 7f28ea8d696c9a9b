package com.cyvoto.doctor.ui.patient.search_patient;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

// Generated code from Butter Knife. Do not modify!
public final class CreatePatientInfoActivity_ViewBinder implements g_2 {

    @Override
    public Unbinder bind(b_2 finder, Object target, Object
            source) {

        return createUnbinder(finder, (CreatePatientInfoActivity) target, source);

    }

    /**
     * Returns the unbinder whose constructor binds the three input fields and the gender row click
     * for this activity.
     */
    public Unbinder createUnbinder(b_2 finder, CreatePatientInfoActivity target, Object
            source) {

        return new CreatePatientInfoActivity_Unbinder(target, finder, source);

    }

}
