/*
 * Entry point for binding the fragment: bind hands off to bindFragment, whose new
 * DataStatisticsFragmentUnbinder performs every lookup and listener setup in its constructor.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.data_statistics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DataStatisticsFragment_ViewBinder implements ViewBinder<DataStatisticsFragment> {
  @Override
  public Unbinder bind(Finder finder, DataStatisticsFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, DataStatisticsFragment target,
      Object source) {
    return new DataStatisticsFragmentUnbinder<>(target, finder, source);
  }
}
