/*
 * Fills every view field of a SelectExpertViewHolder by resource id and can later clear them all,
 * following the same bind-then-unbind pattern as the other unbinders. The source object is handed
 * to the Finder, which does the view lookups. The target is released when unbind runs, and a
 * second unbind throws.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SelectExpertViewHolderUnbinder<T extends SelectExpertViewHolder> implements Unbinder {

    protected T target;

    /**
     * Runs all nine required lookups at construction; a layout without one of these ids fails here
     * rather than later inside bind.
     */
    public SelectExpertViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mSdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvJobTitle = finder.findRequiredViewAsType(source, R.id.tv_job_title, "field 'mTvJobTitle'", TextView.class);
        target.mTvHospital = finder.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
        target.mTvDepartment = finder.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
        target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mBtnSelect = finder.findRequiredViewAsType(source, R.id.btn_select, "field 'mBtnSelect'", ImageButton.class);
        // Only a plain View is required here, so the label can be any view type in the layout.
        target.mMdtLabel = finder.findRequiredView(source, R.id.tv_mdt_label, "field 'mMdtLabel'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, which would otherwise null fields on a holder that has
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSdvLogo = null;
        target.mTvName = null;
        target.mTvJobTitle = null;
        target.mTvHospital = null;
        target.mTvDepartment = null;
        target.mTvDesc = null;
        target.mTvPrice = null;
        target.mBtnSelect = null;
        target.mMdtLabel = null;

        // Dropping the reference lets the holder be collected and makes later unbind calls throw.
        this.target = null;
    }
}
