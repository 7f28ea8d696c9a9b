/*
 * Binds the service intro fragment's single WebView field from the source view and nulls it on
 * unbind. Calling unbind a second time throws because target is already cleared.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ServiceIntroFragmentUnbinder<T extends ServiceIntroFragment> implements Unbinder {
  protected T target;

  public ServiceIntroFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
