/*
 * Fills the six view fields of MdtTaskViewHolder from its item view and clears them again. The
 * constructor looks up each id through the Finder. findRequiredViewAsType fails, naming the field
 * in its message, when an id is missing from the row layout or the view has another type, so a
 * mismatch shows up as soon as a holder is created. unbind nulls every field and drops the target.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MdtTaskViewHolderUnbinder<T extends MdtTaskListAdapter.MdtTaskViewHolder> implements Unbinder {
  protected T target;

  public MdtTaskViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.mdt_task_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mdt_task_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.mdt_task_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.mdt_task_tv_state, "field 'mTvState'", TextView.class);
    target.mTvGroup = finder.findRequiredViewAsType(source, R.id.mdt_task_tv_group, "field 'mTvGroup'", TextView.class);
    target.mTvDynamic = finder.findRequiredViewAsType(source, R.id.mdt_task_tv_dynamic, "field 'mTvDynamic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvState = null;
    target.mTvGroup = null;
    target.mTvDynamic = null;

    this.target = null;
  }
}
