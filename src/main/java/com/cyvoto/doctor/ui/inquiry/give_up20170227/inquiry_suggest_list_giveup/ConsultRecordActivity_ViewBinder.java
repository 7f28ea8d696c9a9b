/*
 * Casts the generic target to ConsultRecordActivity and passes it, with the finder and source, to
 * a new ConsultRecordActivity_ViewBinding. A target of any other type fails at the cast.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultRecordActivity_ViewBinder
        implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (ConsultRecordActivity) target, source);
    }

    public Unbinder createBinding(Finder finder, ConsultRecordActivity target, Object source) {
        return new ConsultRecordActivity_ViewBinding<>(target, finder, source);
    }

}
