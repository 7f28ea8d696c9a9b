/*
 * ButterKnife finds this binder by the holder's class name when SelectViewHolder calls
 * ButterKnife.bind, and it returns a SelectItemViewHolderUnbinder over the holder's views.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectItemAdapter$SelectViewHolder_ViewBinder implements ViewBinder<SelectItemAdapter.SelectViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectItemAdapter.SelectViewHolder target, Object source) {
    return new SelectItemViewHolderUnbinder<>(target, finder, source);
  }
}
