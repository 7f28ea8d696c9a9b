/*
 * ButterKnife binding for SaveTempletNameActivity: the constructor finds cflup_tv_name as a
 * TextView and cflup_et_name as an EditText in source, both required, and assigns them to mTvName
 * and mEtName. unbind nulls both fields and the target, and throws if it is called a second time.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SaveTempletNameActivity_Unbinder<T extends SaveTempletNameActivity> implements
		Unbinder {
	protected T target;

	public SaveTempletNameActivity_Unbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mTvName = finder.findRequiredViewAsType(source, R.id.cflup_tv_name, "field 'mTvName'",
				TextView.class);
		target.mEtName = finder.findRequiredViewAsType(source, R.id.cflup_et_name, "field 'mEtName'",
				EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvName = null;
		target.mEtName = null;

		this.target = null;
	}
}
