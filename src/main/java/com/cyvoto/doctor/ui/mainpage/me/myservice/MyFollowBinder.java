/*
 * Looks up the root container of the follow layout and stores it in MyFollowActivity's field,
 * clearing it on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyFollowBinder<T extends MyFollowActivity> implements Unbinder {
  protected T target;

  public MyFollowBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type, and the quoted field
    // name is used in that failure message.
    target.mLyRoot = finder.findRequiredViewAsType(source, R.id.activity_my_follow, "field 'mLyRoot'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyRoot = null;

    this.target = null;
  }
}
