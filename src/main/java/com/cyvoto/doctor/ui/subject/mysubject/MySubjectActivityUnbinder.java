/*
 * Wires the my-subject screen's root layout, two radio buttons, radio group and pager into the
 * activity's fields. It also routes taps on the apply text view to onApplyTouch. The constructor
 * must finish before the activity reads these fields. unbind nulls every field and detaches the
 * click listener, and it throws if called a second time.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.IndexViewPager;

public class MySubjectActivityUnbinder<T extends MySubjectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener, because the activity has no field for
   * this view.
   */
  private View applyView;

  public MySubjectActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLyRoot = finder.findRequiredViewAsType(source, R.id.mysubject_ly_root, "field 'mLyRoot'", LinearLayout.class);
    target.mRbMyapply = finder.findRequiredViewAsType(source, R.id.mysubject_rb_myapply, "field 'mRbMyapply'", RadioButton.class);
    target.mRbMysub = finder.findRequiredViewAsType(source, R.id.mysubject_rb_mysub, "field 'mRbMysub'", RadioButton.class);
    target.mRg = finder.findRequiredViewAsType(source, R.id.mysubject_rg, "field 'mRg'", RadioGroup.class);
    target.mVp = finder.findRequiredViewAsType(source, R.id.mysubject_vp, "field 'mVp'", IndexViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.mysubject_tv_apply, "method 'onApplyTouch'");
    applyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
    // onApplyTouch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyTouch();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyRoot = null;
    target.mRbMyapply = null;
    target.mRbMysub = null;
    target.mRg = null;
    target.mVp = null;

    // Clearing the listener drops the anonymous class's captured reference to target, so a view
    // that outlives the activity does not keep it reachable.
    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
