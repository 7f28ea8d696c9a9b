/*
 * Butter Knife entry point for SearchPatientViewHolder: bind casts the target to that holder type
 * and returns a SearchPatientViewHolderBinder built from the finder and source.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPatientViewHolder_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object
            source) {

        return createUnbinder(finder, (SearchPatientViewHolder) target, source);

    }

    public Unbinder createUnbinder(Finder finder, SearchPatientViewHolder target, Object
            source) {

        return new SearchPatientViewHolderBinder(target, finder, source);

    }

}
