package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Stateless; each bind returns a fresh binding for the activity's annotated views and click
 * handlers.
 */
public final class FuvGroupPlanProjectListActivity_ViewBinder implements ViewBinder<FuvGroupPlanProjectListActivity> {
  @Override
  public Unbinder bind(Finder finder, FuvGroupPlanProjectListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FuvGroupPlanProjectListActivity target,
      Object source) {
    // The returned object owns the bindings until its unbind().
    return new FuvGroupPlanListBinder<>(target, finder, source);
  }
}
