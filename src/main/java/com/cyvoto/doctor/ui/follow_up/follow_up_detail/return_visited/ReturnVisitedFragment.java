/*
 * A list tab that shows one row per ReturnVisitInfo, using a fixed key-value row layout.
 * updateItems fills the shared items list, and the anonymous adapter made in initView reads its
 * size and gives each row a label built from its position. The item objects are never read, so
 * only their count and order matter.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.return_visited;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.model.pojo.ReturnVisitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The return-visit tab of the plan detail: one row per return visit of the plan, in plan order.
 * ReturnVisitInfo carries no fields of its own, so a row names the visit by its number.
 */
public class ReturnVisitedFragment extends BaseFragment {

    /**
     * Argument keys for the two strings passed to newInstance; nothing in this class reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Final and shared with the adapter, so updateItems changes what the adapter counts without
     * replacing it.
     */
    private final List<ReturnVisitInfo> items = new ArrayList<>();
    /**
     * Null until initView runs, which is why updateItems checks it before notifying.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static ReturnVisitedFragment newInstance(String param1, String param2) {
        ReturnVisitedFragment fragment = new ReturnVisitedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the rows; items given before the view exists are shown once it is built.
     */
    public void updateItems(List<ReturnVisitInfo> returnVisits) {
        // Copies the elements; a null list throws at addAll.
        items.clear();
        items.addAll(returnVisits);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    @Override
    public void initView() {
        // Needs getView() to be non-null, so it must run after onCreateFragmentView.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_value_horizonal, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
                // wrap the row.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            // The label counts from 1: position 0 reads as the 1st visit, and position 2 as the
            // 3rd.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_key)).setText("第" + (position + 1) + "次复诊");
                ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(null);
            }

            @Override
            public int getItemCount() {
                // The row count is the only thing read from items.
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
