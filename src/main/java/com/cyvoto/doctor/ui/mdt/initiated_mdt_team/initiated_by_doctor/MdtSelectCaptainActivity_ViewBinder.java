/*
 * Binds a MdtSelectCaptainActivity by returning a new MdtSelectCaptainActivity_Unbinder built from
 * the target, finder and source.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtSelectCaptainActivity_ViewBinder implements ViewBinder<MdtSelectCaptainActivity> {
    @Override
    public Unbinder bind(Finder finder, MdtSelectCaptainActivity target, Object source) {
        return new MdtSelectCaptainActivity_Unbinder(target, finder, source);
    }
}
