/*
 * Lists diseases taken from InfoCache and lets the user pick one, which flags it and posts a
 * TitleSelectedEvent. mParam1 doubles as the selected disease id: it starts as the param1 argument
 * and is overwritten on each tap. updateSelection flags the entries whose id equals it and unflags
 * the rest. initView wires the adapter over mDiseases, then refills that list and reapplies the
 * selection when InfoCache.load calls back.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cache.InfoCache;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.TitleInfos;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectDiseaseFragment extends BaseFragment implements ItemClickListener<TitleInfos> {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * This list is shared with mAdapter by reference, so it is cleared and refilled rather than
     * reassigned.
     */
    private List<TitleInfos> mDiseases;
    private SelectItemAdapter<TitleInfos> mAdapter;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectDiseaseFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static SelectDiseaseFragment newInstance(String param1, String param2) {
        SelectDiseaseFragment fragment = new SelectDiseaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectDiseaseFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This argument becomes the first selection id that updateSelection compares against.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mDiseases = new ArrayList<>();
    }

    @Override public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_disease, container, false);
    }

    @Override public void initView() {
        mSwipeLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is its own click listener, so taps arrive in itemClick.
        mAdapter = new SelectItemAdapter<>(mDiseases, this);
        mRecyclerView.setAdapter(mAdapter);
        InfoCache.load(new InfoCache.Callback() {
            @Override public void onCallback() {
                mDiseases.clear();
                // The whole list is replaced and then the current id is reapplied, so a disease
                // chosen through the argument shows as highlighted.
                mDiseases.addAll(InfoCache.disInfos.getList());
                updateSelection();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override public void itemClick(View view, TitleInfos data, int position) {
        // The event goes out before the highlight moves, and it carries the tapped entry itself.
        EventBus.getDefault().post(new TitleSelectedEvent(data));
        mParam1 = data.getId();
        updateSelection();
    }

    /**
     * Example: for ids A, B and C with mParam1 set to B, only B is flagged; after a tap on C, only
     * C is. When mParam1 is null, no entry matches and nothing is highlighted.
     */
    public void updateSelection() {
        for (TitleInfos info : mDiseases) {
            if (info.getId().equals(mParam1)) {
                info.setSelectData(true);
            } else {
                info.setSelectData(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
