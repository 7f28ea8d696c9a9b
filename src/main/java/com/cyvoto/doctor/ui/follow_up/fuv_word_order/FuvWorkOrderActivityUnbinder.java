/*
 * Wires the work-order activity's views into its fields and sends clicks on three of them to its
 * onViewClicked handler, then undoes all of that on unbind. The constructor looks up each view by
 * resource ID through the Finder, which fails when a view is missing and uses the quoted
 * description in its message. The three click targets are also kept in this object's own fields,
 * so unbind can detach their listeners after the activity's fields are nulled. unbind may run only
 * once: it clears the activity's view fields, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FuvWorkOrderActivityUnbinder <T extends FuvWorkOrderActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Kept here as well as in the activity so that unbind can still reach these views to clear
     * their listeners.
     */
    private View disposeOkView;
    private View disposeNoView;
    private View sendView;

    public FuvWorkOrderActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvState = finder.findRequiredViewAsType(source, R.id.fuv_word_order_tv_state, "field 'mTvState'", TextView.class);
        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.word_order_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.word_order_tv_name, "field 'mTvName'", TextView.class);
        target.mTvGender = finder.findRequiredViewAsType(source, R.id.word_order_tv_gender, "field 'mTvGender'", TextView.class);
        target.mLyContent = finder.findRequiredViewAsType(source, R.id.word_order_ly_content, "field 'mLyContent'", LinearLayout.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.word_order_tv_time, "field 'mTvTime'", TextView.class);
        target.mRecyclerViewProgress = finder.findRequiredViewAsType(source, R.id.word_order_recyclerView, "field 'mRecyclerViewProgress'", RecyclerView.class);
        target.mTvDes = finder.findRequiredViewAsType(source, R.id.word_order_tv_des, "field 'mTvDes'", TextView.class);
        target.mBrowseView = finder.findRequiredViewAsType(source, R.id.record_his_picker, "field 'mBrowseView'", ImagePickerView.class);
        target.mRecyclerViewExplain = finder.findRequiredViewAsType(source, R.id.word_order_recyclerView_explain, "field 'mRecyclerViewExplain'", RecyclerView.class);
        // Looked up as a plain View first so the same reference can get a listener and be stored
        // for unbind, then cast for the typed field; the description names both the field and the
        // method, so a missing view reports both.
        View disposeOkView = finder.findRequiredView(source, R.id.word_order_tv_disposeOk, "field 'mTvDisposeOk' and method 'onViewClicked'");
        target.mTvDisposeOk = finder.castView(disposeOkView, R.id.word_order_tv_disposeOk, "field 'mTvDisposeOk'", TextView.class);
        this.disposeOkView = disposeOkView;
        // All three listeners forward to the same onViewClicked, so that handler must tell the
        // buttons apart by the clicked view; the debouncing base class drops rapid repeat clicks.
        disposeOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        View disposeNoView = finder.findRequiredView(source, R.id.word_order_tv_disposeNo, "field 'mTvDisposeNo' and method 'onViewClicked'");
        target.mTvDisposeNo = finder.castView(disposeNoView, R.id.word_order_tv_disposeNo, "field 'mTvDisposeNo'", TextView.class);
        this.disposeNoView = disposeNoView;
        disposeNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        target.mEtInput = finder.findRequiredViewAsType(source, R.id.word_order_et_input, "field 'mEtInput'", EditText.class);
        View sendView = finder.findRequiredView(source, R.id.word_order_tv_send, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = finder.castView(sendView, R.id.word_order_tv_send, "field 'mTvSend'", TextView.class);
        this.sendView = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.word_order_tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvState = null;
        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvGender = null;
        target.mLyContent = null;
        target.mTvTime = null;
        target.mRecyclerViewProgress = null;
        target.mTvDes = null;
        target.mBrowseView = null;
        target.mRecyclerViewExplain = null;
        target.mTvDisposeOk = null;
        target.mTvDisposeNo = null;
        target.mEtInput = null;
        target.mTvSend = null;
        target.mTvTitle = null;

        // Each anonymous listener captures the activity, so it is removed to stop a view that
        // outlives the activity from keeping it reachable.
        disposeOkView.setOnClickListener(null);
        disposeOkView = null;
        disposeNoView.setOnClickListener(null);
        disposeNoView = null;
        sendView.setOnClickListener(null);
        sendView = null;

        this.target = null;
    }
}
