/*
 * Binds an AddAdviceByExpertFragment's views from a view source and later releases them. The
 * constructor looks up each required id through the Finder and fills the target's fields. It also
 * sends clicks on the add-sign text and the signature image to the target's onClick. unbind nulls
 * those fields and detaches both listeners, and it may run only once.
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

public class AddAdviceByExpertBinder<T extends AddAdviceByExpertFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener after the target's own field has been nulled.
     */
    private View tvAddSignView;
    private View sdvSignView;

    public AddAdviceByExpertBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mEdDiagnosis = finder.findRequiredViewAsType(source, R.id.ed_diagnosis, "field 'mEdDiagnosis'", CountEditText.class);
        target.mEdAdvice = finder.findRequiredViewAsType(source, R.id.ed_advice, "field 'mEdAdvice'", CountEditText.class);
        // One lookup serves both the field and the click binding: the view is cast for mTvAddSign,
        // then reused for the listener.
        View view = finder.findRequiredView(source, R.id.tv_add_sign, "field 'mTvAddSign' and method 'onClick'");
        target.mTvAddSign = finder.castView(view, R.id.tv_add_sign, "field 'mTvAddSign'", TextView.class);
        tvAddSignView = view;
        // The debouncing listener drops clicks that arrive right after one it has accepted, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sdv_sign, "field 'mSdvSign' and method 'onClick'");
        target.mSdvSign = finder.castView(view, R.id.sdv_sign, "field 'mSdvSign'", SimpleDraweeView.class);
        sdvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already released, so a second unbind fails loudly
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEdDiagnosis = null;
        target.mEdAdvice = null;
        target.mTvAddSign = null;
        target.mSdvSign = null;
        target.mTvDate = null;

        // Clearing listeners before dropping the references stops the views from keeping the
        // anonymous listeners, which hold the target, alive.
        tvAddSignView.setOnClickListener(null);
        tvAddSignView = null;
        sdvSignView.setOnClickListener(null);
        sdvSignView = null;

        this.target = null;
    }
}
