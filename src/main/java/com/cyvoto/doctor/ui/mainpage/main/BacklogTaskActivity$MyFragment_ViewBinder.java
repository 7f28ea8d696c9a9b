/*
 * ButterKnife binder for the nested MyFragment; the $ in the class name follows the binary name of
 * a nested class. bind hands off to bindMyFragment, which returns a BacklogTaskFragmentUnbinder
 * built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BacklogTaskActivity$MyFragment_ViewBinder implements ViewBinder<BacklogTaskActivity.MyFragment> {
  @Override
  public Unbinder bind(Finder finder, BacklogTaskActivity.MyFragment target,
      Object source) {
    return bindMyFragment(finder, target, source);
  }

  public Unbinder bindMyFragment(Finder finder, BacklogTaskActivity.MyFragment target, Object source) {
    return new BacklogTaskFragmentUnbinder<>(target, finder, source);
  }
}
