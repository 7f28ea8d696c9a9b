/*
 * Wires a MeFragment's views and click handlers from a source looked up through a Finder, and
 * undoes that wiring on unbind. The constructor fills the fragment's view fields by layout id, and
 * a missing view or a view of the wrong type fails at bind time. It keeps the three clickable
 * views in its own fields so that unbind can detach their listeners. unbind empties the fragment's
 * view fields, removes those listeners and drops the target, so a second call throws.
 */
package com.cyvoto.doctor.ui.mainpage.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.widget.CommonRoleView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MeFragment_Unbinder<T extends MeFragment> implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable views are kept here because the avatar row has no field on the fragment, yet
     * unbind must still clear its listener.
     */
    private View applyCertifyView;

    private View requestView;

    private View avatarView;

    public MeFragment_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLyItem = finder.findRequiredViewAsType(source, R.id.my_ly_item, "field 'mLyItem'", LinearLayout.class);
        target.mImgAvtar = finder.findRequiredViewAsType(source, R.id.myself_img_avatar, "field 'mImgAvtar'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.myself_tv_name, "field 'mTvName'", TextView.class);
        target.mTvPro = finder.findRequiredViewAsType(source, R.id.myself_tv_pro, "field 'mTvPro'", TextView.class);
        target.mImgFalg = finder.findRequiredViewAsType(source, R.id.me_img_flag, "field 'mImgFalg'", ImageView.class);
        target.mTvYiyuan = finder.findRequiredViewAsType(source, R.id.myself_tv_yiyuan, "field 'mTvYiyuan'", TextView.class);
        // Looked up as a plain View so the same reference serves both the typed cast and the
        // listener registration; the description names both uses, so a failure reports which
        // binding broke.
        view = finder.findRequiredView(source, R.id.myself_tv_apply_certify, "field 'mTvApplyCertify' and method 'onApplyDoctorCertifyClick'");
        target.mTvApplyCertify = finder.castView(view, R.id.myself_tv_apply_certify, "field 'mTvApplyCertify'", TextView.class);
        applyCertifyView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call to the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyDoctorCertifyClick();
            }
        });
        view = finder.findRequiredView(source, R.id.myself_tv_request, "field 'mTvRequest' and method 'onViewClicked'");
        target.mTvRequest = finder.castView(view, R.id.myself_tv_request, "field 'mTvRequest'", TextView.class);
        requestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLyRole = finder.findRequiredViewAsType(source, R.id.ly_role, "field 'mLyRole'", CommonRoleView.class);
        // Only a click handler is bound for the avatar row; no fragment field receives this view.
        view = finder.findRequiredView(source, R.id.myself_ly_avatar, "method 'onAvatarClick'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mLyItem = null;
        target.mImgAvtar = null;
        target.mTvName = null;
        target.mTvPro = null;
        target.mImgFalg = null;
        target.mTvYiyuan = null;
        target.mTvApplyCertify = null;
        target.mTvRequest = null;
        target.mLyRole = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that point back at the fragment.
        applyCertifyView.setOnClickListener(null);
        applyCertifyView = null;
        requestView.setOnClickListener(null);
        requestView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;

        // Clearing the target last makes any later unbind fail the null check above.
        this.target = null;
    }
}
