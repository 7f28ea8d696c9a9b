/*
 * bind delegates to createUnbinder; building the SettingActivityUnbinder fills mLyItem and
 * mTvLogout at once, and the returned Unbinder clears them.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SettingActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final SettingActivity target,
      Object source) {
    return new SettingActivityUnbinder<>(target, finder, source);
  }
}
