/*
 * ButterKnife entry point for FindInfoFragment: bind hands off to bindFragment, whose Unbinder
 * sets the fields in its constructor. The caller keeps the returned Unbinder so it can clear those
 * fields later.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindInfoFragment_ViewBinder implements ViewBinder<FindInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, FindInfoFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, FindInfoFragment target, Object source) {
    return new FindInfoFragmentUnbinder<>(target, finder, source);
  }
}
