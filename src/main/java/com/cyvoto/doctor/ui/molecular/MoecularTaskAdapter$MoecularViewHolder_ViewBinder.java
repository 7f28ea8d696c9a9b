/*
 * ButterKnife view binder for the adapter's inner MoecularViewHolder. bind hands lookup of the
 * row's views to a new MoecularViewHolderUnbinder.
 */
package com.cyvoto.doctor.ui.molecular;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoecularTaskAdapter$MoecularViewHolder_ViewBinder implements ViewBinder<MoecularTaskAdapter.MoecularViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MoecularTaskAdapter.MoecularViewHolder target, Object source) {
        return new MoecularViewHolderUnbinder<>(target, finder, source);
    }
}
