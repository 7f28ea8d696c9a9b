/*
 * Binds a selection layout and a completion view of a MySupplementActivity, and routes clicks on
 * the completion view to onCompleteTouch until unbind clears both fields and the listener.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MySupplementBinder<T extends MySupplementActivity> implements Unbinder {
  protected T target;

  private View okView;

  public MySupplementBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLySelect = finder.findRequiredViewAsType(source, R.id.mysup_ly_select, "field 'mLySelect'", LinearLayout.class);
    // The view is found once, then cast into mTvOk and kept in okView for later listener removal.
    view = finder.findRequiredView(source, R.id.mysup_tv_ok, "field 'mTvOk' and method 'onCompleteTouch'");
    target.mTvOk = finder.castView(view, R.id.mysup_tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteTouch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLySelect = null;
    target.mTvOk = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
