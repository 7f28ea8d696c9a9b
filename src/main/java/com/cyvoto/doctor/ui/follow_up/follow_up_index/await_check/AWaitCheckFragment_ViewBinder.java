/*
 * bind forwards to bindFragment, which returns an AWaitCheckFragmentUnbinder; that object does the
 * view lookups in its constructor and is what later clears them.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AWaitCheckFragment_ViewBinder implements ViewBinder<AWaitCheckFragment> {
  @Override
  public Unbinder bind(Finder finder, AWaitCheckFragment target, Object source) {
    return bindFragment(finder, target, source);
  }
  public Unbinder bindFragment(Finder finder, AWaitCheckFragment target, Object source) {
    return new AWaitCheckFragmentUnbinder<>(target, finder, source);
  }
}
