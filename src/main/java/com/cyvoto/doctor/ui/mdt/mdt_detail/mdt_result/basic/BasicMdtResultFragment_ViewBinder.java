/*
 * ButterKnife's entry point for BasicMdtResultFragment: bind casts the target object to that
 * fragment and returns a new BasicMdtResultFragmentUnbinder, which does the field and click
 * binding.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicMdtResultFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (BasicMdtResultFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      BasicMdtResultFragment target, Object source) {
    return new BasicMdtResultFragmentUnbinder<>(target, finder, source);
  }
}
