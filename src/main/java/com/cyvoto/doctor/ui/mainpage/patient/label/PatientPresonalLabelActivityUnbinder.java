/*
 * Wires the five view fields of PatientPresonalLabelActivity (toolbar, input field, both flow
 * layouts and the scroll view) to views in the source found by the Finder, and releases them on
 * unbind. initView and the label listeners dereference these fields, so they need to be bound
 * before those run and cannot be used after unbind.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.support.v4.widget.NestedScrollView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.widget.FlowLayout;

public class PatientPresonalLabelActivityUnbinder<T extends PatientPresonalLabelActivity> implements Unbinder {
  protected T target;

  public PatientPresonalLabelActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.add_edit, "field 'mEditText'", EditText.class);
    target.mLyaddtag = finder.findRequiredViewAsType(source, R.id.addtag_layout, "field 'mLyaddtag'", FlowLayout.class);
    target.mLyTag = finder.findRequiredViewAsType(source, R.id.tag_layout, "field 'mLyTag'", FlowLayout.class);
    target.mScrollview = finder.findRequiredViewAsType(source, R.id.presonal_lable_scrollview, "field 'mScrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditText = null;
    target.mLyaddtag = null;
    target.mLyTag = null;
    target.mScrollview = null;

    this.target = null;
  }
}
