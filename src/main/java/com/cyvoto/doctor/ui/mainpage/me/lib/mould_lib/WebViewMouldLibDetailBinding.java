/*
 * Extends the common web view binding with the send button and routes its clicks to the activity's
 * onClick.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.ui.common.CommonWebViewActivityUnbinder;

public class WebViewMouldLibDetailBinding<T extends WebViewMouldLibDetailActivity> extends CommonWebViewActivityUnbinder<T> {
  private View sendView;

  public WebViewMouldLibDetailBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    sendView = finder.findRequiredView(source, R.id.web_tv_send, "method 'onClick'");
    // The debouncing listener drops taps that come in quick succession, so one burst of taps does
    // not run add or share twice.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The parent bindings are released first; then the listener is removed so the button no longer
    // refers to the activity.
    super.unbind();
      sendView.setOnClickListener(null);
    sendView = null;
  }
}
