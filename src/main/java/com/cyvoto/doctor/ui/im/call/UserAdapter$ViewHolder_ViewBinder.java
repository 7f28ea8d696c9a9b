/*
 * Gives ButterKnife the binder for UserAdapter.ViewHolder: each bind call returns a new
 * UserAdapterViewHolderBinding, which fills sdvAvatar and can later clear it.
 */
package com.cyvoto.doctor.ui.im.call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserAdapter$ViewHolder_ViewBinder implements ViewBinder<UserAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, UserAdapter.ViewHolder target,
      Object source) {
    return new UserAdapterViewHolderBinding<>(target, finder, source);
  }
}
