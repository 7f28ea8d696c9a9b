/*
 * ButterKnife view binder for MoecularPDFActivity. bind hands view lookup and clearing to a new
 * MoecularPDFActivityUnbinder for the target and source.
 */
package com.cyvoto.doctor.ui.molecular;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoecularPDFActivity_ViewBinder implements ViewBinder<MoecularPDFActivity> {
    @Override
    public Unbinder bind(Finder finder, MoecularPDFActivity target, Object source) {
        return new MoecularPDFActivityUnbinder<>(target, finder, source);
    }
}
