/*
 * Binds the leader opinion fragment's views: three CountEditText inputs, the add-sign text, the
 * signature image and the date text. Each required id is looked up through the Finder, which
 * reports any that is missing. Both clickable views forward debounced clicks to the fragment's
 * onClick. unbind reverses all of it once, and a repeated call throws because target has been
 * cleared.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.facebook.drawee.view.SimpleDraweeView;

public class AddMdtAdviceByLeaderBinder<T extends AddMdtAdviceByLeaderFragment> implements Unbinder {

    protected T target;

    /**
     * Held only so unbind can detach this view's listener; the fragment's own reference is nulled
     * first.
     */
    private View tvAddSignView;
    private View sdvSignView;

    public AddMdtAdviceByLeaderBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mEdDiagnoDisease = finder.findRequiredViewAsType(source, R.id.ed_diagno_disease, "field 'mEdDiagnoDisease'", CountEditText.class);
        target.mEdAdvice = finder.findRequiredViewAsType(source, R.id.ed_advice, "field 'mEdAdvice'", CountEditText.class);
        target.mEdArrange = finder.findRequiredViewAsType(source, R.id.ed_arrange, "field 'mEdArrange'", CountEditText.class);

       // The same View instance feeds both the typed field and the listener, so clicks and the
       // field always refer to one widget.
       View mTvAddSign = finder.findRequiredView(source, R.id.tv_add_sign, "field 'mTvAddSign' and method 'onClick'");
        target.mTvAddSign = finder.castView(mTvAddSign, R.id.tv_add_sign, "field 'mTvAddSign'", TextView.class);
        tvAddSignView = mTvAddSign;
        mTvAddSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View mSbvSign = finder.findRequiredView(source, R.id.sdv_sign, "field 'mSdvSign' and method 'onClick'");
        target.mSdvSign = finder.castView(mSbvSign, R.id.sdv_sign, "field 'mSdvSign'", SimpleDraweeView.class);
        sdvSignView = mSbvSign;
        // Debouncing keeps a rapid second tap on the signature from opening the viewer twice.
        mSbvSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        // The guard turns a double unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEdDiagnoDisease = null;
        target.mEdAdvice = null;
        target.mEdArrange = null;
        target.mTvAddSign = null;
        target.mSdvSign = null;
        target.mTvDate = null;

        // Listeners are removed before the references go, so the views stop holding anonymous
        // classes that capture the fragment.
        tvAddSignView.setOnClickListener(null);
        tvAddSignView = null;
        sdvSignView.setOnClickListener(null);
        sdvSignView = null;

        target = null;
    }

}
