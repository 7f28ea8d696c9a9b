/*
 * Lets ButterKnife bind the adapter's LibViewHolder. bind passes the finder, holder and source to
 * bindHolder, which wraps them in a LibViewHolderBinding and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommonMouldLibAdapter$LibViewHolder_ViewBinder implements ViewBinder<MyCommonMouldLibAdapter.LibViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyCommonMouldLibAdapter.LibViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, MyCommonMouldLibAdapter.LibViewHolder holder, Object source) {
    return new LibViewHolderBinding<>(holder, finder, source);
  }
}
