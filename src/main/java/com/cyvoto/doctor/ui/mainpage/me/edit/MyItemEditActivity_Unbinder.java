/*
 * Binds the two EditText fields of a MyItemEditActivity by layout id in the constructor and clears
 * them in unbind; a second unbind throws because the target is dropped after the first.
 */
package com.cyvoto.doctor.ui.mainpage.me.edit;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyItemEditActivity_Unbinder<T extends MyItemEditActivity> implements Unbinder {
    protected T target;

    public MyItemEditActivity_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Fails at bind time if either field is missing from the layout or is not an EditText.
        target.mEt = finder.findRequiredViewAsType(source, R.id.item_et, "field 'mEt'", EditText.class);
        target.mEtSmall = finder.findRequiredViewAsType(source, R.id.item_et_small, "field 'mEtSmall'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEt = null;
        target.mEtSmall = null;

        this.target = null;
    }
}
