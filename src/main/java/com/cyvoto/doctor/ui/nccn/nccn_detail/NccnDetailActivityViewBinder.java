/*
 * Binds the PDF reader activity's layout to fields on its target and routes five clickable views
 * to the target's handler methods. The constructor looks up each view by id through the Finder and
 * casts it where a typed field needs it. It also keeps every clickable view in a private field so
 * unbind can detach that view's listener later. unbind is meant to run once per binder: it clears
 * the target's view fields, removes the five click listeners and drops the target, and a second
 * call throws.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import android.support.design.internal.ForegroundLinearLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

/**
 * Generic over T so the same bindings serve NccnDetailActivity or any subclass of it; the target
 * is held only until unbind runs.
 */
public class NccnDetailActivityViewBinder<T extends NccnDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can still reach them after
   * those fields are nulled; iv_btn_next and iv_btn_menu have no target field, so these fields are
   * the only references to them.
   */
  private View viewIvbtnLeft;

  private View viewIvbtnRight;

  private View viewTvLastReadProgress;

  private View viewIvBtnNext;

  private View viewIvBtnMenu;

  public NccnDetailActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A findRequiredView call fails with the quoted description when the id is absent from source,
    // so a layout that lacks any of these views stops binding at that point rather than leaving a
    // null field.
    target.mPdfContainer = finder.findRequiredViewAsType(source, R.id.pdf_container, "field 'mPdfContainer'", FrameLayout.class);
    target.mLayoutBottom = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mLayoutTop = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mTvProgressRemind = finder.findRequiredViewAsType(source, R.id.tv_progress_remind, "field 'mTvProgressRemind'", TextView.class);
    target.mSeekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    // The view is fetched once as a plain View for the listener, then castView checks it against
    // ImageButton, so a different widget type in the layout fails here with the field's
    // description.
    view = finder.findRequiredView(source, R.id.ivbtn_left, "field 'mIvbtnLeft' and method 'onLeftClick'");
    target.mIvbtnLeft = finder.castView(view, R.id.ivbtn_left, "field 'mIvbtnLeft'", ImageButton.class);
    viewIvbtnLeft = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one already being
    // handled, so a fast double tap reaches onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ivbtn_right, "field 'mIvbtnRight' and method 'onRightClick'");
    target.mIvbtnRight = finder.castView(view, R.id.ivbtn_right, "field 'mIvbtnRight'", ImageButton.class);
    viewIvbtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mLayoutOperate = finder.findRequiredViewAsType(source, R.id.layout_operate, "field 'mLayoutOperate'", ForegroundLinearLayout.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = finder.findRequiredView(source, R.id.tv_last_read_progress, "field 'mTvLastReadProgress' and method 'onLastLinkClick'");
    target.mTvLastReadProgress = finder.castView(view, R.id.tv_last_read_progress, "field 'mTvLastReadProgress'", TextView.class);
    viewTvLastReadProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastLinkClick();
      }
    });
    target.mTvCharacterName = finder.findRequiredViewAsType(source, R.id.tv_character_name, "field 'mTvCharacterName'", TextView.class);
    target.mLayoutLeftMenuContainer = finder.findRequiredViewAsType(source, R.id.layout_left_menu_container, "field 'mLayoutLeftMenuContainer'", FrameLayout.class);
    // Only the onNextShow handler is wired for this view; no field on the target receives it.
    view = finder.findRequiredView(source, R.id.iv_btn_next, "method 'onNextShow'");
    viewIvBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextShow();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_menu, "method 'onMenueClick'");
    viewIvBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenueClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Working on a local copy keeps the check and the clearing on one reference; a null here means
    // unbind already ran, so a second call throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPdfContainer = null;
    target.mLayoutBottom = null;
    target.mLayoutTop = null;
    target.mTvProgressRemind = null;
    target.mSeekbar = null;
    target.mIvbtnLeft = null;
    target.mIvbtnRight = null;
    target.mLayoutOperate = null;
    target.mDrawerLayout = null;
    target.mTvLastReadProgress = null;
    target.mTvCharacterName = null;
    target.mLayoutLeftMenuContainer = null;

    // The anonymous listeners capture target, so they are removed before the references are
    // dropped; otherwise the views would keep the activity reachable through them.
    viewIvbtnLeft.setOnClickListener(null);
    viewIvbtnLeft = null;
    viewIvbtnRight.setOnClickListener(null);
    viewIvbtnRight = null;
    viewTvLastReadProgress.setOnClickListener(null);
    viewTvLastReadProgress = null;
    viewIvBtnNext.setOnClickListener(null);
    viewIvBtnNext = null;
    viewIvBtnMenu.setOnClickListener(null);
    viewIvBtnMenu = null;

    // Cleared last, which is what makes the guard at the top reject any later call.
    this.target = null;
  }
}
