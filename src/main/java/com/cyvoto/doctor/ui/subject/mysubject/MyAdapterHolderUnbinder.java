/*
 * Binds the four text views of a list-item holder from a source view by resource ID and clears
 * them again on unbind. All lookups happen in the constructor. unbind works only once, because a
 * second call finds target already null and throws.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyAdapterHolderUnbinder<T extends MySubjectFragment.MyAdapter.Holder> implements Unbinder {
  protected T target;

  public MyAdapterHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not a TextView. The quoted
    // field name goes into that error message.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.item_mysubject_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMember = finder.findRequiredViewAsType(source, R.id.item_mysubject_tv_member, "field 'mTvMember'", TextView.class);
    target.mTvNumber = finder.findRequiredViewAsType(source, R.id.item_mysubject_tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.item_mysubject_tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMember = null;
    target.mTvNumber = null;
    target.mTvStatus = null;

    this.target = null;
  }
}
