/*
 * Binds MenuAdapter.ViewHolder by building a MenuViewHolderBinding, which does the lookups in its
 * constructor; bind forwards to createUnbinder and returns that binding for unbinding.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;

public final class MenuAdapter$ViewHolder_ViewBinder
    implements butterknife.internal.ViewBinder<MenuAdapter.ViewHolder> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, final MenuAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(butterknife.internal.Finder finder, final MenuAdapter.ViewHolder target, Object source) {
    return new MenuViewHolderBinding<>(target, finder, source);
  }
}
