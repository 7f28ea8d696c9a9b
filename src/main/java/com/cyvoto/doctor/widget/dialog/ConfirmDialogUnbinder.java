/*
 * Binds CommonConfirmDialog's title, message and both button views from the source. Each button
 * gets its own debounced click listener, which forwards the clicked view to the dialog's single
 * onClick; that method tells the buttons apart by id. Both button views are kept so unbind can
 * remove their listeners. unbind also nulls the dialog's fields, and a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ConfirmDialogUnbinder<T extends CommonConfirmDialog> implements Unbinder {
  protected T target;

  private View positiveView;

  private View negativeView;

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public ConfirmDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvtitle'", TextView.class);
    target.mTvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = finder.castView(view, R.id.btn_positive, "field 'mBtnPositive'", TextView.class);
    positiveView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks arriving in quick succession, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reused for the negative button; positiveView still holds the first button
    // for unbind.
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = finder.castView(view, R.id.btn_negative, "field 'mBtnNegative'", TextView.class);
    negativeView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvtitle = null;
    target.mTvMessage = null;
    target.mBtnPositive = null;
    target.mBtnNegative = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;

    this.target = null;
  }
}
