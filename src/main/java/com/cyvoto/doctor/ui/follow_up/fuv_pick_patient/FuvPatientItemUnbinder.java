/*
 * Binds eight views of a patient row into the fields of FuvPatientListActivity.MyAdapter.MyHolder
 * and later clears them. Construction does the binding by resolving each view id through the
 * Finder against the source. unbind releases every field and then drops the target, so it can run
 * only once per instance.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FuvPatientItemUnbinder<T extends FuvPatientListActivity.MyAdapter.MyHolder> implements Unbinder {
    protected T target;

    public FuvPatientItemUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is not of the
        // given class. The quoted field name is used in that failure's message.
        target.mImgSelect = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_img_select, "field 'mImgSelect'", ImageView.class);
        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.patient_item_tv_name, "field 'mTvName'", TextView.class);
        target.mTvAge = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_tv_age, "field 'mTvAge'", TextView.class);
        target.mTvPhone = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTimeTitle = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_tv_timetitle, "field 'mTvTimeTitle'", TextView.class);
        target.mLyTime = finder.findRequiredViewAsType(source, R.id.fuv_patient_item_ly_time, "field 'mLyTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgSelect = null;
        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mTvPhone = null;
        target.mTvTime = null;
        target.mTvTimeTitle = null;
        target.mLyTime = null;

        // Clearing the target last is what arms the check above for any later call.
        this.target = null;
    }
}
