/*
 * Makes the activity's search view clickable. The constructor finds the view by id and routes
 * debounced clicks to toSearchTemp, and unbind removes that listener and drops the references. No
 * field of the activity is assigned here, and a second unbind throws because target is already
 * null.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SystemMouldLibActivityUnbinder<T extends SystemMouldLibActivity> implements Unbinder {
  protected T target;

  private View searchView;

  public SystemMouldLibActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    searchView = finder.findRequiredView(source, R.id.search_view, "method 'toSearchTemp'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toSearchTemp();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
