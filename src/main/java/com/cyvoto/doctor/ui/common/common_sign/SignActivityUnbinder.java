/*
 * Wires SignActivity's signature view and its back, submit and clear buttons. The constructor
 * assigns mSignView and gives each button a debouncing click listener that forwards to
 * target.onClick. It keeps the button views so that unbind can detach those listeners, clear the
 * field and drop the target.
 */
package com.cyvoto.doctor.ui.common.common_sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.LinePathView;

public class SignActivityUnbinder<T extends SignActivity> implements Unbinder {

    protected T target;

    private View tvBack;

    private View tvSubmit;

    private View tvClear;

    public SignActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mSignView = finder.findRequiredViewAsType(source, R.id.sign_view, "field 'mSignView'", LinePathView.class);
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which helps keep a quick double tap
        // on submit from starting two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        tvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
        tvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call nulls the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSignView = null;

        // Listeners are removed before the references are nulled, so later taps no longer reach an
        // activity whose bindings are gone.
        tvBack.setOnClickListener(null);
        tvBack = null;
        tvSubmit.setOnClickListener(null);
        tvSubmit = null;
        tvClear.setOnClickListener(null);
        tvClear = null;

        this.target = null;
    }
}
