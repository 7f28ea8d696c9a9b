/*
 * Lets ButterKnife bind the adapter's EmptyViewHolder. bind passes the finder, holder and source
 * to bindHolder, which wraps them in an EmptyViewHolderBinding and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommonMouldLibAdapter$EmptyViewHolder_ViewBinder implements ViewBinder<MyCommonMouldLibAdapter.EmptyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyCommonMouldLibAdapter.EmptyViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, MyCommonMouldLibAdapter.EmptyViewHolder holder, Object source) {
    return new EmptyViewHolderBinding<>(holder, finder, source);
  }
}
