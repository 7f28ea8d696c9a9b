/*
 * Wires nine views of a MyInformationActivity layout into its fields and hooks two of them to
 * handler methods, then undoes all of it in unbind. Plain views are looked up and cast in one
 * call. The update and tip views are found first, then cast, kept in private fields and given
 * debouncing listeners. Clicks on the update view call onUpdagteClick with the view, while clicks
 * on the tip view call onTipTouch with no argument. unbind must run exactly once, after which the
 * target holds no view references.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;

public class MyInformationBinder<T extends MyInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Retained until unbind so its listener can be removed; nothing else reads it.
   */
  private View updateView;

  private View tipView;

  public MyInformationBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLyMain = finder.findRequiredViewAsType(source, R.id.my_infomation_ly_item, "field 'mLyMain'", LinearLayout.class);
    target.mDoctordesc = finder.findRequiredViewAsType(source, R.id.my_infomation_doctordesc, "field 'mDoctordesc'", TextView.class);
    target.mAdeptDesc = finder.findRequiredViewAsType(source, R.id.my_infomation_gooddesc, "field 'mAdeptDesc'", TextView.class);
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.my_infomation, "field 'mLyItem'", LinearLayout.class);
    // This is a required binding, so the lookup throws if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.my_infomation_tv_update, "field 'mTvUpdate' and method 'onUpdagteClick'");
    target.mTvUpdate = finder.castView(view, R.id.my_infomation_tv_update, "field 'mTvUpdate'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdagteClick(v);
      }
    });
    target.mPickerView = finder.findRequiredViewAsType(source, R.id.my_infomation_ip_auth, "field 'mPickerView'", ImagePickerView.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.my_infomation_tv_tip, "field 'mTvTip'", TextView.class);
    target.mIvTip = finder.findRequiredViewAsType(source, R.id.my_infomation_iv_tip, "field 'mIvTip'", ImageView.class);
    view = finder.findRequiredView(source, R.id.my_infomation_ly_tip, "field 'mLyTip' and method 'onTipTouch'");
    target.mLyTip = finder.castView(view, R.id.my_infomation_ly_tip, "field 'mLyTip'", LinearLayout.class);
    tipView = view;
    // The clicked view is not passed on, and this is the only view routed to onTipTouch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTipTouch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; the target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyMain = null;
    target.mDoctordesc = null;
    target.mAdeptDesc = null;
    target.mLyItem = null;
    target.mTvUpdate = null;
    target.mPickerView = null;
    target.mTvTip = null;
    target.mIvTip = null;
    target.mLyTip = null;

    // Listeners are detached so the views stop holding the anonymous classes, which capture
    // target.
    updateView.setOnClickListener(null);
    updateView = null;
    tipView.setOnClickListener(null);
    tipView = null;

    this.target = null;
  }
}
