/*
 * Resolves the ten views ConsultRecordActivity uses, by id within a source, and stores each one in
 * the matching activity field. unbind sets all ten back to null and drops the target. Every lookup
 * is required: a view that is missing or not of the given class stops binding, with an error
 * naming the field from its description string.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ConsultRecordActivity_ViewBinding<T extends ConsultRecordActivity>
        implements Unbinder {
    protected T target;

    public ConsultRecordActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvJzlx = finder.findRequiredViewAsType(source,
                R.id.tv_jzlx,
                "field 'mTvJzlx'",
                TextView.class);
        target.mTvJzsj = finder.findRequiredViewAsType(source,
                R.id.tv_jzsj,
                "field 'mTvJzsj'",
                TextView.class);
        target.mTvJb = finder.findRequiredViewAsType(source,
                R.id.tv_jb,
                "field 'mTvJb'",
                TextView.class);
        target.mTvJbmsData = finder.findRequiredViewAsType(source,
                R.id.tv_jbms_data,
                "field 'mTvJbmsData'",
                TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source,
                R.id.recycler_view,
                "field 'mRecyclerView'",
                RecyclerView.class);
        target.mTvTime = finder.findRequiredViewAsType(source,
                R.id.tv_time,
                "field 'mTvTime'",
                TextView.class);
        // The id record_tv_prompt fills the field mTvPrampt, and this name and its description
        // must match the activity's field exactly.
        target.mTvPrampt = finder.findRequiredViewAsType(source,
                R.id.record_tv_prompt,
                "field 'mTvPrampt'",
                TextView.class);
        target.mTvName = finder.findRequiredViewAsType(source,
                R.id.tv_name,
                "field 'mTvName'",
                TextView.class);
        target.mTvAdmissionNumber = finder.findRequiredViewAsType(source,
                R.id.tv_admissionNumber,
                "field 'mTvAdmissionNumber'",
                TextView.class);
        // Bound as a LinearLayout because showRecord hides this whole row when the admission
        // number is empty.
        target.mLyNumber = finder.findRequiredViewAsType(source,
                R.id.ly_number,
                "field 'mLyNumber'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvJzlx = null;
        target.mTvJzsj = null;
        target.mTvJb = null;
        target.mTvJbmsData = null;
        target.mRecyclerView = null;
        target.mTvTime = null;
        target.mTvPrampt = null;
        target.mTvName = null;
        target.mTvAdmissionNumber = null;
        target.mLyNumber = null;

        this.target = null;
    }
}
