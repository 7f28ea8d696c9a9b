/*
 * Binds the detail screen's tab buttons, radio group, pager and apply text view into the activity.
 * Taps on the apply view go through a debouncing listener to onClick. unbind nulls the fields,
 * detaches the listener and throws if called twice.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.IndexViewPager;

public class SubjectDetailActivityUnbinder<T extends SubjectDetailActivity> implements Unbinder {
  protected T target;

  private View applyView;

  public SubjectDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mGroupSubject = finder.findRequiredViewAsType(source, R.id.group_subject, "field 'mGroupSubject'", RadioButton.class);
    target.mGroupService = finder.findRequiredViewAsType(source, R.id.group_service, "field 'mGroupService'", RadioButton.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", IndexViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onClick'");
    // castView type-checks the view already found as a TextView, so the same ID is not looked up
    // twice for the field and the click.
    target.mTvApply = finder.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupSubject = null;
    target.mGroupService = null;
    target.mRadioGroup = null;
    target.mViewpager = null;
    target.mTvApply = null;

    // Removing the listener releases the target captured by the anonymous class.
    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
