/*
 * Fills a SearchDoctorByConditionFragment's view fields from source through ButterKnife's Finder,
 * and undoes that on unbind. The constructor binds the toolbar, three filter TextViews and three
 * FrameLayout containers. It routes taps on each of the three TextViews to the fragment's single
 * onClick through a debouncing listener, so the fragment tells the taps apart by the view passed
 * in. unbind may run once: it nulls the fragment's fields, detaches the listeners and drops the
 * target.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class SearchDoctorByConditionFragmentUnbinder<T extends SearchDoctorByConditionFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still reach
   * them to remove their listeners after those fields are nulled.
   */
  private View areaView;

  private View hospView;

  private View diseaseSortView;

  public SearchDoctorByConditionFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The lookup fails when tv_area is absent from source, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onClick'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    areaView = view;
    // The debouncing listener drops repeat taps that come before the main thread re-enables it, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hosp, "field 'mTvHosp' and method 'onClick'");
    target.mTvHosp = finder.castView(view, R.id.tv_hosp, "field 'mTvHosp'", TextView.class);
    hospView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disease_sort, "field 'mTvDiseaseSort' and method 'onClick'");
    target.mTvDiseaseSort = finder.castView(view, R.id.tv_disease_sort, "field 'mTvDiseaseSort'", TextView.class);
    diseaseSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAreaFragmentContainer = finder.findRequiredViewAsType(source, R.id.area_fragment_container, "field 'mAreaFragmentContainer'", FrameLayout.class);
    target.mHosFragmentContainer = finder.findRequiredViewAsType(source, R.id.hos_fragment_container, "field 'mHosFragmentContainer'", FrameLayout.class);
    target.mDiseaseFragmentContainer = finder.findRequiredViewAsType(source, R.id.disease_fragment_container, "field 'mDiseaseFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvArea = null;
    target.mTvHosp = null;
    target.mTvDiseaseSort = null;
    target.mAreaFragmentContainer = null;
    target.mHosFragmentContainer = null;
    target.mDiseaseFragmentContainer = null;

    areaView.setOnClickListener(null);
    areaView = null;
    hospView.setOnClickListener(null);
    hospView = null;
    diseaseSortView.setOnClickListener(null);
    diseaseSortView = null;

    this.target = null;
  }
}
