/*
 * Shows a list of labelled items in a bottom sheet and reports taps on them to a listener. Callers
 * pass the list and the listener through setData before the dialog view is created. onCreateView
 * then binds the view and hands both to a CommonLabelAdapter shown as a vertical list. The binding
 * made there is released in onDestroy.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;

import java.util.List;

public class CommonBottomDialog<T extends LabelItem> extends BottomSheetDialogFragment {

    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<T> items;
    private ItemClickListener<T> listener;

    /**
     * Must run before onCreateView, which reads both fields. Without it the list shows no rows and
     * taps do nothing.
     */
    public void setData(List<T> items, ItemClickListener<T> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_bottom_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        CommonLabelAdapter<T> adapter = new CommonLabelAdapter<>(items, listener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
