/*
 * Assigns the eight views of an entry row from source: the avatar, the title, the plan-count text,
 * the total, the weekly-addition text, the summary, the wait icon and its wait area. unbind clears
 * all eight fields and the target so the holder stops referencing those views.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FuvManageItemViewHolderUnbinder<T extends FuvManageAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public FuvManageItemViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. The quoted field description names the field in the error that
    // ButterKnife raises when a view is missing or has the wrong type.
    target.sdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'sdvLogo'", SimpleDraweeView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotolCount = finder.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvTotolCount'", TextView.class);
    target.tvNewCreate = finder.findRequiredViewAsType(source, R.id.tv_new_create, "field 'tvNewCreate'", TextView.class);
    target.tvSummary = finder.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.ivAwait = finder.findRequiredViewAsType(source, R.id.tv_await, "field 'ivAwait'", ImageView.class);
    target.layoutWait = finder.findRequiredViewAsType(source, R.id.layout_wait, "field 'layoutWait'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is set back to null here.
    target.sdvLogo = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvTotolCount = null;
    target.tvNewCreate = null;
    target.tvSummary = null;
    target.ivAwait = null;
    target.layoutWait = null;

    this.target = null;
  }
}
