/*
 * Binds SubjectListActivity's annotated fields to views in the source, routes clicks to its
 * handlers, and reverses all of it in unbind. Three header buttons go to onBtnClick, the four
 * status tabs go to onSelectClick, and the tv_apply view goes to the no-argument onClick with no
 * field bound. Each clickable view is also kept in a private field, because unbind clears the
 * activity's fields before detaching listeners, and the tv_apply view has no activity field at
 * all. All lookups are required, so a missing id or a wrong type fails during binding rather than
 * on first use.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class SubjectListActivityUnbinder<T extends SubjectListActivity> implements Unbinder{
  protected T target;

  /**
   * Private copies of each clickable view, used only by unbind to remove their listeners.
   */
  private View serviceView;

  private View applyView;

  private View mysubjectView;

  private View unlimitedView;

  private View doingView;

  private View startingView;

  private View endView;

  private View applyTextView;

  public SubjectListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step. The clickable views below use
    // findRequiredView and then castView, because the raw view is also needed to attach the
    // listener.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.subject_list_tv_service, "field 'mTvService' and method 'onBtnClick'");
    target.mTvService = finder.castView(view, R.id.subject_list_tv_service, "field 'mTvService'", TextView.class);
    serviceView = view;
    // doClick passes the clicked view on, so onBtnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subject_list_tv_apply, "field 'mTvApply' and method 'onBtnClick'");
    target.mTvApply = finder.castView(view, R.id.subject_list_tv_apply, "field 'mTvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subject_list_tv_mysubject, "field 'mTvMysubject' and method 'onBtnClick'");
    target.mTvMysubject = finder.castView(view, R.id.subject_list_tv_mysubject, "field 'mTvMysubject'", TextView.class);
    mysubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // Status tabs: each one calls the same onSelectClick, which casts the view to TextView itself.
    view = finder.findRequiredView(source, R.id.subject_list_tv_unlimited, "field 'mTvUnlimited' and method 'onSelectClick'");
    target.mTvUnlimited = finder.castView(view, R.id.subject_list_tv_unlimited, "field 'mTvUnlimited'", TextView.class);
    unlimitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subject_list_tv_doing, "field 'mTvDoing' and method 'onSelectClick'");
    target.mTvDoing = finder.castView(view, R.id.subject_list_tv_doing, "field 'mTvDoing'", TextView.class);
    doingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subject_list_tv_starting, "field 'mTvStarting' and method 'onSelectClick'");
    target.mTvStarting = finder.castView(view, R.id.subject_list_tv_starting, "field 'mTvStarting'", TextView.class);
    startingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subject_list_tv_end, "field 'mTvEnd' and method 'onSelectClick'");
    target.mTvEnd = finder.castView(view, R.id.subject_list_tv_end, "field 'mTvEnd'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick(v);
      }
    });
    target.mLyHead = finder.findRequiredViewAsType(source, R.id.subject_list_ly_head, "field 'mLyHead'", LinearLayout.class);
    // Method-only binding: no field is named, so applyTextView is the only reference kept to this
    // view. onClick takes no arguments, so the clicked view is dropped.
    view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    applyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard allows one unbind per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvService = null;
    target.mTvApply = null;
    target.mTvMysubject = null;
    target.mTvUnlimited = null;
    target.mTvDoing = null;
    target.mTvStarting = null;
    target.mTvEnd = null;
    target.mLyHead = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity through target.
    serviceView.setOnClickListener(null);
    serviceView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    mysubjectView.setOnClickListener(null);
    mysubjectView = null;
    unlimitedView.setOnClickListener(null);
    unlimitedView = null;
    doingView.setOnClickListener(null);
    doingView = null;
    startingView.setOnClickListener(null);
    startingView = null;
    endView.setOnClickListener(null);
    endView = null;
    applyTextView.setOnClickListener(null);
    applyTextView = null;

    this.target = null;
  }
}
