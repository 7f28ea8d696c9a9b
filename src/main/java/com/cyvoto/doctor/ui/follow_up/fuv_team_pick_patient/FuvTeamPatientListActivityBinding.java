/*
 * Wires a patient list activity's views into its fields and sends clicks on the create button to
 * target.onClick through a debouncing listener. unbind reverses this. Each "required" lookup
 * throws if its id is missing from the source, so the layout must contain all four views.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class FuvTeamPatientListActivityBinding<T extends FuvTeamPatientListActivity> implements Unbinder {
  protected T target;

  private View createButton;

  public FuvTeamPatientListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mListRecycler = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListRecycler'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    // Kept in a field only so that unbind can detach the click listener and drop the reference.
    createButton = finder.findRequiredView(source, R.id.btn_create, "method 'onClick'");
    createButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEmptyLayout = null;
    target.mListRecycler = null;
    target.refreshLayout = null;

    createButton.setOnClickListener(null);
    createButton = null;

    // A null target is what marks this binding as already unbound.
    this.target = null;
  }
}
