/*
 * Binds the title, status, modify, time, arrow and divider views of an apply-list item holder, and
 * clears them on unbind. All seven lookups run in the constructor, so a missing ID fails when the
 * holder is created rather than at first use. A second unbind throws.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SubjectApplyHolderUnbinder<T extends SubjectApplyFragment.MyAdapter.Holder> implements Unbinder {
  protected T target;

  public SubjectApplyHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.item_myapply_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPass = finder.findRequiredViewAsType(source, R.id.item_myapply_tv_pass, "field 'mTvPass'", TextView.class);
    target.mTvModify = finder.findRequiredViewAsType(source, R.id.item_myapply_tv_modify, "field 'mTvModify'", TextView.class);
    target.mLyModify = finder.findRequiredViewAsType(source, R.id.item_myapply_ly_modify, "field 'mLyModify'", LinearLayout.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.item_myapply_tv_time, "field 'mTvTime'", TextView.class);
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.item_myapply_iv_right, "field 'mIvRight'", ImageView.class);
    // The divider is taken as a plain View, so no type check is applied to it, unlike the other
    // six.
    target.mVLine = finder.findRequiredView(source, R.id.item_myapply_v_line, "field 'mVLine'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target here means this unbinder was already used, so the holder's fields are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvPass = null;
    target.mTvModify = null;
    target.mLyModify = null;
    target.mTvTime = null;
    target.mIvRight = null;
    target.mVLine = null;

    this.target = null;
  }
}
