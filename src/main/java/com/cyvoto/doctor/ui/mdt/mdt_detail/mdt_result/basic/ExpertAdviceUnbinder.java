/*
 * Fills and later clears the view fields of an ExpertAdviceViewHolder for one expert advice row.
 * The constructor looks up eleven required views in source by resource id, casts each one to its
 * widget type and stores it in the matching holder field. unbind sets those same eleven fields
 * back to null and then drops the target. Construction has to happen first, and unbind can run
 * only once per instance.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ExpertAdviceUnbinder<T extends ExpertAdviceViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup goes through the Butterknife finder, which fails when a required id is missing
     * from source. The quoted field name only appears in that failure message, so a renamed layout
     * id shows up at bind time and not later.
     */
    public ExpertAdviceUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.mdt_result_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_name, "field 'mTvName'", TextView.class);
        target.mTvJob = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_job, "field 'mTvJob'", TextView.class);
        target.mTvOrg = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_org, "field 'mTvOrg'", TextView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDiagnosis = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_diagnosis, "field 'mTvDiagnosis'", TextView.class);
        target.mTvSuggestion = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_suggestion, "field 'mTvSuggestion'", TextView.class);
        target.mTvHospitalizePlan = finder.findRequiredViewAsType(source, R.id.mdt_result_tv_hospitalizePlan, "field 'mTvHospitalizePlan'", TextView.class);
        target.mLyHospitalizePlan = finder.findRequiredViewAsType(source, R.id.mdt_result_ly_hospitalizePlan, "field 'mLyHospitalizePlan'", LinearLayout.class);
        target.mImgSign = finder.findRequiredViewAsType(source, R.id.sdv_sign, "field 'mImgSign'", SimpleDraweeView.class);
        target.mTvSignDate = finder.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvJob = null;
        target.mTvOrg = null;
        target.mTvTitle = null;
        target.mTvDiagnosis = null;
        target.mTvSuggestion = null;
        target.mTvHospitalizePlan = null;
        target.mLyHospitalizePlan = null;
        target.mImgSign = null;
        target.mTvSignDate = null;

        // Nulling the reference marks this unbinder as used up and stops it from keeping the
        // holder reachable.
        this.target = null;
    }
}
