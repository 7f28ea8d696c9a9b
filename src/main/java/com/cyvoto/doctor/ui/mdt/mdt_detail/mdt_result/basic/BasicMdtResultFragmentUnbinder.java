/*
 * Binds BasicMdtResultFragment's recycler_view and layout_add_inquiry_record fields. It routes
 * clicks on the latter to onViewClicked through a DebouncingOnClickListener, and unbind undoes all
 * of this.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class BasicMdtResultFragmentUnbinder<T extends BasicMdtResultFragment> implements Unbinder {
  protected T target;

  private View view1;

  public BasicMdtResultFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required-view lookups fail if an id is missing, and the typed lookups also fail if the
    // view has the wrong type, so both views must exist in the fragment's layout.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.layout_add_inquiry_record, "field 'mLyAddInquiryRecord' and method 'onViewClicked'");
    target.mLyAddInquiryRecord = finder.castView(view, R.id.layout_add_inquiry_record, "field 'mLyAddInquiryRecord'", FrameLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The check and the field clearing both use this one local copy. A second unbind call finds
    // the field null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLyAddInquiryRecord = null;

    view1.setOnClickListener(null);
    view1 = null;

    this.target = null;
  }
}
