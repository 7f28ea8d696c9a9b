/*
 * Binds a MoecularFilterView by passing the target, finder and source to a new
 * MoecularFilterViewUnbinder, which it returns for later unbinding.
 */
package com.cyvoto.doctor.ui.molecular.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoecularFilterView_ViewBinder implements ViewBinder<MoecularFilterView> {
    @Override
    public Unbinder bind(Finder finder, MoecularFilterView target, Object source) {
        return new MoecularFilterViewUnbinder<>(target, finder, source);
    }
}
