/*
 * Connects CommonWebViewActivity to its three views and releases them. The constructor looks up
 * the toolbar, WebView and send text by resource id through the Finder and assigns them to the
 * target's fields, failing when any is missing or of another type. unbind nulls those fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.common;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class CommonWebViewActivityUnbinder<T extends CommonWebViewActivity> implements Unbinder {
  protected T target;

  public CommonWebViewActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
    target.mTvSend = finder.findRequiredViewAsType(source, R.id.web_tv_send, "field 'mTvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.webview = null;
    target.mTvSend = null;

    this.target = null;
  }
}
