/*
 * Connects a FuvPlanFragment to its layout. The constructor looks up the tab layout, view pager
 * and patient-count text by resource id and assigns them to the fragment's fields. It also routes
 * clicks on the group-patient view to the fragment's onClick through a debouncing listener. unbind
 * reverses this by nulling those fields and detaching the listener, and it can succeed only once
 * per instance.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomTextView;

public class FuvPlanFragmentUnbinder<T extends FuvPlanFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener, because the fragment has no field for
     * this view.
     */
    private View groupPatientView;

    public FuvPlanFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTablayout = finder.findRequiredViewAsType(source, R.id.fuv_tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewpager = finder.findRequiredViewAsType(source, R.id.fuv_viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTvPatientcount = finder.findRequiredViewAsType(source, R.id.fuv_tv_patientcount, "field 'mTvPatientcount'", CustomTextView.class);
        groupPatientView = finder.findRequiredView(source, R.id.fuv_ly_grouppatient, "method 'onClick'");
        ((View) groupPatientView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);

            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call fails here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTablayout = null;
        target.mViewpager = null;
        target.mTvPatientcount = null;

        groupPatientView.setOnClickListener(null);
        groupPatientView = null;

        this.target = null;
    }
}
