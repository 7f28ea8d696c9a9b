/*
 * ButterKnife binding for SearchSystemFuvTempActivity: it finds search_view as a required EditText
 * and wires the required tv_cancel view to call onBack through a DebouncingOnClickListener. It
 * keeps that view so unbind can detach the listener.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SearchSystemFuvTempActivity_Unbinder<T extends SearchSystemFuvTempActivity> implements
		Unbinder {
	protected T target;

	private View cancelButton;

	public SearchSystemFuvTempActivity_Unbinder(final T target, Finder finder, Object source) {
		this.target = target;

		View view;
		target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'",
				EditText.class);
		view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onBack'");
		cancelButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBack();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mSearchView = null;

		// Clearing the listener drops the view's reference to the target, which the anonymous
		// listener holds.
		cancelButton.setOnClickListener(null);
		cancelButton = null;

		this.target = null;
	}
}
