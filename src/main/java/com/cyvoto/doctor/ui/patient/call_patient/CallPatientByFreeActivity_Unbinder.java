/*
 * Connects the call screen's views and its cancel click. The constructor looks up the avatar and
 * name views by id into the activity's fields and puts a debouncing listener on the cancel text
 * that calls the activity's onClick; unbind undoes each of these steps. The lookups are the
 * required kind, so a missing id stops binding with the quoted field or method name in the error.
 */
package com.cyvoto.doctor.ui.patient.call_patient;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CallPatientByFreeActivity_Unbinder<T extends CallPatientByFreeActivity> implements Unbinder {
    /**
     * Kept so that unbind clears the same activity; null once unbind has run.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the listener set on it.
     */
    private View cancelView;

    public CallPatientByFreeActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mSdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSdvLogo = null;
        target.mTvName = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        // Cleared last; the null target is what the check above treats as already unbound.
        this.target = null;
    }
}
