/*
 * Entry point for binding the drawer fragment: bind returns a new NccnLeftMenuFragmentUnbinder,
 * whose constructor does all the lookups and which is later the handle for unbinding.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NccnLeftMenuFragment_ViewBinder implements ViewBinder<NccnLeftMenuFragment> {
  @Override
  public Unbinder bind(Finder finder, NccnLeftMenuFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, NccnLeftMenuFragment target, Object source) {
    return new NccnLeftMenuFragmentUnbinder<>(target, finder, source);
  }
}
