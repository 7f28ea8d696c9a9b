/*
 * Wires the panel activity's two radio buttons, radio group and pager into its fields when
 * created, and clears those fields on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails when a view is missing or has another type.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage_panel;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.IndexViewPager;

public class FuvManagePanelActivityUnbinder<T extends FuvManagePanelActivity> implements Unbinder {
  protected T target;

  public FuvManagePanelActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mGroupFuv = finder.findRequiredViewAsType(source, R.id.group_fuv, "field 'mGroupFuv'", RadioButton.class);
    target.mGroupChat = finder.findRequiredViewAsType(source, R.id.group_chat, "field 'mGroupChat'", RadioButton.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", IndexViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupFuv = null;
    target.mGroupChat = null;
    target.mRadioGroup = null;
    target.mViewpager = null;

    this.target = null;
  }
}
