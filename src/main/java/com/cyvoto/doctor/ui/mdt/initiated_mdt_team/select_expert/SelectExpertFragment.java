/*
 * Expert-selection step of building an MDT team. A single page shows a header grid of disease
 * categories above a paged list of doctors. Server data comes through SelectExpertPresenter into
 * showDoctors, which caches it, merges it into experts and records the leader. Selection state
 * lives in SelectedDoctorManager: item clicks add or remove doctors there, and this fragment
 * observes the manager through update() to keep row checkmarks in step. toNextStep puts the leader
 * at the front of the selected doctors and posts them on EventBus.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.model.pojo.GetSelectDoctorInfos;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.DoctorListEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.IntEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.manager.SelectedDoctorManager;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.SearchDoctorActivity;
import com.cyvoto.doctor.widget.ScrollGirdLayoutManager;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SelectExpertFragment extends BaseMvpFragment implements ItemClickListener<DoctorInfo>,
        LoadMoreAdapter.LoadMoreListener, SelectExpertView, Observer {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Inner grid inside the list header that holds the disease categories.
     */
    private RecyclerView headerRecyclerView;
    /**
     * Adapter for the header and the doctor rows; it shares the experts list with this fragment.
     */
    private SelectExpertAdapter headerStatus;
    /**
     * Wraps headerStatus to add the load-more footer that the paging callbacks drive.
     */
    private LoadMoreAdapter expertAdapter;

    String mParam1;
    String mParam2;
    /**
     * Shared with headerStatus, so changes here show after a notify on expertAdapter.
     */
    private List<DoctorInfo> experts;
    private SelectDiseasesAdapter diseasesAdapter;
    /**
     * Doctor taken from the latest showDoctors call; toNextStep needs it to be non-null.
     */
    private DoctorInfo leader;

    @Override
    public BasePresenter createPresenter() {
        return createExpertPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectExpertFragment.
     */
    public static SelectExpertFragment newInstance(String param1, String param2) {
        SelectExpertFragment fragment = new SelectExpertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectExpertFragment() {
        // Required empty public constructor
    }
    public SelectExpertPresenter createExpertPresenter() {
        return new SelectExpertPresenter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The list is created here, before initView hands it to SelectExpertAdapter.
        experts = new ArrayList<>();
        // Registration makes update() receive changes; onDestroy removes it again so the manager
        // stops referring to this fragment.
        SelectedDoctorManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SelectedDoctorManager.getInstance().unregister(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_select_expert, container, false);
    }

    @Override
    public void initView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        // Inflated with mRecyclerView as parent but not attached; SelectExpertAdapter places it as
        // the header row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_expert_header, mRecyclerView, false);
        headerRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four columns; setAutoMeasureEnabled lets the grid size itself to its content inside the
        // outer list.
        GridLayoutManager diseasesLayoutManager = new ScrollGirdLayoutManager(getContext(), 4);
        diseasesLayoutManager.setAutoMeasureEnabled(true);
        headerRecyclerView.setLayoutManager(diseasesLayoutManager);

        diseasesAdapter = new SelectDiseasesAdapter();
        diseasesAdapter.setOnItemClickListener(new ItemClickListener<DiseaseSortInfo>() {
            @Override
            public void itemClick(View view, DiseaseSortInfo data, int postion) {
                // Opens the doctor search filtered by the tapped disease, with mode value 1.
                SearchDoctorActivity.start(getContext(), 1, data);
            }
        });
        headerRecyclerView.setAdapter(diseasesAdapter);

        headerStatus = new SelectExpertAdapter(view, experts);
        headerStatus.setListener(this);
        expertAdapter = new LoadMoreAdapter(getContext(), headerStatus);
        // The footer stays hidden until the presenter reports that more can be loaded.
        expertAdapter.hideLoadMoreView();
        expertAdapter.setOnLoadListener(this);
        mRecyclerView.setAdapter(expertAdapter);

        ((SelectExpertPresenter) mPresenter).loadDoctors(true, mParam1);

        // Pull-to-refresh reloads the first page the same way.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((SelectExpertPresenter) mPresenter).loadDoctors(true, mParam1);
            }
        });

        // The cache key is the class name, the same key showDoctors writes. Cached data is shown
        // with refresh set, so it replaces the current list.
        GetSelectDoctorInfos cache = (GetSelectDoctorInfos) UserCache.get(this.getClass().getName());
        if (cache != null) {
            showDoctors(cache, true);
        }
    }

    @OnClick({R.id.to_nextStep})
    public void toNextStep() {
        // Nothing selected shows a prompt and stops here.
        List<DoctorInfo> doctors = SelectedDoctorManager.getInstance().getSelectedDoctors();
        if (doctors.size() == 0) {
            showToast("请先选择专家");
        } else {
            // Without a leader, only an error is logged and nothing is posted.
            if (leader == null) {
                LogUtils.e("医生自己为空,不能到下一步");
            } else {
                // The leader is marked selected, marked as leader and locked against deselection,
                // then inserted at index 0. For example, two chosen experts give a list of three
                // with the leader first.
                leader.setSelect(true);
                leader.setLeader(true);
                leader.setNotCanChangeSelect(true);
                doctors.add(0, leader);
                // DoctorListEvent is posted before IntEvent(1), so receivers get the list before
                // the step change.
                org.greenrobot.eventbus.EventBus.getDefault().post(new DoctorListEvent(doctors));
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntEvent(1));
            }
        }
    }

    @Override
    public void closeRefresh() {
        // Skips refreshComplete when no pull-to-refresh is running, as when the load came from
        // paging or retry.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.refreshComplete();
    }

    @Override
    public void showLoadMore() {
        expertAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        expertAdapter.showLoadError();
    }

    @Override
    public void showLoadCompete() {
        expertAdapter.hideLoadMoreView();
    }

    @Override
    public void hideLoadFooter() {
        expertAdapter.hideLoadMoreView();
    }

    @Override
    public void onRetry() {
        ((SelectExpertPresenter) mPresenter).loadDoctors(experts.size() == 0, mParam1);
    }

    @Override
    public void onLoadMore() {
        ((SelectExpertPresenter) mPresenter).loadDoctors(false, mParam1);
    }

    @Override
    public void showDoctors(GetSelectDoctorInfos doctors, boolean refresh) {
        // A null response changes nothing, including the cache and the leader.
        if (doctors != null) {
            UserCache.put(this.getClass().getName(), doctors);
            // A missing or empty disease list keeps the grid as it was instead of clearing it.
            if (doctors.getTumours() != null && doctors.getTumours().size() != 0) {
                diseasesAdapter.setDiseases(doctors.getTumours());
                diseasesAdapter.notifyDataSetChanged();
            }

            // On refresh the old rows go first; otherwise new rows are appended. For example, 10
            // rows plus a 10-row page gives 20.
            if (refresh) {
                experts.clear();
            }

            if (doctors.getDoctors() != null && doctors.getDoctors().getList().size() != 0) {
                // New rows take their checked state from the manager before they are shown, so
                // earlier picks stay checked after paging or a refresh.
                SelectedDoctorManager.getInstance().syncSelection(doctors.getDoctors().getList());
                experts.addAll(doctors.getDoctors().getList());
            }

            // Status 1 marks an empty list and 2 a non-empty one; an empty later page leaves it at
            // 2 if rows already exist.
            if (experts.size() == 0) {
                headerStatus.setStatus(1);
            } else {
                headerStatus.setStatus(2);
            }

            expertAdapter.notifyDataSetChanged();
            // Overwritten on every non-null response, even when the response holds no leader.
            leader = doctors.getLeader();
        }
    }

    @Override
    public void itemClick(View view, DoctorInfo data, int postion) {
        // Flips the row's flag first, then adds or removes the doctor in the manager to match.
        data.setSelect(!data.isSelect());

        if (data.isSelect()) {
            SelectedDoctorManager.getInstance().addDoctor(data);
        } else {
            SelectedDoctorManager.getInstance().removeDoctor(data);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Finds the row with the same uid and copies the flag. Only the first match is updated,
        // and a doctor not in the list changes nothing.
        DoctorInfo changedDoctor = (DoctorInfo) data;
        for (int i = 0; i < experts.size(); i++) {
            if (changedDoctor.getUid().equals(experts.get(i).getUid())) {
                experts.get(i).setSelect(changedDoctor.isSelect());
                // the header view occupies position 0
                expertAdapter.notifyItemChanged(i+1);
                break;
            }
        }
    }
}
