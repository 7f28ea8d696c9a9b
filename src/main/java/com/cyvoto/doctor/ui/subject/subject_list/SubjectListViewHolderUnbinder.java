/*
 * Binds the four row views of a SubjectListAdapter.ViewHolder from the item view and clears them
 * in unbind. All lookups are required, so a row layout missing any of these ids fails when the
 * holder is created. No click listeners are attached here, because the adapter sets row clicks.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SubjectListViewHolderUnbinder<T extends SubjectListAdapter.ViewHolder> implements Unbinder{
  protected T target;

  public SubjectListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.sdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'sdvLogo'", SimpleDraweeView.class);
    target.tvSubjectIntro = finder.findRequiredViewAsType(source, R.id.tv_subject_intro, "field 'tvSubjectIntro'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvLogo = null;
    target.tvSubjectIntro = null;
    target.tvName = null;
    target.tvStatus = null;

    this.target = null;
  }
}
