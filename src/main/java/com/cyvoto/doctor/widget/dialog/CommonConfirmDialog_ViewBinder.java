package com.cyvoto.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

public final class CommonConfirmDialog_ViewBinder implements g_2<CommonConfirmDialog> {
  @Override
  public Unbinder bind(b_2 finder, CommonConfirmDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(b_2 finder, CommonConfirmDialog target,
      Object source) {
    // The unbinder assigns both buttons, title and message in its constructor, and unbind() clears
    // them.
    return new ConfirmDialogUnbinder<>(target, finder, source);
  }
}
