/*
 * Wires CreatePatientInfoActivity to its layout. The three input views are looked up as required
 * views and stored in the activity's fields. The gender row gets a debouncing click listener that
 * calls onViewClicked, and the row is kept in a field so that unbind can detach that listener.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class CreatePatientInfoActivity_Unbinder<T extends CreatePatientInfoActivity> implements Unbinder {

    protected T target;

    private View genderLayout;

    /**
     * target is final because the anonymous click listener captures it.
     */
    public CreatePatientInfoActivity_Unbinder(final T target, Finder finder, Object source) {

        this.target = target;

        target.mEtName = finder.findRequiredViewAsType(source, R.id.createp_et_name, "field 'mEtName'", EditText.class);
        target.mTvGender = finder.findRequiredViewAsType(source, R.id.createp_tv_gender, "field 'mTvGender'", TextView.class);
        target.mEtAge = finder.findRequiredViewAsType(source, R.id.createp_et_age, "field 'mEtAge'", EditText.class);
        genderLayout = finder.findRequiredView(source, R.id.create_ly_gender, "method 'onViewClicked'");
        genderLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.onViewClicked();

            }
        });
    }

    @Override
    public void unbind() {

        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtName = null;
        target.mTvGender = null;
        target.mEtAge = null;

        // Removing the listener drops the row's reference to the activity; as above, a second
        // unbind throws before reaching here.
        genderLayout.setOnClickListener(null);
        genderLayout = null;

        this.target = null;
    }

}
