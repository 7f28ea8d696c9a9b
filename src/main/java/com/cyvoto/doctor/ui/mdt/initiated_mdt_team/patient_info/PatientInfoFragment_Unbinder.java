/*
 * Attaches a debounced click listener to the tv_next view that calls the fragment's onClick, and
 * removes it on unbind. A second unbind throws because target is already null.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.patient_info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientInfoFragment_Unbinder<T extends PatientInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; the fragment has no field for this view.
   */
  private View nextView;

  public PatientInfoFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
