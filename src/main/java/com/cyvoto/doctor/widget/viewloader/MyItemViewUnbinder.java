/*
 * Connects a MyItemView to its child views: the constructor looks each view up by id in source
 * through the Finder, casts it to the field's type and stores it in the target's public fields,
 * and unbind later clears those fields and drops the target. The quoted field names go to the
 * Finder for use in its lookup error messages.
 */
package com.cyvoto.doctor.widget.viewloader;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNCountView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyItemViewUnbinder<T extends MyItemView> implements Unbinder {
    protected T target;

    /**
     * Must run after the item layout is inflated into source, since every lookup here is a
     * required one.
     */
    public MyItemViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mImgLeft = finder
            .findRequiredViewAsType(source, R.id.myitem_img_left, "field 'mImgLeft'", ImageView.class);
        target.mTvLeft = finder
            .findRequiredViewAsType(source, R.id.myitem_tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvDesc = finder
            .findRequiredViewAsType(source, R.id.myitem_tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvRight = finder
            .findRequiredViewAsType(source, R.id.myitem_tv_right, "field 'mTvRight'", TextView.class);
        target.mImgRight = finder.findRequiredViewAsType(source, R.id.myitem_img_right,
            "field 'mImgRight'", ImageView.class);
        target.mLyMain = finder
            .findRequiredViewAsType(source, R.id.myitem_ly_main, "field 'mLyMain'", LinearLayout.class);
        target.mImgSecright = finder.findRequiredViewAsType(source, R.id.myinfo_img_sec_right,
            "field 'mImgSecright'", SimpleDraweeView.class);
        target.mTvCount = finder
            .findRequiredViewAsType(source, R.id.contact_head_tv_Count, "field 'mTvCount'", BNCountView.class);
    }

    @Override
    public void unbind() {
        // Clearing target at the end makes this a one-shot call: a second unbind finds null and
        // throws IllegalStateException.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mImgLeft = null;
        target.mTvLeft = null;
        target.mTvDesc = null;
        target.mTvRight = null;
        target.mImgRight = null;
        target.mLyMain = null;
        target.mImgSecright = null;
        target.mTvCount = null;

        this.target = null;
    }
}
