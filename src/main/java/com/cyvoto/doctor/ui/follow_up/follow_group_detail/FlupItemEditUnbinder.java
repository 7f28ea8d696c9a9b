/*
 * Attaches the edit screen's two EditText fields and its number TextView to a FlupItemEditActivity
 * when constructed, looking each id up in source through the Finder, and detaches them in unbind.
 * Construction must come first, and unbind works once: it clears mTarget, so a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FlupItemEditUnbinder<T extends FlupItemEditActivity> implements Unbinder {
    protected T mTarget;

    public FlupItemEditUnbinder(T target, Finder finder, Object source) {
        this.mTarget = target;
        target.mEt = finder.findRequiredViewAsType(source, R.id.item_et, "field 'mEt'", EditText.class);
        target.mEtSmall = finder.findRequiredViewAsType(source, R.id.item_et_small, "field 'mEtSmall'", EditText.class);
        target.mTvNumber = finder.findRequiredViewAsType(source, R.id.item_tv_number, "field 'mTvNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mEt = null;
            target.mEtSmall = null;
            target.mTvNumber = null;
            this.mTarget = null;
        }
    }
}
