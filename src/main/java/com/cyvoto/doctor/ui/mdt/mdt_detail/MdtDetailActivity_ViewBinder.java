/*
 * ButterKnife entry point for MdtDetailActivity: every bind call builds a new
 * MdtDetailActivityUnbinder, which fills the fields immediately.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtDetailActivity_ViewBinder implements ViewBinder<MdtDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MdtDetailActivity target, Object source) {
    return new MdtDetailActivityUnbinder<>(target, finder, source);
  }
}
