/*
 * Binds SearchPatientFragment's search view, list and add-patient row to the inflated layout, and
 * routes a click on that row to onAddPatient. Each view is looked up by id as a required view, so
 * a missing id throws when binding rather than on first use. unbind clears the same fields and the
 * click listener, and it may run only once.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class SearchPatientFragmentBinder<T extends SearchPatientFragment> implements Unbinder {
  protected T target;

  private View lyAddPatientView;

  public SearchPatientFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The row's view is kept in a field so that unbind can remove the click listener set below.
    lyAddPatientView = finder.findRequiredView(source, R.id.ly_addpatient, "field 'mLyAdd' and method 'onAddPatient'");
    target.mLyAdd = finder.castView(lyAddPatientView, R.id.ly_addpatient, "field 'mLyAdd'", LinearLayout.class);
    ((View) lyAddPatientView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPatient();
        }
      });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mLyAdd = null;

    ((View) lyAddPatientView).setOnClickListener(null);
    lyAddPatientView = null;

    this.target = null;
  }
}
