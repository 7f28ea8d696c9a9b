/*
 * Connects PatientRecordActivity to its layout. The constructor finds each view by id and stores
 * it in the matching activity field. It also attaches a debouncing click listener that calls
 * toAddHospConsul on the add button. unbind() clears those fields, removes the listener and
 * forgets the target. A second call to unbind() throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class PatientRecordActivityUnbinder<T extends PatientRecordActivity> implements Unbinder {

  protected T target;

  /**
   * Kept so unbind() can take the click listener off the same view it was put on.
   */
  private View addConsultView;

  public PatientRecordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

    // The description string names the field and method in the error raised when the id is not
    // found in the layout.
    View add_consult_view = finder.findRequiredView(source, R.id.tv_add_yiyuanjiuzhen, "field 'mTvAddYiyuanjiuzhen' and method 'toAddHospConsul'");
    target.mTvAddYiyuanjiuzhen = finder.castView(add_consult_view, R.id.tv_add_yiyuanjiuzhen, "field 'mTvAddYiyuanjiuzhen'", TextView.class);

    this.addConsultView = add_consult_view;
    add_consult_view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddHospConsul();
      }
    });
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);

    target.mBottomView = finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottomView'");

    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvAddYiyuanjiuzhen = null;
    target.mRefreshLayout = null;
    target.mBottomView = null;
    target.mRadioGroup = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    addConsultView.setOnClickListener(null);
    this.addConsultView = null;

    this.target = null;
  }
}
