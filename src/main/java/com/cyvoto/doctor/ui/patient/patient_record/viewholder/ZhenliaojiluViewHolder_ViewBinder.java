package com.cyvoto.doctor.ui.patient.patient_record.viewholder;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

/**
 * target must be a ZhenliaojiluViewHolder, or the cast in bind throws ClassCastException.
 */
public final class ZhenliaojiluViewHolder_ViewBinder implements g_2 {

    @Override
    public Unbinder bind(b_2 finder, Object target, Object
            source) {

        return createUnbinder(finder, (ZhenliaojiluViewHolder) target, source);

    }

    public Unbinder createUnbinder(b_2 finder, ZhenliaojiluViewHolder target, Object
            source) {

        return new ZhenliaojiluViewHolder_Unbinder(target, finder, source);

    }

}
