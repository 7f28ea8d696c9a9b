/*
 * Butter Knife binding for NccnSearchActivity: the constructor looks up the search view, count
 * text and list in source and assigns them to the activity's fields, and unbind sets them back to
 * null.
 */
package com.cyvoto.doctor.ui.nccn.nccn_search;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class NccnSearchActivityUnbinder<T extends NccnSearchActivity> implements Unbinder {
  protected T target;

  public NccnSearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required; the quoted text names the field in the error raised if the view is
    // missing.
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.search_tv_count, "field 'mTvCount'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mTvCount = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
