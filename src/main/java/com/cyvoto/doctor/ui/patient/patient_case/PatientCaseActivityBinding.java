/*
 * Wires PatientCaseActivity's views and click handlers in Butter Knife style: the constructor
 * looks each view up in source through finder and stores it in the target's fields, and unbind
 * reverses all of it. The constructor needs the layout holding these ids to be present in source
 * already, and unbind must run once, when the target's views go away.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

/**
 * Binds the patient case screen's list, refresh layout, four filter check boxes and bottom bar
 * onto the target. The add text view calls target.toAddHospConsul and the contact text view calls
 * target.contactPatient. Each lookup throws if its id is missing or has another view type.
 */
public class PatientCaseActivityBinding<T extends PatientCaseActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as spent.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the click listeners it set.
     */
    private View addYiyuanjiuzhenView;

    /**
     * Counterpart of addYiyuanjiuzhenView for the contact text view.
     */
    private View contactPatientView;

    public PatientCaseActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for the two clickable views, which each need both a typed field and a listener on
        // the same view.
        View view;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        // The four filter check boxes are only stored; no listener is set on them here.
        target.mCbYiyuanjiuzhen = finder.findRequiredViewAsType(source, R.id.cb_yiyuanjiuzhen, "field 'mCbYiyuanjiuzhen'", CheckBox.class);
        target.mCbSuifang = finder.findRequiredViewAsType(source, R.id.cb_suifang, "field 'mCbSuifang'", CheckBox.class);
        target.mCbKangfuzixun = finder.findRequiredViewAsType(source, R.id.cb_kangfuzixun, "field 'mCbKangfuzixun'", CheckBox.class);
        target.mCbKangfurizhi = finder.findRequiredViewAsType(source, R.id.cb_kangfurizhi, "field 'mCbKangfurizhi'", CheckBox.class);
        // The quoted descriptions only name the field and method in the error raised when the id
        // is missing or the cast fails.
        view = finder.findRequiredView(source, R.id.tv_add_yiyuanjiuzhen, "field 'mTvAddYiyuanjiuzhen' and method 'toAddHospConsul'");
        target.mTvAddYiyuanjiuzhen = finder.castView(view, R.id.tv_add_yiyuanjiuzhen, "field 'mTvAddYiyuanjiuzhen'", TextView.class);
        addYiyuanjiuzhenView = view;
        // DebouncingOnClickListener drops further taps until the main thread has handled the
        // first, so a quick double tap calls toAddHospConsul once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toAddHospConsul();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_contact_patient, "field 'mTvContactPatient' and method 'contactPatient'");
        target.mTvContactPatient = finder.castView(view, R.id.tv_contact_patient, "field 'mTvContactPatient'", TextView.class);
        contactPatientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.contactPatient();
            }
        });
        // mBottomView is stored as a plain View, so any view type with that id is accepted.
        target.mBottomView = finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottomView'");
    }

    @Override public void unbind() {
        T target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the target release the views even if it outlives them.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mCbYiyuanjiuzhen = null;
        target.mCbSuifang = null;
        target.mCbKangfuzixun = null;
        target.mCbKangfurizhi = null;
        target.mTvAddYiyuanjiuzhen = null;
        target.mTvContactPatient = null;
        target.mBottomView = null;

        // Removing the listeners lets these views stop holding the anonymous listener, and through
        // it the target.
        addYiyuanjiuzhenView.setOnClickListener(null);
        addYiyuanjiuzhenView = null;
        contactPatientView.setOnClickListener(null);
        contactPatientView = null;

        this.target = null;
    }
}
