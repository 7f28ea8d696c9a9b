package com.cyvoto.doctor.ui.patient.search_patient;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

public final class SearchPatientViewHolder_ViewBinder implements g_2 {

    @Override
    public Unbinder bind(b_2 finder, Object target, Object
            source) {

        return createUnbinder(finder, (SearchPatientViewHolder) target, source);

    }

    /**
     * Returns a SearchPatientViewHolderBinder. bind throws ClassCastException for a target that is
     * not a SearchPatientViewHolder.
     */
    public Unbinder createUnbinder(b_2 finder, SearchPatientViewHolder target, Object
            source) {

        return new SearchPatientViewHolderBinder(target, finder, source);

    }

}
