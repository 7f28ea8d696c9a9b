package com.cyvoto.doctor.ui.patient.search_patient;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

public final class SearchPatientFragment_ViewBinder implements g_2 {

    @Override
    public Unbinder bind(b_2 finder, Object target, Object
            source) {

        return createUnbinder(finder, (SearchPatientFragment) target, source);

    }

    /**
     * Returns a SearchPatientFragmentBinder for this fragment. bind throws ClassCastException for
     * any other target.
     */
    public Unbinder createUnbinder(b_2 finder, SearchPatientFragment target, Object
            source) {

        return new SearchPatientFragmentBinder(target, finder, source);

    }

}
