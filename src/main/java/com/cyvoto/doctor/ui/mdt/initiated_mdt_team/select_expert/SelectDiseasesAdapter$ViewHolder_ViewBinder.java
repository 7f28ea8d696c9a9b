/*
 * ButterKnife entry point for SelectDiseasesAdapter.ViewHolder: it casts the target and hands
 * binding to a DiseaseViewHolderUnbinder.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDiseasesAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindHolder(finder, (SelectDiseasesAdapter.ViewHolder) target, source);
    }

    public Unbinder bindHolder(Finder finder, SelectDiseasesAdapter.ViewHolder target, Object source) {
        // The returned Unbinder is what ButterKnife.bind gives back to the holder's constructor.
        return new DiseaseViewHolderUnbinder<>(target, finder, source);
    }
}
