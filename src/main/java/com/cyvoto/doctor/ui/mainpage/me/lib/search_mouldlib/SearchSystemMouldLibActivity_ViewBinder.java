/*
 * ButterKnife uses this entry point to bind a SearchSystemMouldLibActivity. bind delegates to
 * createUnbinder, and the unbinder's constructor does all view lookups and returns the object the
 * caller later uses to release the bindings.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchSystemMouldLibActivity_ViewBinder implements ViewBinder<SearchSystemMouldLibActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchSystemMouldLibActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SearchSystemMouldLibActivity target,
      Object source) {
    return new SearchSystemMouldLibActivityUnbinder<>(target, finder, source);
  }
}
