/*
 * Binds the four reason buttons and their radio group to the end-plan activity's fields. No
 * listeners are set here; the activity adds its own in initView. unbind nulls the fields and
 * throws if called twice.
 */
package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class EndFollowUpPlanUnbinder<T extends EndFollowUpPlanActivity> implements Unbinder {
  protected T target;

  public EndFollowUpPlanUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup needs the id in the source with the named class; otherwise it fails with the
    // quoted field name.
    target.mRbShifang = finder.findRequiredViewAsType(source, R.id.rb_shifang, "field 'mRbShifang'", RadioButton.class);
    target.mRbDie = finder.findRequiredViewAsType(source, R.id.rb_die, "field 'mRbDie'", RadioButton.class);
    target.mRbReturnHosipital = finder.findRequiredViewAsType(source, R.id.rb_return_hosipital, "field 'mRbReturnHosipital'", RadioButton.class);
    target.mRbOther = finder.findRequiredViewAsType(source, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled last, so this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbShifang = null;
    target.mRbDie = null;
    target.mRbReturnHosipital = null;
    target.mRbOther = null;
    target.mRadioGroup = null;

    this.target = null;
  }
}
