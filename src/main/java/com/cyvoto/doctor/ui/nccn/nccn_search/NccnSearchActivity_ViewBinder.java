/*
 * Entry point Butter Knife uses for NccnSearchActivity: bind casts the target to that activity and
 * hands it to a new NccnSearchActivityUnbinder, which performs the lookups and is returned for
 * unbinding.
 */
package com.cyvoto.doctor.ui.nccn.nccn_search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NccnSearchActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, final Object target, Object source) {
    return bindActivity(finder, (NccnSearchActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, final NccnSearchActivity target, Object source) {
    return new NccnSearchActivityUnbinder<>(target, finder, source);
  }
}
