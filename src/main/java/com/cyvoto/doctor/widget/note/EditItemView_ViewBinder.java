package com.cyvoto.doctor.widget.note;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g_2;

public final class EditItemView_ViewBinder implements g_2<EditItemView> {
  @Override
  public Unbinder bind(b_2 finder, EditItemView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(b_2 finder, EditItemView target,
      Object source) {
    // Creates the binding for the target and passes its Unbinder straight back to the caller.
    return new EditItemViewBinding<>(target, finder, source);
  }
}
