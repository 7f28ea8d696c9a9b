/*
 * Assigns CommEditActivity's three bound view fields by looking each id up in source, and nulls
 * them again on unbind.
 */
package com.cyvoto.doctor.ui.common.edit;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class CommEditActivityUnbinder<T extends CommEditActivity> implements Unbinder {
  protected T target;

  public CommEditActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three views.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.common_edit_tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditName = finder.findRequiredViewAsType(source, R.id.common_edit_name, "field 'mEditName'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mTvTitle = null;
    target.mEditName = null;

    this.target = null;
  }
}
