/*
 * ButterKnife entry point that casts the target to DoctorFriendSreachActivity and returns a
 * DoctorFriendSreachActivityUnbinder, which does the actual field binding.
 */
package com.cyvoto.doctor.ui.common.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorFriendSreachActivity_ViewBinder implements ViewBinder {

	@Override
	public Unbinder bind(Finder finder, Object target, Object source) {
		// The cast fails fast if this binder is used with any other target class.
		return createUnbinder(finder, (DoctorFriendSreachActivity) target, source);
	}

	public Unbinder createUnbinder(Finder finder,
			DoctorFriendSreachActivity target, Object source) {
		return new DoctorFriendSreachActivityUnbinder<>(target, finder, source);
	}
}
