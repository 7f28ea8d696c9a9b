/*
 * Wires a ConsultationDynamicFragment to its layout in the ButterKnife style. The constructor
 * looks up the recycler view, the refresh layout and the add-record view in source and writes them
 * into the fragment's fields; unbind later clears them. Clicks on the add-record view go through a
 * debouncing listener to the fragment's onClick. unbind may run once per binding, and a second
 * call throws.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class ConsultationDynamicFragmentBinder<T extends ConsultationDynamicFragment> implements Unbinder {
    protected T target;

    private View addInquiryRecordView;

    public ConsultationDynamicFragmentBinder(final T target, Finder finder, final Object source) {
        this.target = target;
        View view;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
                CustomRefreshLayout.class);
        view = finder.findRequiredView(source, R.id.layout_add_inquiry_record,
                "field 'mBtnToAddAdvice' and method 'onClick'");
        target.mBtnToAddAdvice = view;
        // The view is also kept here so unbind can detach the listener after the fragment's field
        // has been nulled.
        addInquiryRecordView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mBtnToAddAdvice = null;

        // Removing the listener releases the anonymous listener's hold on the fragment.
        addInquiryRecordView.setOnClickListener(null);
        addInquiryRecordView = null;
        this.target = null;
    }
}
