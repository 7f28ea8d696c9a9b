/*
 * Fills seven view fields of a MedicalRecordServiceViewHolder by id from a source, and unbind
 * clears all seven. Each description string names its field in the error raised when a lookup
 * fails.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MedicalRecordServiceViewHolder_ViewBinding<T extends MedicalRecordServiceViewHolder>
        implements Unbinder {
    protected T target;

    public MedicalRecordServiceViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvStatus = finder.findRequiredViewAsType(source,
                R.id.tv_status,
                "field 'mTvStatus'",
                TextView.class);
        target.mSdvRound = finder.findRequiredViewAsType(source,
                R.id.sdv_round,
                "field 'mSdvRound'",
                SimpleDraweeView.class);
        // Taken as a plain View with no class check, as is mBg below.
        target.mLine = finder.findRequiredView(source,
                R.id.line,
                "field 'mLine'");
        target.mSdvDot = finder.findRequiredViewAsType(source,
                R.id.sdv_dot,
                "field 'mSdvDot'",
                SimpleDraweeView.class);
        target.mTvDate = finder.findRequiredViewAsType(source,
                R.id.tv_date,
                "field 'mTvDate'",
                TextView.class);
        target.mTvContent = finder.findRequiredViewAsType(source,
                R.id.tv_content,
                "field 'mTvContent'",
                TextView.class);
        target.mBg = finder.findRequiredView(source,
                R.id.layout_bg,
                "field 'mBg'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every field set in the constructor is reset, so the holder no longer refers to the row's
        // views.
        target.mTvStatus = null;
        target.mSdvRound = null;
        target.mLine = null;
        target.mSdvDot = null;
        target.mTvDate = null;
        target.mTvContent = null;
        target.mBg = null;

        this.target = null;
    }
}
