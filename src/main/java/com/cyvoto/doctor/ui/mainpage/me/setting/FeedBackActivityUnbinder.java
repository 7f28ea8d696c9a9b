/*
 * Looks up FeedBackActivity's content and phone edit fields and its title view, and stores them on
 * the activity. unbind nulls them once; a second call throws because target was already cleared.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FeedBackActivityUnbinder<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  public FeedBackActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText, so the layout must declare both
    // inputs.
    target.mEtContent = finder.findRequiredViewAsType(source, R.id.feedback_et_content, "field 'mEtContent'", EditText.class);
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.feedback_et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.feedback_tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mEtPhone = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
