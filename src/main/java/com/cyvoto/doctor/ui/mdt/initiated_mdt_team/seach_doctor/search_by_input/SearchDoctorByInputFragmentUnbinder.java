/*
 * ButterKnife binding holder for SearchDoctorByInputFragment. The constructor fills the search
 * EditText and attaches debounced click listeners to the cancel and confirm views. Both listeners
 * call the fragment's onClick. unbind() detaches those listeners, nulls the views and the target,
 * and may run only once.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_input;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SearchDoctorByInputFragmentUnbinder<T extends SearchDoctorByInputFragment> implements Unbinder {
    protected T target;

    private View cancelView;
    private View sureView;

    public SearchDoctorByInputFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The quoted descriptions appear in the failure message if a required id is missing from
        // the layout.
        target.mSearchdocSearch = finder.findRequiredViewAsType(source, R.id.searchdoc_search, "field 'mSearchdocSearch'", EditText.class);
        View view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are cleared before the listeners, and target is dropped last, which is
        // what guards against a repeated call.
        target.mSearchdocSearch = null;

        // The listeners hold the fragment, so removing them lets the fragment be released while
        // the views live on.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;

        this.target = null;
    }
}
