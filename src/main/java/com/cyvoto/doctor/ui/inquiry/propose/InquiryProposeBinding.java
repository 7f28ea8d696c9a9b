/*
 * Assigns InquiryProposeActivity's view fields and click handler, and later clears them. The
 * constructor looks up each required view in source and stores it on the target. It routes clicks
 * on the reply view to the activity's onClick through a debouncing listener. unbind reverses this,
 * and it may be called only once per binding.
 */
package com.cyvoto.doctor.ui.inquiry.propose;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class InquiryProposeBinding<T extends InquiryProposeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View replyView;

  /**
   * Each findRequired lookup fails if the id is absent or the view has the wrong type, so the
   * layout must contain all five views.
   */
  public InquiryProposeBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCustomToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mCustomToolbar'", CustomToolbar.class);
    target.mEdContent = finder.findRequiredViewAsType(source, R.id.propose_input, "field 'mEdContent'", EditText.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.propose_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.propose_tv_time, "field 'mTvTime'", TextView.class);
    // The reply view is fetched once and used both for the field and for the click listener.
    View view = finder.findRequiredView(source, R.id.propose_tv_reply, "field 'mTvReply' and method 'onClick'");
    target.mTvReply = finder.castView(view, R.id.propose_tv_reply, "field 'mTvReply'", TextView.class);
    replyView = view;
    // A debouncing listener drops rapid repeat taps, which stops the quick reply dialog from
    // opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null at the end, so a second call throws instead of running the cleanup
    // again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomToolbar = null;
    target.mEdContent = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvReply = null;

    replyView.setOnClickListener(null);
    replyView = null;

    this.target = null;
  }
}
