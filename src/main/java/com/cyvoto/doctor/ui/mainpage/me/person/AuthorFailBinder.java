/*
 * Fills the avatar, state, description and commit view fields of AuthorFailActivity and sends
 * debounced taps on the commit view to target.onClick(). unbind() nulls every field it filled,
 * removes the listener and clears its own references. After that, a second unbind() throws because
 * the target is already null.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AuthorFailBinder<T extends AuthorFailActivity> implements Unbinder {
  protected T target;

  private View commitView;

  public AuthorFailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.author_fail_img_avatar,
                                                      "field 'mImgAvatar'", ImageView.class);
    target.mTvStata = finder.findRequiredViewAsType(source, R.id.author_fail_tv_stata,
                                                    "field 'mTvStata'", TextView.class);
    target.mTvDes = finder.findRequiredViewAsType(source, R.id.author_fail_tv_des, "field 'mTvDes'",
                                                  TextView.class);
    View view;
    // The commit view is looked up once and then cast, so the same instance serves as mTvCommit
    // and as the commitView whose listener unbind() removes.
    view = finder.findRequiredView(source, R.id.author_fail_tv_commit,
                                   "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.author_fail_tv_commit, "field 'mTvCommit'",
                                       TextView.class);
    commitView = view;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the target's view fields can be nulled before this.target
    // itself is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvStata = null;
    target.mTvDes = null;
    target.mTvCommit = null;

    // Removing the listener lets the view stop holding the anonymous listener, which in turn holds
    // the target activity.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
