/*
 * Binds the three ListViews, location text, list image and BNSearchView of HospitalSelectActivity
 * onto its fields. It also sends debounced taps on hos_ly_arealist to onListTouch(). The area-list
 * view is kept only in this binder so unbind() can remove its listener. unbind() then nulls all
 * six target fields and refuses to run twice.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class HospitalSelectBinder<T extends HospitalSelectActivity> implements Unbinder {
  protected T target;

  private View areaListView;

  public HospitalSelectBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required. If any id is missing, construction stops at that line with an
    // exception naming the field.
    target.mListLeft = finder.findRequiredViewAsType(source, R.id.hos_list_left, "field 'mListLeft'", ListView.class);
    target.mListRight = finder.findRequiredViewAsType(source, R.id.hos_list_right, "field 'mListRight'", ListView.class);
    target.mTvSlocal = finder.findRequiredViewAsType(source, R.id.hos_tv_slocal, "field 'mTvSlocal'", TextView.class);
    target.mImgList = finder.findRequiredViewAsType(source, R.id.hos_img_list, "field 'mImgList'", ImageView.class);
    target.mSearch = finder.findRequiredViewAsType(source, R.id.hos_search, "field 'mSearch'", BNSearchView.class);
    target.mListMiddle = finder.findRequiredViewAsType(source, R.id.hos_list_middle, "field 'mListMiddle'", ListView.class);
    View view;
    // This view is not assigned to a target field, because only its click method is bound.
    view = finder.findRequiredView(source, R.id.hos_ly_arealist, "method 'onListTouch'");
    areaListView = view;
    areaListView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListTouch();
      }
    });
  }

  /**
   * Order of clearing: the six target fields first, then the area-list listener and reference, and
   * finally the target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListLeft = null;
    target.mListRight = null;
    target.mTvSlocal = null;
    target.mImgList = null;
    target.mSearch = null;
    target.mListMiddle = null;

    areaListView.setOnClickListener(null);
    areaListView = null;

    this.target = null;
  }
}
