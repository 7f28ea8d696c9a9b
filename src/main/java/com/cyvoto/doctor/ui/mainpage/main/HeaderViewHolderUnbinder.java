/*
 * Binds the home header's banner, nested list, backlog-task row, right-hand text and icon group to
 * the holder, and sends clicks on the backlog row to the holder's onBacklogTaskClick. Every lookup
 * is required. unbind clears the fields, removes the row's click listener and drops the target, so
 * a second unbind throws.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.CustomBannerView;

public class HeaderViewHolderUnbinder<T extends HeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after that field is
   * nulled.
   */
  private View backlogTaskView;

  public HeaderViewHolderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.bannerView = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'bannerView'", CustomBannerView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.header_recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.myitem_ly_main, "field 'backlogTaskLayout' and method 'onBacklogTaskClick'");
    target.backlogTaskLayout = view;
    backlogTaskView = view;
    // ButterKnife's debouncing listener drops a click that follows another before the next frame,
    // so a quick double tap calls onBacklogTaskClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBacklogTaskClick(v);
      }
    });
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.myitem_tv_right, "field 'mTvRight'", TextView.class);
    target.iconGroup = finder.findRequiredViewAsType(source,  R.id.more_head_ly_content, "field 'iconGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerView = null;
    target.mRecyclerview = null;
    target.backlogTaskLayout = null;
    target.mTvRight = null;
    target.iconGroup = null;

    // Removing the listener ends the row's hold on the target through the anonymous listener.
    backlogTaskView.setOnClickListener(null);
    backlogTaskView = null;

    this.target = null;
  }
}
