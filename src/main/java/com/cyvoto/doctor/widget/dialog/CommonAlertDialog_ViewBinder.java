package com.cyvoto.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

public final class CommonAlertDialog_ViewBinder implements g_2<CommonAlertDialog> {
  @Override
  public Unbinder bind(b_2 finder, CommonAlertDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(b_2 finder, CommonAlertDialog target,
      Object source) {
    // The unbinder assigns the target's views and click listener in its constructor, and unbind()
    // clears them.
    return new AlertDialogUnbinder<>(target, finder, source);
  }
}
