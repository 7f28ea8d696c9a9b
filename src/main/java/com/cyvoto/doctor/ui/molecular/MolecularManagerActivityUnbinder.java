/*
 * Wires the molecular manager activity: it binds the tab strip, the pager and three text tabs, and
 * routes clicks on all three tabs to the activity's single onViewClicked handler. The clicked
 * views are kept in fields so unbind can detach their listeners before it clears the activity's
 * fields and the held target. Unbind may run only once after construction.
 */
package com.cyvoto.doctor.ui.molecular;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MolecularManagerActivityUnbinder<T extends MolecularManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener; the activity's own field is nulled
   * separately.
   */
  private View serviceView;

  private View checkView;

  private View myCheckView;

  public MolecularManagerActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    View view;
    // The view is looked up first and cast afterwards, rather than in one typed lookup, because
    // the raw View is also needed to attach the listener.
    view = finder.findRequiredView(source, R.id.molecular_man_tv_service, "field 'mTvService' and method 'onViewClicked'");
    target.mTvService = finder.castView(view, R.id.molecular_man_tv_service, "field 'mTvService'", TextView.class);
    serviceView = view;
    // Debouncing drops repeat clicks that arrive before the first one is handled; each tab passes
    // its own view, so the shared handler receives whichever view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.molecular_man_tv_check, "field 'mTvCheck' and method 'onViewClicked'");
    target.mTvCheck = finder.castView(view, R.id.molecular_man_tv_check, "field 'mTvCheck'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.molecular_man_tv_mycheck, "field 'mTvMycheck' and method 'onViewClicked'");
    target.mTvMycheck = finder.castView(view, R.id.molecular_man_tv_mycheck, "field 'mTvMycheck'", TextView.class);
    myCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewpager = null;
    target.mTvService = null;
    target.mTvCheck = null;
    target.mTvMycheck = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the activity as target.
    serviceView.setOnClickListener(null);
    serviceView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    myCheckView.setOnClickListener(null);
    myCheckView = null;

    this.target = null;
  }
}
