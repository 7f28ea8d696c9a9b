/*
 * Implements ButterKnife's Unbinder for MoreActivity. It fills the activity's view fields by id
 * and sends clicks on the edit-complete text to the activity's onClick. unbind clears the fields
 * and the listener again. Every lookup is a required one, so the layout must contain each of these
 * ids.
 */
package com.cyvoto.doctor.ui.more;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class MoreActivityUnbinder<T extends MoreActivity> implements Unbinder {
  protected T target;

  private View viewEditComplete;

  public MoreActivityUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.more_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRecyclerViewRec = finder.findRequiredViewAsType(source, R.id.more_rec_recyclrview, "field 'mRecyclerViewRec'", RecyclerView.class);
    target.mLyEdit = finder.findRequiredViewAsType(source, R.id.more_ly_Edit, "field 'mLyEdit'", CardView.class);
    view = finder.findRequiredView(source, R.id.more_tv_Edit_complete, "field 'mTvEditComplete' and method 'onClick'");
    target.mTvEditComplete = finder.castView(view, R.id.more_tv_Edit_complete, "field 'mTvEditComplete'", TextView.class);
    // The clicked view is kept so that unbind can detach its listener.
    viewEditComplete = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRecyclerViewRec = null;
    target.mLyEdit = null;
    target.mTvEditComplete = null;

    viewEditComplete.setOnClickListener(null);
    viewEditComplete = null;

    this.target = null;
  }
}
