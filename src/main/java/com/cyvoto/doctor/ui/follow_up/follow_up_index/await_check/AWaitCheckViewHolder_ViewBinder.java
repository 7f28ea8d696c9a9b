/*
 * bind forwards to bindHolder, which returns an AWaitCheckViewHolderUnbinder; its constructor
 * finds the three text views and it later clears them.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AWaitCheckViewHolder_ViewBinder implements ViewBinder<AWaitCheckViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AWaitCheckViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }
  public Unbinder bindHolder(Finder finder, AWaitCheckViewHolder target, Object source) {
    return new AWaitCheckViewHolderUnbinder<>(target, finder, source);
  }
}
