/*
 * Casts the target to DiagnoRecordViewHolder and returns a DiagnoRecordViewHolderUnbinder built
 * from it with the finder and source. A target of another type fails at the cast.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiagnoRecordViewHolder_ViewBinder
        implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (DiagnoRecordViewHolder) target, source);
    }

    public Unbinder createBinding(Finder finder, DiagnoRecordViewHolder target, Object source) {
        return new DiagnoRecordViewHolderUnbinder<>(target, finder, source);
    }

}
