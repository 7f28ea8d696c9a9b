/*
 * Binds FontAdjustActivity's display text view and its ScaleTextSizeView to its fields and clears
 * them on unbind. No click handlers are attached, so unbind only nulls the fields.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.wheelview.ScaleTextSizeView;

public class FontAdjustActivityUnbinder<T extends FontAdjustActivity> implements Unbinder {
  protected T target;

  public FontAdjustActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mDisplayTv = finder.findRequiredViewAsType(source, R.id.tv_display, "field 'mDisplayTv'", TextView.class);
    // The cast is checked against the custom ScaleTextSizeView class, so the element at this id
    // must be of that type.
    target.mScaleTextSizeView = finder.findRequiredViewAsType(source, R.id.setting_set_size, "field 'mScaleTextSizeView'", ScaleTextSizeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDisplayTv = null;
    target.mScaleTextSizeView = null;

    this.target = null;
  }
}
