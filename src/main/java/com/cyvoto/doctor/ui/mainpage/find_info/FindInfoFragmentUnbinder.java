/*
 * Assigns the fragment's toolbar and list fields from views found in the given source, and sets
 * them back to null on unbind. unbind works once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class FindInfoFragmentUnbinder<T extends FindInfoFragment> implements Unbinder {
  protected T target;

  public FindInfoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The description string is what ButterKnife reports in its error when the required view is
    // missing or has the wrong type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
