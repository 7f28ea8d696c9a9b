/*
 * Binds the logo image, disease name text and the whole row layout of a
 * SelectDiseasesAdapter.ViewHolder by resource id when constructed, and clears those three fields
 * again in unbind.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DiseaseViewHolderUnbinder<T extends SelectDiseasesAdapter.ViewHolder> implements Unbinder {

    protected T target;

    public DiseaseViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mSdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
        target.mTvDisease = finder.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
        target.layout = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // One unbinder serves one target; a second unbind call finds target already null and
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSdvLogo = null;
        target.mTvDisease = null;
        target.layout = null;

        this.target = null;
    }
}
