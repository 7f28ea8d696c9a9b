/*
 * ButterKnife's entry point for MdtResultFragment: bind casts the target object to that fragment
 * and returns a new MdtResultFragmentUnbinder, which sets up the commit click.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtResultFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MdtResultFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      MdtResultFragment target, Object source) {
    return new MdtResultFragmentUnbinder<>(target, finder, source);
  }
}
