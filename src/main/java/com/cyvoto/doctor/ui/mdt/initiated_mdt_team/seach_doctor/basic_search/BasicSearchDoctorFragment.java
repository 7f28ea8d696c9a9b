/*
 * Shows a paged, selectable list of doctors filtered by organisation, area, disease tag and search
 * text. Query values come from arguments or from search(), which a parent may call again with new
 * filters. The fragment passes each query to BasicSearchDoctorPresenter, which calls back
 * showDoctorList and the footer methods. Row taps change each doctor's selection flag and report
 * it to SelectedDoctorManager, and the fragment observes that manager so selection changes update
 * the shown rows.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert.SelectExpertAdapter;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.manager.SelectedDoctorManager;
import com.cyvoto.doctor.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 搜索专家
 */
public class BasicSearchDoctorFragment extends BaseMvpFragment
        implements ItemClickListener<DoctorInfo>, LoadMoreAdapter.LoadMoreListener, BasicSearchDoctorView,
        Observer {
    /**
     * These are the argument keys newInstance writes and onCreate reads, in this order:
     * organisation id, area id, disease tag id and search text.
     */
    private static final String ARG_KEY1 = "param1";
    private static final String ARG_KEY2 = "param2";
    private static final String ARG_KEY3 = "param3";
    private static final String ARG_KEY4 = "param4";

    @BindView(R.id.searchdoc_listView)
    RecyclerView mRecyclerView;
    private SelectExpertAdapter adapter;
    private List<DoctorInfo> doctors;
    /**
     * These hold the last query. search() overwrites them, and onLoadMore sends them again so that
     * later pages use the current filters.
     */
    private String orgId;
    private String areaId;
    private String tumourId;
    private String search;
    private LoadMoreAdapter loadMoreAdapter;

    public BasicSearchDoctorFragment() {
        // Required empty public constructor
    }

    @Override
    public BasePresenter createPresenter() {
        // search and onLoadMore cast mPresenter to BasicSearchDoctorPresenter, so this must return
        // that type.
        return newPresenter();
    }

    public BasicSearchDoctorPresenter newPresenter() {
        return new BasicSearchDoctorPresenter();
    }

    public static BasicSearchDoctorFragment newInstance(String orgId, String areaId, String disId, String search) {
        BasicSearchDoctorFragment fragment = new BasicSearchDoctorFragment();
        Bundle args = new Bundle();
        // 机构id
        args.putString(ARG_KEY1, orgId);
        // 区域id
        args.putString(ARG_KEY2, areaId);
        // 疾病标签id
        args.putString(ARG_KEY3, disId);
        // 搜索条件
        args.putString(ARG_KEY4, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orgId = getArguments().getString(ARG_KEY1);
            areaId = getArguments().getString(ARG_KEY2);
            tumourId = getArguments().getString(ARG_KEY3);
            search = getArguments().getString(ARG_KEY4);
        }
        // The list is built here, before initView passes it to the adapter. showDoctorList changes
        // it in place and then tells the adapter.
        doctors = new ArrayList<>();
        // The fragment stays registered as an observer from here until onDestroy, so selection
        // changes reach update().
        SelectedDoctorManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SelectedDoctorManager.getInstance().unregister(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_doctor, container, false);
    }

    @Override
    public void initView() {
        adapter = new SelectExpertAdapter(null, doctors);
        adapter.setListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        mRecyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnLoadListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the activity exists, using the arguments read in onCreate. It
        // is a refresh, so it asks for page 1.
        search(orgId, areaId, tumourId, search);
    }

    @Override
    public void itemClick(View view, DoctorInfo t, int position) {
        // The flag is flipped on the row's own DoctorInfo, and the manager is then told to add or
        // remove that doctor to match.
        t.setSelect(!t.isSelect());
        if (t.isSelect()) {
            SelectedDoctorManager.getInstance().addDoctor(t);
        } else {
            SelectedDoctorManager.getInstance().removeDoctor(t);
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        // showLoadFailed, showLoadCompete and hideLoadFooter all just hide the footer view.
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void showLoadCompete() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void hideLoadFooter() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a DoctorInfo, or the cast throws. Rows are matched by uid, and only the
        // first match is updated and redrawn.
        DoctorInfo dto = (DoctorInfo) arg;
        // 在列表中找到对应的数据修改选择状态
        for (int i = 0; i < doctors.size(); i++) {
            if (dto.getUid().equals(doctors.get(i).getUid())) {
                doctors.get(i).setSelect(dto.isSelect());
                loadMoreAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showDoctorList(List<DoctorInfo> doctorList, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the list, and a load more appends to it.
            doctors.clear();
        }
        // 同步选择情况
        SelectedDoctorManager.getInstance().syncSelection(doctorList);
        doctors.addAll(doctorList);
        // The status is 1 when the merged list is empty, for example a refresh with zero results.
        // It is 2 otherwise, including a load more that returns nothing after earlier pages.
        if (doctors.size() == 0) {
            adapter.setStatus(1);
        } else {
            adapter.setStatus(2);
        }
        loadMoreAdapter.notifyDataSetChanged();
    }

    public void search(String orgId, String areaId, String disId, String search) {
        // The new filters are stored before the request, so a later onLoadMore pages through this
        // query. The presenter lets this refresh replace any load still running.
        this.orgId = orgId;
        this.areaId = areaId;
        this.tumourId = disId;
        this.search = search;
        ((BasicSearchDoctorPresenter) mPresenter).loadDoctors(true, this.orgId, this.areaId, this.tumourId,
                this.search);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        ((BasicSearchDoctorPresenter) mPresenter).loadDoctors(false, orgId, areaId, tumourId, search);
    }
}
