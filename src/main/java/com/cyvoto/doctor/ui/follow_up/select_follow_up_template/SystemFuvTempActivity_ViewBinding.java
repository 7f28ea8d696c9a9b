/*
 * Connects the et_search_view view to the activity's toSearchTemp method through a click listener.
 * The view is kept in searchView so that unbind can remove that listener later.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SystemFuvTempActivity_ViewBinding<T extends SystemFuvTempActivity> implements Unbinder {
  private View searchView;
  protected T target;

  public SystemFuvTempActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.et_search_view, "method 'toSearchTemp'");
    searchView = view;
    // The debouncing listener collapses rapid repeated taps, so toSearchTemp is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearchTemp();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener releases its reference to the activity, and clearing target makes a
    // second unbind throw.
    searchView.setOnClickListener(null);
    searchView = null;
    this.target = null;
  }
}
