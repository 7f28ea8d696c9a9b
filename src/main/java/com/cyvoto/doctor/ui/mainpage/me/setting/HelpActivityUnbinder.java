/*
 * Connects HelpActivity's question, feedback and call views to its fields and sends clicks on the
 * question view, the feedback view and the call row to its onClick(View). The call row is bound
 * for clicks only and has no field, while mTvCall is bound as a field only, so onClick reads the
 * number from one view after a click on another. unbind detaches the three listeners and clears
 * the fields, and it may run only once.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class HelpActivityUnbinder<T extends HelpActivity> implements Unbinder {
  protected T target;

  private View questionView;

  private View feedbackView;

  private View callLayoutView;

  public HelpActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.help_tv_question, "field 'mTvQuestion' and method 'onClick'");
    target.mTvQuestion = finder.castView(view, R.id.help_tv_question, "field 'mTvQuestion'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_tv_feedback, "field 'mFeedback' and method 'onClick'");
    target.mFeedback = finder.castView(view, R.id.help_tv_feedback, "field 'mFeedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only: no listener is set on this view itself.
    target.mTvCall = finder.findRequiredViewAsType(source, R.id.help_tv_call, "field 'mTvCall'", TextView.class);
    // The description names only the method because no field receives this view.
    view = finder.findRequiredView(source, R.id.help_ly_call, "method 'onClick'");
    callLayoutView = view;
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

    target.mTvQuestion = null;
    target.mFeedback = null;
    target.mTvCall = null;

    questionView.setOnClickListener(null);
    questionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    // Without clearing this listener, the call row would keep the activity reachable through the
    // captured target.
    callLayoutView.setOnClickListener(null);
    callLayoutView = null;

    this.target = null;
  }
}
