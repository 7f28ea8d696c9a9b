/*
 * Binds the recure-price text, avatar and state views of AuthorSuccessActivity. Debounced taps on
 * the price view go to target.onClick(v), which receives the tapped view. unbind() reverses each
 * assignment and removes the listener, and it throws if called a second time.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AuthorSuccessBinder<T extends AuthorSuccessActivity> implements Unbinder {
  protected T target;

  private View priceView;

  public AuthorSuccessBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup supplies both the typed mTvRecurePrice field and the priceView kept for listener
    // removal. The description string names both uses for the error message if the id is missing.
    view = finder.findRequiredView(source, R.id.auth_success_tv_recure_price,
                                   "field 'mTvRecurePrice' and method 'onClick'");
    target.mTvRecurePrice = finder.castView(view, R.id.auth_success_tv_recure_price,
                                            "field 'mTvRecurePrice'", TextView.class);
    priceView = view;
    priceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The avatar and state views are plain fields with no listeners, so unbind() only nulls them.
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.auth_img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.auth_success_state, "field 'mTvState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRecurePrice = null;
    target.mImgAvatar = null;
    target.mTvState = null;

    priceView.setOnClickListener(null);
    priceView = null;

    this.target = null;
  }
}
