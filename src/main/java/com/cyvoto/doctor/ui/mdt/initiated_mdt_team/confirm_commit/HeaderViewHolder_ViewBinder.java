/*
 * Returns the unbinder for HeaderViewHolder, which looks up and assigns the three header text
 * views in its constructor.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderViewHolder_ViewBinder implements ViewBinder<HeaderViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HeaderViewHolder target, Object source) {
        return new HeaderViewHolderUnbinder<>(target, finder, source);
    }

}
