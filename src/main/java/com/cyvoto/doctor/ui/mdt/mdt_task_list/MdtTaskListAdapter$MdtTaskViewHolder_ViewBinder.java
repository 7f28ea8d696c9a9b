/*
 * Lets ButterKnife bind MdtTaskViewHolder: bind constructs MdtTaskViewHolderUnbinder, which fills
 * the holder's fields, and returns it for unbinding.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtTaskListAdapter$MdtTaskViewHolder_ViewBinder implements ViewBinder<MdtTaskListAdapter.MdtTaskViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MdtTaskListAdapter.MdtTaskViewHolder target, Object source) {
    return new MdtTaskViewHolderUnbinder<>(target, finder, source);
  }
}
