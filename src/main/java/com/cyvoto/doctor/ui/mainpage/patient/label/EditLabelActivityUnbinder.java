/*
 * Binds an EditLabelActivity's toolbar and name input to views found through the Finder in the
 * constructor, and unbind nulls both fields and the target again.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class EditLabelActivityUnbinder<T extends EditLabelActivity> implements Unbinder {
  protected T target;

  public EditLabelActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEditName = finder.findRequiredViewAsType(source, R.id.edit_label_edit_name, "field 'mEditName'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditName = null;

    this.target = null;
  }
}
