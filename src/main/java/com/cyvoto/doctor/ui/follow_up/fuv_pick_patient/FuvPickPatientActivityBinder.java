/*
 * Binds six views of a FuvPickPatientActivity (toolbar, two RecyclerViews, search EditText, a
 * LinearLayout and an ImageView) by resource id through a ButterKnife Finder, and clears them
 * again on unbind. The constructor does all lookups at once with findRequiredViewAsType, which
 * fails if a view is missing or has a different type. unbind nulls every field it set and then
 * drops its own target reference, so it is single-use.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class FuvPickPatientActivityBinder<T extends FuvPickPatientActivity> implements
    Unbinder {
  protected T target;

  public FuvPickPatientActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source,
        R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerViewPhoto = finder.findRequiredViewAsType(source,
        R.id.select_recycler, "field 'mRecyclerViewPhoto'", RecyclerView.class);
    target.mEdSearch = finder.findRequiredViewAsType(source,
        R.id.dt_search, "field 'mEdSearch'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source,
        R.id.content_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mLyPhoto = finder.findRequiredViewAsType(source,
        R.id.photo_ly, "field 'mLyPhoto'", LinearLayout.class);
    target.mImgSearchIcon = finder.findRequiredViewAsType(source,
        R.id.search_img_icon, "field 'mImgSearchIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; calling it a second time throws instead of
    // silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mToolbar = null;
    target.mRecyclerViewPhoto = null;
    target.mEdSearch = null;
    target.mRecyclerView = null;
    target.mLyPhoto = null;
    target.mImgSearchIcon = null;

    // Clearing target last keeps the target's view fields and this binder from holding views after
    // unbinding.
    this.target = null;
  }
}
