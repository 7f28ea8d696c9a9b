/*
 * Stores NotifySettingActivity's checkbox in its field and clears it on unbind, which throws if
 * called a second time. The activity attaches its own change listener, so none is removed here.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class NotifySettingActivityUnbinder<T extends NotifySettingActivity> implements Unbinder {
  protected T target;

  public NotifySettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.notify_setting_checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckbox = null;

    this.target = null;
  }
}
