/*
 * Wires MdtTeamMemberActivity's recycler view, card text view and more layout to their fields, and
 * routes clicks on the card view and the more layout to onViewClicked, which tells them apart by
 * view id. The two clickable views are also kept here so that unbind can detach their listeners
 * before releasing the activity.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MdtTeamMemberActivityUnbinder<T extends MdtTeamMemberActivity> implements Unbinder {
  protected T target;

  private View tvCardView;

  private View lyMoreView;

  public MdtTeamMemberActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The card and more views are looked up once and then cast, so the same view object serves
    // both the field and the listener.
    view = finder.findRequiredView(source, R.id.menmer_tv_card, "field 'mTvCard' and method 'onViewClicked'");
    target.mTvCard = finder.castView(view, R.id.menmer_tv_card, "field 'mTvCard'", TextView.class);
    tvCardView = view;
    // The debouncing listener drops clicks that arrive too soon after another, so a fast double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.group_detail_ly_more, "field 'mLyMore' and method 'onViewClicked'");
    target.mLyMore = finder.castView(view, R.id.group_detail_ly_more, "field 'mLyMore'", LinearLayout.class);
    lyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvCard = null;
    target.mLyMore = null;

    tvCardView.setOnClickListener(null);
    tvCardView = null;
    lyMoreView.setOnClickListener(null);
    lyMoreView = null;

    this.target = null;
  }
}
