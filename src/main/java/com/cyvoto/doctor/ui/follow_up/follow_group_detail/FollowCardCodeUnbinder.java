/*
 * Fills a FollowCardCodeActivity's name text, QR image view (a Fresco SimpleDraweeView) and remark
 * text from source by id, then clears them on unbind. Each lookup is required, so a missing or
 * mistyped view fails during construction, with the quoted field name in the error. unbind throws
 * IllegalStateException once the bindings are already cleared.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FollowCardCodeUnbinder<T extends FollowCardCodeActivity> implements Unbinder {
    protected T mTarget;

    public FollowCardCodeUnbinder(T target, Finder finder, Object source) {
        this.mTarget = target;
        target.mTvName = finder.findRequiredViewAsType(source, R.id.follow_card_tv_name, "field 'mTvName'", TextView.class);
        target.mImgQr = finder.findRequiredViewAsType(source, R.id.follow_card_img_qr, "field 'mImgQr'", SimpleDraweeView.class);
        target.mTvRemark = finder.findRequiredViewAsType(source, R.id.follow_card_tv_remark, "field 'mTvRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvName = null;
            target.mImgQr = null;
            target.mTvRemark = null;
            this.mTarget = null;
        }
    }
}
