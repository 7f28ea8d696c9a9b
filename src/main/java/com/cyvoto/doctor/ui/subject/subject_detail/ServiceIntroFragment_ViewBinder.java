/*
 * Creates the unbinder for a service intro fragment. Building it performs the WebView lookup, and
 * the returned object undoes it later.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceIntroFragment_ViewBinder implements ViewBinder<ServiceIntroFragment> {
  @Override public Unbinder bind(Finder finder, ServiceIntroFragment target, Object source) {
    return new ServiceIntroFragmentUnbinder<ServiceIntroFragment>(target, finder, source);
  }
}
