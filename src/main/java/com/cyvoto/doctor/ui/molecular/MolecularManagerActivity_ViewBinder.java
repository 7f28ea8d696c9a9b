/*
 * ButterKnife view binder for MolecularManagerActivity. bind hands view lookup and clearing to a
 * new MolecularManagerActivityUnbinder for the target and source.
 */
package com.cyvoto.doctor.ui.molecular;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MolecularManagerActivity_ViewBinder implements ViewBinder<MolecularManagerActivity> {
    @Override
    public Unbinder bind(Finder finder, MolecularManagerActivity target, Object source) {
        return new MolecularManagerActivityUnbinder<>(target, finder, source);
    }
}
