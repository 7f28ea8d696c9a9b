/*
 * ButterKnife entry point for ShareBottomDialogFragment. bind() hands off to createBinding(),
 * which builds a ShareDialogBinder, and the fragment keeps the result to unbind in
 * onDestroyView().
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareBottomDialogFragment_ViewBinder implements ViewBinder<ShareBottomDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, ShareBottomDialogFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ShareBottomDialogFragment target, Object source) {
    return new ShareDialogBinder<ShareBottomDialogFragment>(target, finder, source);
  }
}
