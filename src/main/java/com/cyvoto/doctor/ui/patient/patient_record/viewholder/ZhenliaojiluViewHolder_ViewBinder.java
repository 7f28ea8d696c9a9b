/*
 * Butter Knife entry point for ZhenliaojiluViewHolder: bind casts the target to that type, so any
 * other object throws ClassCastException, and createUnbinder builds the unbinder that performs the
 * lookups.
 */
package com.cyvoto.doctor.ui.patient.patient_record.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhenliaojiluViewHolder_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object
            source) {

        return createUnbinder(finder, (ZhenliaojiluViewHolder) target, source);

    }

    public Unbinder createUnbinder(Finder finder, ZhenliaojiluViewHolder target, Object
            source) {

        return new ZhenliaojiluViewHolder_Unbinder(target, finder, source);

    }

}
