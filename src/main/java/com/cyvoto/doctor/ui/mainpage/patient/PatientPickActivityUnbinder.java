/*
 * Binds the search view and recycler view of a PatientPickActivity to its fields, and nulls them
 * in unbind. unbind may run only once, because after target is cleared a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

@SuppressWarnings("ALL")
public class PatientPickActivityUnbinder<T extends PatientPickActivity> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required and type-checked, so the activity's layout must contain search_view
   * and recycler_view.
   */
  public PatientPickActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
