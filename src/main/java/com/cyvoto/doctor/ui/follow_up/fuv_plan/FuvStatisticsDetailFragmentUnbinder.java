/*
 * Connects a FuvStatisticsDetailFragment to its inflated layout. The constructor resolves each
 * bound view by resource id, casts it to the field's type and stores it into the fragment. It also
 * sets debouncing click listeners on the target row and the member row, both forwarding to the
 * fragment's single onClick, which tells them apart by view id. unbind nulls every field and
 * detaches both listeners, and because target is cleared last, a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.FuvStatisticsCircleView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FuvStatisticsDetailFragmentUnbinder<T extends FuvStatisticsDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach its listener; it is the same view as the fragment's fuvLyTarget.
     */
    private View targetView;

    /**
     * The member row has no fragment field, so this reference is the only way unbind can reach its
     * listener.
     */
    private View itemMemberView;

    public FuvStatisticsDetailFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRootView = finder.findRequiredView(source, R.id.fuv_rootview, "field 'mRootView'");
        target.mLyTop = finder.findRequiredViewAsType(source, R.id.fuv_ly_top, "field 'mLyTop'", LinearLayout.class);
        target.mFvStatistics = finder.findRequiredViewAsType(source, R.id.fp_fv_statistics, "field 'mFvStatistics'", FuvStatisticsCircleView.class);
        target.mTvFuving = finder.findRequiredViewAsType(source, R.id.fp_tv_fuving, "field 'mTvFuving'", TextView.class);
        target.mTvFuvmis = finder.findRequiredViewAsType(source, R.id.fp_tv_fuvmis, "field 'mTvFuvmis'", TextView.class);
        target.mTvFuvrepeat = finder.findRequiredViewAsType(source, R.id.fp_tv_fuvrepeat, "field 'mTvFuvrepeat'", TextView.class);
        target.mTvFuvdie = finder.findRequiredViewAsType(source, R.id.fp_tv_fuvdie, "field 'mTvFuvdie'", TextView.class);
        target.mTvFuvother = finder.findRequiredViewAsType(source, R.id.fp_tv_fuvother, "field 'mTvFuvother'", TextView.class);
        target.mTvPercent = finder.findRequiredViewAsType(source, R.id.fp_tv_percent, "field 'mTvPercent'", TextView.class);
        target.mPbPercent = finder.findRequiredViewAsType(source, R.id.fp_pb_percent, "field 'mPbPercent'", ProgressBar.class);
        target.fpTvStart = finder.findRequiredViewAsType(source, R.id.fp_tv_start, "field 'fpTvStart'", TextView.class);
        target.mSdAvatarf = finder.findRequiredViewAsType(source, R.id.fuv_sd_avatarf, "field 'mSdAvatarf'", SimpleDraweeView.class);
        target.mSdAvatars = finder.findRequiredViewAsType(source, R.id.fuv_sd_avatars, "field 'mSdAvatars'", SimpleDraweeView.class);
        target.mSdAvatart = finder.findRequiredViewAsType(source, R.id.fuv_sd_avatart, "field 'mSdAvatart'", SimpleDraweeView.class);
        target.mTvTarget = finder.findRequiredViewAsType(source, R.id.fuv_tv_target, "field 'mTvTarget'", TextView.class);
        target.mTvEndTarget = finder.findRequiredViewAsType(source, R.id.fp_tv_endtarget, "field 'mTvEndTarget'", TextView.class);
        target.mTvValidPatient = finder.findRequiredViewAsType(source, R.id.fuv_tv_validpatient, "field 'mTvValidPatient'", TextView.class);
        target.mLyBroken = finder.findRequiredViewAsType(source, R.id.fp_ly_broken, "field 'mLyBroken'", LinearLayout.class);
        View view;
        // The target row is both a field and a click source, so it is found once and then cast,
        // keeping one view for the field and the listener.
        view = finder.findRequiredView(source, R.id.fuv_ly_target, "field 'fuvLyTarget' and method 'onClick'");
        target.fuvLyTarget = finder.castView(view, R.id.fuv_ly_target, "field 'fuvLyTarget'", LinearLayout.class);
        targetView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap does not open the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);

            }
        });
        target.mTvPlanName = finder.findRequiredViewAsType(source, R.id.fuv_tv_planname, "field 'mTvPlanName'", TextView.class);
        target.mLyTarget = finder.findRequiredViewAsType(source, R.id.fp_ly_target, "field 'mLyTarget'", RelativeLayout.class);
        target.mLyState = finder.findRequiredViewAsType(source, R.id.fuv_ly_state, "field 'mLyState'", LinearLayout.class);
        // Only the click is bound for this row; onClick tells it apart from the target row by its
        // view id.
        itemMemberView = finder.findRequiredView(source, R.id.fuv_ly_item_member, "method 'onClick'");
        ((View) itemMemberView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);

            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is cleared only at the very end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // After this, the fragment's null check on mTvPlanName makes late showDetail calls return
        // early.
        target.mRootView = null;
        target.mLyTop = null;
        target.mFvStatistics = null;
        target.mTvFuving = null;
        target.mTvFuvmis = null;
        target.mTvFuvrepeat = null;
        target.mTvFuvdie = null;
        target.mTvFuvother = null;
        target.mTvPercent = null;
        target.mPbPercent = null;
        target.fpTvStart = null;
        target.mSdAvatarf = null;
        target.mSdAvatars = null;
        target.mSdAvatart = null;
        target.mTvTarget = null;
        target.mTvEndTarget = null;
        target.mTvValidPatient = null;
        target.mLyBroken = null;
        target.fuvLyTarget = null;
        target.mTvPlanName = null;
        target.mLyTarget = null;
        target.mLyState = null;

        // Detaching the listeners drops their references to the fragment before the view
        // references are released.
        targetView.setOnClickListener(null);
        targetView = null;
        itemMemberView.setOnClickListener(null);
        itemMemberView = null;

        this.target = null;
    }
}
