/*
 * Binds MolecularReportActivity's size label and start button, and routes button clicks to
 * onBtnTouch. The constructor looks up both views by id, keeps the button in touchView and gives
 * it a DebouncingOnClickListener. unbind clears the two fields, removes that listener and drops
 * the target, throwing if called twice.
 */
package com.cyvoto.doctor.ui.molecular.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MolecularReportActivityUnbinder<T extends MolecularReportActivity> implements Unbinder {
  protected T target;

  private View touchView;

  public MolecularReportActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvSize = finder.findRequiredViewAsType(source, R.id.pdf_dl_tv_size, "field 'mTvSize'", TextView.class);
    View view;
    // One lookup serves both the mTvStart field and the click handler, so the same view receives
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.pdf_dl_tv_start, "field 'mTvStart' and method 'onBtnTouch'");
    target.mTvStart = finder.castView(view, R.id.pdf_dl_tv_start, "field 'mTvStart'", TextView.class);
    touchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnTouch(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSize = null;
    target.mTvStart = null;
    touchView.setOnClickListener(null);
    touchView = null;

    this.target = null;
  }
}
