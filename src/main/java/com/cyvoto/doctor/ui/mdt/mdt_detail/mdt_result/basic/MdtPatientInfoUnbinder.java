/*
 * Fills and later clears the six view fields of a MdtPatientInfoViewHolder, which shows a logo,
 * name, age, mobile, disease and inquiry-expect text. The constructor finds each required view in
 * source by id and type and assigns it, and unbind nulls the same fields and then the target, so
 * it can run once.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MdtPatientInfoUnbinder<T extends MdtPatientInfoViewHolder> implements Unbinder {
    protected T target;

    /**
     * The target is stored before the lookups so that unbind can reach it later. A missing id
     * makes the finder fail here, before any field after it is assigned.
     */
    public MdtPatientInfoUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.sdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'sdvLogo'", SimpleDraweeView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvDisease = finder.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvDisease'", TextView.class);
        target.tvInquiryExpect = finder.findRequiredViewAsType(source, R.id.tv_inquiry_expect, "field 'tvInquiryExpect'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdvLogo = null;
        target.tvName = null;
        target.tvAge = null;
        target.tvMobile = null;
        target.tvDisease = null;
        target.tvInquiryExpect = null;

        this.target = null;
    }
}
