/*
 * Looks up the eight child views of an EditItemView by resource id through Butter Knife's Finder
 * and stores them in the view's fields, then sets those fields back to null on unbind. All lookups
 * happen in the constructor, and findRequiredViewAsType fails at once if a view is missing or has
 * another type.
 */
package com.cyvoto.doctor.widget.note;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EditItemViewBinding<T extends EditItemView> implements Unbinder {
    /**
     * Holds the bound view until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    protected T target;

    public EditItemViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mEditEt = finder.findRequiredViewAsType(source, R.id.re_edit_et, "field 'mEditEt'", EditText.class);
        target.mTvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_tv_voice, "field 'mTvVoice'", TextView.class);
        target.mSdImage = finder.findRequiredViewAsType(source, R.id.re_edit_sd_image, "field 'mSdImage'", SimpleDraweeView.class);
        target.mLy = finder.findRequiredViewAsType(source, R.id.re_edit_ly, "field 'mLy'", LinearLayout.class);
        target.mEtLeft = finder.findRequiredViewAsType(source, R.id.re_edit_et_left, "field 'mEtLeft'", EditText.class);
        target.mEtRight = finder.findRequiredViewAsType(source, R.id.re_edit_et_right, "field 'mEtRight'", EditText.class);
        target.mIvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_iv_voice, "field 'mIvVoice'", ImageView.class);
        target.mLyVoice = finder.findRequiredViewAsType(source, R.id.re_edit_ly_voice, "field 'mLyVoice'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // unbind may run only once per binding, because the target is cleared at the end of
            // the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEditEt = null;
        target.mTvVoice = null;
        target.mSdImage = null;
        target.mLy = null;
        target.mEtLeft = null;
        target.mEtRight = null;
        target.mIvVoice = null;
        target.mLyVoice = null;

        this.target = null;
    }
}
