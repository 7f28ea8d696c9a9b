/*
 * Binds the views of a CallActivity by id into its fields and routes clicks on the mute, hang-up,
 * accept and speaker images to the activity's single onClick method. The constructor fills every
 * field and attaches a debouncing listener to the four clickable views, keeping each of those
 * views in a private field. unbind then clears the activity's fields, detaches the four listeners
 * and drops the target, so it can succeed only once: a second call throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.im.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of {@link CallActivity}.
 */
public class CallActivityBinding<T extends CallActivity> implements Unbinder {

    /**
     * The bound target.
     */
    protected T target;

    /**
     * The clickable views are held here rather than read back from the target, because unbind
     * nulls the target's fields before it detaches the listeners.
     */
    private View muteView;
    private View hangView;
    private View acceptView;
    private View speakView;

    /**
     * Instantiates a new view binding of {@link CallActivity}.
     *
     * @param target The activity to bind.
     * @param finder The view finder.
     * @param source The view source.
     */
    public CallActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mCallTvAvatar = finder.findRequiredViewAsType(source, R.id.call_tv_avatar, "field 'mCallTvAvatar'", SimpleDraweeView.class);
        View view;
        // The description string only feeds the error ButterKnife raises when the id is missing
        // from the layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.call_iv_mute, "field 'mIvMute' and method 'onClick'");
        target.mIvMute = finder.castView(view, R.id.call_iv_mute, "field 'mIvMute'", ImageView.class);
        muteView = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a quick double tap yields one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four buttons share this one method, so the activity must tell them apart by
                // the id of v.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.call_iv_hang, "field 'mIvHang' and method 'onClick'");
        target.mIvHang = finder.castView(view, R.id.call_iv_hang, "field 'mIvHang'", ImageView.class);
        hangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.call_iv_accept, "field 'mIvAccept' and method 'onClick'");
        target.mIvAccept = finder.castView(view, R.id.call_iv_accept, "field 'mIvAccept'", ImageView.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.call_iv_speak, "field 'mIvSpeak' and method 'onClick'");
        target.mIvSpeak = finder.castView(view, R.id.call_iv_speak, "field 'mIvSpeak'", ImageView.class);
        speakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvInv = finder.findRequiredViewAsType(source, R.id.call_tv_inv, "field 'mTvInv'", TextView.class);
        target.mTvMember = finder.findRequiredViewAsType(source, R.id.call_tv_member, "field 'mTvMember'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvSecond = finder.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.call_tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null here and fails instead of touching views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCallTvAvatar = null;
        target.mIvMute = null;
        target.mIvHang = null;
        target.mIvAccept = null;
        target.mIvSpeak = null;
        target.mTvInv = null;
        target.mTvMember = null;
        target.mRecyclerView = null;
        target.mTvSecond = null;
        target.mTvName = null;

        // Detaching each listener releases the anonymous listener and with it the listener's
        // captured reference to the activity.
        muteView.setOnClickListener(null);
        muteView = null;
        hangView.setOnClickListener(null);
        hangView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
        speakView.setOnClickListener(null);
        speakView = null;

        this.target = null;
    }

}
