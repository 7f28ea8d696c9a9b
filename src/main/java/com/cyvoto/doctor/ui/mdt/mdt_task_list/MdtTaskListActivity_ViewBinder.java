/*
 * Lets ButterKnife bind MdtTaskListActivity: bind constructs the unbinder, which performs the
 * lookups, and returns it for later clearing.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtTaskListActivity_ViewBinder implements ViewBinder<MdtTaskListActivity> {
  @Override
  public Unbinder bind(Finder finder, MdtTaskListActivity target, Object source) {
    return new MdtTaskListActivityUnbinder<>(target, finder, source);
  }
}
