/*
 * Connects the R.id.tv_commit view to MdtResultFragment.commitAdvice through a
 * DebouncingOnClickListener. On unbind it removes that listener and drops both references so the
 * fragment and view can be released.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MdtResultFragmentUnbinder<T extends MdtResultFragment> implements Unbinder {
  protected T target;

  private View view1;

  public MdtResultFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'commitAdvice'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitAdvice();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view1.setOnClickListener(null);
    view1 = null;

    this.target = null;
  }
}
