/*
 * Fills the four view fields of DoctorFriendSreachActivity from the given view root when
 * constructed, and sets them back to null on unbind. findRequiredViewAsType fails if a view id is
 * missing or has the wrong type, and the quoted field name appears in that error.
 */
package com.cyvoto.doctor.ui.common.search;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class DoctorFriendSreachActivityUnbinder<T extends DoctorFriendSreachActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, then becomes null to mark these bindings as spent.
   */
  protected T target;

  public DoctorFriendSreachActivityUnbinder(T target, Finder finder, Object view) {
    this.target = target;

    target.mImgSearchIcon = finder.findRequiredViewAsType(view, R.id.search_img_icon, "field 'mImgSearchIcon'", ImageView.class);
    target.mRecyclerViewPhoto = finder.findRequiredViewAsType(view, R.id.select_recycler, "field 'mRecyclerViewPhoto'", RecyclerView.class);
    target.mEtSearch = finder.findRequiredViewAsType(view, R.id.dt_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(view, R.id.content_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgSearchIcon = null;
    target.mRecyclerViewPhoto = null;
    target.mEtSearch = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
