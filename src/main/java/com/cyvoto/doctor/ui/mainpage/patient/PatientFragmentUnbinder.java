/*
 * Binds the views of a PatientFragment layout to that fragment's fields, wires three click targets
 * to its handlers, and later releases all of it in unbind. The constructor looks up each id in
 * source through the Finder and assigns the view to target; required lookups throw when the id is
 * absent. The menu, ok and cancel views are also kept in fields here, so that unbind can detach
 * their listeners. unbind must run at most once: it clears the target's fields, removes the
 * listeners and nulls target, so a second call throws.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;

@SuppressWarnings("ALL")
public class PatientFragmentUnbinder<T extends PatientFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is null once unbind has run.
   */
  protected T target;

  /**
   * The menu, ok and cancel views are kept only so that unbind can remove their click listeners.
   */
  private View menuView;

  private View okView;

  private View cancelView;

  public PatientFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.patient_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    // A single lookup serves two roles: the menu view becomes the mLyMenu field and also a click
    // target that calls onCancleClick.
    view = finder.findRequiredView(source, R.id.patient_ly_menu, "field 'mLyMenu' and method 'onCancleClick'");
    target.mLyMenu = finder.castView(view, R.id.patient_ly_menu, "field 'mLyMenu'", LinearLayout.class);
    menuView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
    // finished being handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancleClick();
      }
    });
    target.mLyMenuTop = finder.findRequiredViewAsType(source, R.id.patient_ly_menu_top, "field 'mLyMenuTop'", LinearLayout.class);
    target.mLyFilterContent = finder.findRequiredViewAsType(source, R.id.patient_ly_content, "field 'mLyFilterContent'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.patient_tv_ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    // The cancel button and the menu view both lead to onCancleClick.
    view = finder.findRequiredView(source, R.id.patient_tv_cancel, "method 'onCancleClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancleClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard turns a second unbind into an IllegalStateException rather than a
    // NullPointerException on the view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLyMenu = null;
    target.mLyMenuTop = null;
    target.mLyFilterContent = null;

    menuView.setOnClickListener(null);
    menuView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // This is cleared last, so the guard above only trips on a later call.
    this.target = null;
  }
}
