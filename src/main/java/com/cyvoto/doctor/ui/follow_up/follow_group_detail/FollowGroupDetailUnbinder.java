/*
 * Wires a FollowGroupDetailActivity's detail screen: the constructor resolves its recycler, text
 * and layout views from source and gives eight views a click listener that routes every click to
 * target.onClick, where the view id tells them apart. The clickable views are also kept in private
 * fields because unbind still needs them after the target's fields are nulled, to remove those
 * listeners. Construction must come before unbind, and unbind works once; a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FollowGroupDetailUnbinder<T extends FollowGroupDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, and serves as the sign that the bindings are gone.
     */
    protected T mTarget;
    /**
     * Clickable views are held here, not only on the target, so unbind can detach their listeners;
     * mViewStop has no matching target field at all.
     */
    private View mViewMore;
    private View mViewModule;
    private View mViewStop;
    private View mViewName;
    private View mViewCode;
    private View mViewTarget;
    private View mViewDesc;
    private View mViewDynamic;

    public FollowGroupDetailUnbinder(final T target, Finder finder, Object source) {
        this.mTarget = target;
        // Reused for each clickable view: it is found once with findRequiredView, then cast into
        // the target field and given the listener, so the field and the listener refer to the same
        // view.
        View view;
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.follow_detail_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.group_detail_ly_more, "field 'mLyMore' and method 'onClick'");
        target.mLyMore = finder.castView(view, R.id.group_detail_ly_more, "field 'mLyMore'", LinearLayout.class);
        this.mViewMore = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while a previous
        // one is still being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it; the listener keeps the
                // activity reachable from the view until unbind removes it.
                target.onClick(p0);
            }
        });
        target.mTvModule = finder.findRequiredViewAsType(source, R.id.follow_tv_module, "field 'mTvModule'", TextView.class);
        view = finder.findRequiredView(source, R.id.follow_ly_module, "field 'mLyModule' and method 'onClick'");
        target.mLyModule = finder.castView(view, R.id.follow_ly_module, "field 'mLyModule'", LinearLayout.class);
        this.mViewModule = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvName = finder.findRequiredViewAsType(source, R.id.follow_tv_name, "field 'mTvName'", TextView.class);
        view = finder.findRequiredView(source, R.id.follow_ly_name, "field 'mLyName' and method 'onClick'");
        target.mLyName = finder.castView(view, R.id.follow_ly_name, "field 'mLyName'", LinearLayout.class);
        this.mViewName = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_ly_code, "field 'mLyCode' and method 'onClick'");
        target.mLyCode = finder.castView(view, R.id.follow_ly_code, "field 'mLyCode'", LinearLayout.class);
        this.mViewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTargetCount = finder.findRequiredViewAsType(source, R.id.follow_tv_target_count, "field 'mTvTargetCount'", TextView.class);
        view = finder.findRequiredView(source, R.id.follow_ly_target, "field 'mLyTarget' and method 'onClick'");
        target.mLyTarget = finder.castView(view, R.id.follow_ly_target, "field 'mLyTarget'", LinearLayout.class);
        this.mViewTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_ly_desc, "field 'mLyDesc' and method 'onClick'");
        target.mLyDesc = finder.castView(view, R.id.follow_ly_desc, "field 'mLyDesc'", LinearLayout.class);
        this.mViewDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // follow_ed_des is read as a TextView, and the cast succeeds for any TextView subclass.
        target.mTvDes = finder.findRequiredViewAsType(source, R.id.follow_ed_des, "field 'mTvDes'", TextView.class);
        view = finder.findRequiredView(source, R.id.follow_ly_dynamic, "field 'mLyDynamic' and method 'onClick'");
        target.mLyDynamic = finder.castView(view, R.id.follow_ly_dynamic, "field 'mLyDynamic'", LinearLayout.class);
        this.mViewDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view_line is stored as a plain View, with no cast and no listener.
        target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLyPrompt = finder.findRequiredViewAsType(source, R.id.my_card_ly_author, "field 'mLyPrompt'", LinearLayout.class);
        // The stop button is bound for its click only, so the description string names just the
        // method.
        view = finder.findRequiredView(source, R.id.follow_tv_stop, "method 'onClick'");
        this.mViewStop = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target fields are nulled first; the listeners are cleared afterwards through this
            // object's own view references, which stay valid because they are separate from the
            // target's.
            target.mRecyclerview = null;
            target.mLyMore = null;
            target.mTvModule = null;
            target.mLyModule = null;
            target.mTvName = null;
            target.mLyName = null;
            target.mLyCode = null;
            target.mTvTargetCount = null;
            target.mLyTarget = null;
            target.mLyDesc = null;
            target.mTvDes = null;
            target.mLyDynamic = null;
            target.mViewLine = null;
            target.mLyPrompt = null;
            // Removing each listener drops the captured target from the view, so a view that
            // outlives the activity does not keep it alive.
            this.mViewMore.setOnClickListener(null);
            this.mViewMore = null;
            this.mViewModule.setOnClickListener(null);
            this.mViewModule = null;
            this.mViewName.setOnClickListener(null);
            this.mViewName = null;
            this.mViewCode.setOnClickListener(null);
            this.mViewCode = null;
            this.mViewTarget.setOnClickListener(null);
            this.mViewTarget = null;
            this.mViewDesc.setOnClickListener(null);
            this.mViewDesc = null;
            this.mViewDynamic.setOnClickListener(null);
            this.mViewDynamic = null;
            this.mViewStop.setOnClickListener(null);
            this.mViewStop = null;
            // Cleared last so that a second unbind hits the null check above.
            this.mTarget = null;
        }
    }
}
