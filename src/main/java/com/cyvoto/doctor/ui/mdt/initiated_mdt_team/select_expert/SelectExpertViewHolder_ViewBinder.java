/*
 * Creates a SelectExpertViewHolderUnbinder for each bind request, which also performs the view
 * lookups; the returned Unbinder undoes them.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectExpertViewHolder_ViewBinder implements ViewBinder<SelectExpertViewHolder> {

    @Override
    public Unbinder bind(final Finder finder, final SelectExpertViewHolder target, Object source) {
        return new SelectExpertViewHolderUnbinder<>(target, finder, source);
    }
}
