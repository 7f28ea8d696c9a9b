/*
 * Binds SettingActivity's row container and logout text view to its fields and nulls them on
 * unbind. The activity sets its own listeners, so none are removed here, and a repeated unbind
 * throws.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLyItem = finder.findRequiredViewAsType(source, R.id.setting_ly_item, "field 'mLyItem'", LinearLayout.class);
    target.mTvLogout = finder.findRequiredViewAsType(source, R.id.setting_tv_logout, "field 'mTvLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyItem = null;
    target.mTvLogout = null;

    this.target = null;
  }
}
