/*
 * Binds the invite activity's avatar, title, name, OK and remark views into its fields and
 * attaches a click listener to the OK view that calls onViewClicked. unbind clears the fields and
 * removes that listener, keeping the view in clickView only for this purpose.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_notity_invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FuvNotityInviteActivityUnbinder<T extends FuvNotityInviteActivity> implements Unbinder {
  protected T target;

  private View clickView;

  public FuvNotityInviteActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.fuv_invita_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.fuv_invita_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.fuv_invita_tv_name, "field 'mTvName'", TextView.class);
    View view;
    // The OK view is looked up once and then cast, because the same instance is needed both for
    // the field and for the click listener.
    view = finder.findRequiredView(source, R.id.fuv_invita_tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = finder.castView(view, R.id.fuv_invita_tv_ok, "field 'mTvOk'", TextView.class);
    clickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run acceptInvite
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();}
    });
    target.mTvDes = finder.findRequiredViewAsType(source, R.id.fuv_invita_tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvOk = null;
    target.mTvDes = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
