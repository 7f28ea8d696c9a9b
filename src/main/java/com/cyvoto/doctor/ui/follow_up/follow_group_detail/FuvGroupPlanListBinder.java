/*
 * Binds an activity's list views and its add-more click to fields and a method of the target, and
 * clears them again on unbind. The constructor fills the target's recycler and refresh-layout
 * fields and keeps the add-more view so unbind can detach its listener later. unbind may run only
 * once; a second call throws.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class FuvGroupPlanListBinder<T extends FuvGroupPlanProjectListActivity>
    implements Unbinder {

  protected T target;

  private View addMoreView;

  public FuvGroupPlanListBinder(final T target, Finder finder,
      Object source) {
    this.target = target;
    target.mListRecycler = finder
        .findRequiredViewAsType(source, R.id.recyclerview,
            "field 'mListRecycler'", RecyclerView.class);
    target.refreshLayout = finder
        .findRequiredViewAsType(source, R.id.refresh_layout,
            "field 'refreshLayout'", CustomRefreshLayout.class);
    View view = finder
        .findRequiredView(source, R.id.fuv_group_plan_ly_add_more, "method 'onClick'");
    addMoreView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then forwards
    // the click to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mListRecycler = null;
    target.refreshLayout = null;

    // The listener is removed through the stored view because the binder keeps no other reference
    // to it.
    addMoreView.setOnClickListener(null);
    addMoreView = null;

    this.target = null;
  }
}
