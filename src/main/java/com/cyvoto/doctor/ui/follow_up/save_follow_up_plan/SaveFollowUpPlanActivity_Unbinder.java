/*
 * ButterKnife binding for SaveFollowUpPlanActivity: the constructor looks up R.id.ed_name in
 * source as a required EditText and stores it in mEdName, and unbind nulls that field and the
 * target.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SaveFollowUpPlanActivity_Unbinder<T extends SaveFollowUpPlanActivity> implements
		Unbinder {
	protected T target;

	public SaveFollowUpPlanActivity_Unbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mEdName = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'",
				EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mEdName = null;

		this.target = null;
	}
}
