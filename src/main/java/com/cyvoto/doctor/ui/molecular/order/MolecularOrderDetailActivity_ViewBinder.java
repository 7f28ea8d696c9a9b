/*
 * Lets ButterKnife bind a MolecularOrderDetailActivity by handing it to a
 * MolecularOrderDetailBinder, which is returned as the Unbinder.
 */
package com.cyvoto.doctor.ui.molecular.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MolecularOrderDetailActivity_ViewBinder implements ViewBinder<MolecularOrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MolecularOrderDetailActivity target, Object source) {
    return new MolecularOrderDetailBinder<>(target, finder, source);
  }
}
