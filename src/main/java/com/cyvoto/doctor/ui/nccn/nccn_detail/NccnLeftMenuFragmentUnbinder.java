/*
 * Wires the drawer fragment's views: nine target fields are filled by id, and four views forward
 * clicks to the target's single onClick(View), which branches on the view's id. Each clickable
 * view is also kept here so unbind can remove its listener. drawer_ly_avatar has no field, so
 * viewLyAvatar is its only reference. Construction and unbind pair up once per binding, and unbind
 * throws on a second call.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.facebook.drawee.view.SimpleDraweeView;

public class NccnLeftMenuFragmentUnbinder<T extends NccnLeftMenuFragment> implements Unbinder {
  protected T target;

  private View viewLyCatalog;

  private View viewTvCount;

  private View viewLySearch;

  private View viewLyAvatar;

  public NccnLeftMenuFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted description when an id is missing, which stops the
    // bind at that view.
    view = finder.findRequiredView(source, R.id.pdf_ly_catalog, "field 'mLyCatalog' and method 'onClick'");
    target.mLyCatalog = finder.castView(view, R.id.pdf_ly_catalog, "field 'mLyCatalog'", LinearLayout.class);
    viewLyCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as p0, because onClick needs its id to pick a branch.
        target.onClick(p0);
      }
    });
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
    view = finder.findRequiredView(source, R.id.search_tv_count, "field 'mTvCount' and method 'onClick'");
    target.mTvCount = finder.castView(view, R.id.search_tv_count, "field 'mTvCount'", TextView.class);
    viewTvCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerViewSearch = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.mLyPdfSearch = finder.findRequiredViewAsType(source, R.id.pdf_ly_search, "field 'mLyPdfSearch'", LinearLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.pad_drawer_ly_search, "field 'mLySearch' and method 'onClick'");
    target.mLySearch = finder.castView(view, R.id.pad_drawer_ly_search, "field 'mLySearch'", LinearLayout.class);
    viewLySearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.pdf_drawer_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.pdf_drawer_tv_name, "field 'mTvName'", TextView.class);
    // Only a click handler is bound here; no field on the target receives this view.
    view = finder.findRequiredView(source, R.id.drawer_ly_avatar, "method 'onClick'");
    viewLyAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyCatalog = null;
    target.mSearchView = null;
    target.mTvCount = null;
    target.mRecyclerViewSearch = null;
    target.mLyPdfSearch = null;
    target.mRecyclerView = null;
    target.mLySearch = null;
    target.mImgAvatar = null;
    target.mTvName = null;

    // The listeners capture target, so they are removed before the references are dropped, leaving
    // the views no link back to the fragment.
    viewLyCatalog.setOnClickListener(null);
    viewLyCatalog = null;
    viewTvCount.setOnClickListener(null);
    viewTvCount = null;
    viewLySearch.setOnClickListener(null);
    viewLySearch = null;
    viewLyAvatar.setOnClickListener(null);
    viewLyAvatar = null;

    // Nulling target last is what makes the guard above reject a repeat unbind.
    this.target = null;
  }
}
