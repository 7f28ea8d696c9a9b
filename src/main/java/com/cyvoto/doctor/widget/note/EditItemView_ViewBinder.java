/*
 * ButterKnife's binder for EditItemView. bind delegates to createUnbinder, which builds an
 * EditItemViewBinding from the finder, view and source and returns it as the Unbinder for later
 * release.
 */
package com.cyvoto.doctor.widget.note;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditItemView_ViewBinder implements ViewBinder<EditItemView> {
  @Override
  public Unbinder bind(Finder finder, EditItemView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, EditItemView target,
      Object source) {
    return new EditItemViewBinding<>(target, finder, source);
  }
}
