/*
 * Lists the hospitals for a city and lets the user pick one, which flags it and posts a
 * HospitalSelectedEvent. Nothing loads by itself: a caller passes a city to searchHospitals, which
 * hands it to the AreaInfoPresenter. Results arrive through showAreaInfos, the AreaInfoView
 * callback, which replaces the list and puts a 全部医院 entry first. The last tapped hospital is kept
 * in mSelectedHospital, and updateSelection flags every entry that has its id.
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

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectHosFragment extends BaseMvpFragment implements ItemClickListener<AreaInfo>, AreaInfoView {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * This list is shared with mAdapter by reference, so every update clears and refills it in
     * place.
     */
    private List<AreaInfo> mHospitals;
    private SelectItemAdapter<AreaInfo> mAdapter;
    /**
     * This field survives a reload: showAreaInfos unflags every row but leaves this field set.
     */
    private AreaInfo mSelectedHospital;//当前选中的医院
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;

    /**
     * searchHospitals casts mPresenter to AreaInfoPresenter, so whatever this returns must stay
     * that type for the cast to hold.
     */
    @Override public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectHosFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static SelectHosFragment newInstance(String param1, String param2) {
        SelectHosFragment fragment = new SelectHosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectHosFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mHospitals = new ArrayList<>();
    }

    public AreaInfoPresenter buildPresenter() {
        return new AreaInfoPresenter();
    }

    @Override public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_hos, container, false);
    }

    @Override public void initView() {
        // The pull-to-refresh gesture is off, so the list changes only through showAreaInfos.
        mSwipeLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectItemAdapter<>(mHospitals, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * This only forwards the city to the presenter; the list itself changes in showAreaInfos.
     */
    public void searchHospitals(String city) {
        ((AreaInfoPresenter) mPresenter).loadAreaInfos(city);
    }

    @Override public void itemClick(View view, AreaInfo data, int position) {
        // The event is posted first, then the tapped entry is remembered and the highlight moves.
        EventBus.getDefault().post(new HospitalSelectedEvent(data));
        mSelectedHospital = data;
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < mHospitals.size(); i++) {
            // Matching is by id rather than by object, so every entry that shares the tapped id is
            // flagged. mSelectedHospital must be set before this runs.
            if (mSelectedHospital.getId().equals(mHospitals.get(i).getId())) {
                mHospitals.get(i).setSelectData(true);
            } else {
                mHospitals.get(i).setSelectData(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override public void showAreaInfos(List<AreaInfo> areaInfos) {
        mHospitals.clear();
        // The synthetic all-hospitals entry gets an empty id and an empty child list and sits at
        // row 0 after each reload, so result i shows at row i + 1.
        AreaInfo all = new AreaInfo();
        all.setId("");
        all.setName("全部医院");
        all.setChildren(new ArrayList<AreaInfo>());
        mHospitals.add(all);
        mHospitals.addAll(areaInfos);
        // Every row starts unflagged, the synthetic one included, so after a reload nothing is
        // highlighted until the next tap.
        for (AreaInfo info : mHospitals) {
            info.setSelectData(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
