/*
 * Lets ButterKnife bind the adapter's BtnAddViewHolder. bind passes the finder, holder and source
 * to bindHolder, which wraps them in a BtnAddViewHolderBinding and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommonMouldLibAdapter$BtnAddViewHolder_ViewBinder implements ViewBinder<MyCommonMouldLibAdapter.BtnAddViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyCommonMouldLibAdapter.BtnAddViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, MyCommonMouldLibAdapter.BtnAddViewHolder holder, Object source) {
    return new BtnAddViewHolderBinding<>(holder, finder, source);
  }
}
