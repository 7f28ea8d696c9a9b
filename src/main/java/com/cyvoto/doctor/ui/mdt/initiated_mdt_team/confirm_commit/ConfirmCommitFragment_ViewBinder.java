/*
 * Returns the unbinder for ConfirmCommitFragment; its constructor does all the view lookups and
 * click wiring, and the returned Unbinder undoes them.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmCommitFragment_ViewBinder implements ViewBinder<ConfirmCommitFragment> {
    @Override
    public Unbinder bind(Finder finder, ConfirmCommitFragment target, Object source) {
        return new ConfirmCommitFragmentUnbinder<>(target, finder, source);
    }

}
