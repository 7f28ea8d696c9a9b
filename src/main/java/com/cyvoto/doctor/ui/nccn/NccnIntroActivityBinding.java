/*
 * Binds the acknowledge text of NccnIntroActivity and routes its clicks to onClick through a
 * debouncing listener. The view is kept in knowView so unbind can detach the listener; unbind then
 * clears the field and the target, and throws IllegalStateException if called twice.
 */
package com.cyvoto.doctor.ui.nccn;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class NccnIntroActivityBinding<T extends NccnIntroActivity> implements Unbinder {
  protected T target;

  private View knowView;

  public NccnIntroActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the mTvKnow field and the click handler.
    view = finder.findRequiredView(source, R.id.nccn_intro_tv_know, "field 'mTvKnow' and method 'onClick'");
    target.mTvKnow = finder.castView(view, R.id.nccn_intro_tv_know, "field 'mTvKnow'", TextView.class);
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvKnow = null;

    knowView.setOnClickListener(null);
    knowView = null;

    this.target = null;
  }
}
