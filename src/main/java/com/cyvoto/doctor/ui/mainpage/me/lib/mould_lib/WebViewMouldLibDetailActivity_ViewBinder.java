/*
 * Hands binding of the detail activity to WebViewMouldLibDetailBinding, whose returned Unbinder
 * later releases the views and the click listener.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewMouldLibDetailActivity_ViewBinder implements ViewBinder<WebViewMouldLibDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewMouldLibDetailActivity target, Object source) {
    return new WebViewMouldLibDetailBinding<>(target, finder, source);
  }
}
