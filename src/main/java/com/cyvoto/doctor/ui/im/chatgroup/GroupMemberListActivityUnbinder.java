/*
 * Fills a GroupMemberListActivity's toolbar and recycler view fields from the source when
 * constructed, then nulls both fields and the held activity on unbind. A repeated unbind throws
 * because the target is already gone.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class GroupMemberListActivityUnbinder<T extends GroupMemberListActivity> implements Unbinder {
  protected T target;

  public GroupMemberListActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is the label ButterKnife uses in its error when this required view
      // is missing or of another type.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
      target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mRecyclerview = null;

      this.target = null;
  }
}
