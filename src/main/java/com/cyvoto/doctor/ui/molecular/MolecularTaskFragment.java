/*
 * Shows one category's molecular products as a paged list with a label filter header,
 * pull-to-refresh and a load-more footer. Every fetch goes through requestData, which sends the
 * current page, category and selected label ids. Its callback replaces or appends to molecularList
 * depending on isRefresh, advances page, and sets the footer and adapter status. The filter,
 * pull-to-refresh and the first load reset to page 1 with isRefresh true, while load-more only
 * clears isRefresh.
 */
package com.cyvoto.doctor.ui.molecular;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.GeneticApi;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.molecular.MolecularInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.molecular.view.MoecularFilterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MolecularTaskFragment extends BaseFragment {
    /**
     * 分类ID
     */
    private String categoryId;
    private static final String CATEGORY_ID_KEY = "CATEGORY_ID";
    private static final String LABEL_LIST_KEY = "LABEL_LIST";

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private LinearLayoutManager layoutManager;
    private LoadMoreAdapter loadMoreAdapter;
    private  MoecularTaskAdapter adapter;
    /**
     * Next page to request: it starts at 1 and rises by one after each successful reply, so after
     * two loads it is 3. A failure leaves it unchanged, so the next load-more asks for the same
     * page again.
     */
    private int page = 1;
    private GeneticApi api;
    private UserInfo patientInfo;
    List<LabelInfo> labelList; //标签列表
    private List<MolecularInfo> molecularList = new ArrayList<>();//item 列表数据
    private boolean isRefresh = true;


    /**
     * The category id travels in the arguments bundle so it survives recreation; setLabelList
     * later writes into this same bundle and needs it to exist.
     */
    public static MolecularTaskFragment newInstance(String categoryId) {
        MolecularTaskFragment fragment = new MolecularTaskFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CATEGORY_ID_KEY, categoryId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getString(CATEGORY_ID_KEY);
        // Read from the arguments too, so a fragment restored after recreation keeps its labels.
        labelList = (List<LabelInfo>) getArguments().getSerializable(LABEL_LIST_KEY);
        // patientInfo comes from the host activity's intent and is only passed on to the detail
        // page; it stays null if the extra is absent.
        patientInfo = (UserInfo) getActivity().getIntent().getSerializableExtra("patientInfo");
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void initView() {
        api = new GeneticApi();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter shares molecularList, so the callbacks edit that list in place and then
        // notify the wrapping adapter.
        adapter = new MoecularTaskAdapter(molecularList);
        mRecyclerview.setAdapter(adapter);

        ViewGroup filterViewParent= (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.moecular_filter_head_layout,mRecyclerview,false);
        final MoecularFilterView filterView= (MoecularFilterView) filterViewParent.findViewById(R.id.moecular_filter_mf);
        // labelList is read once here, so labels set after this point do not reach the filter
        // header.
        filterView.setList(labelList);
        adapter.setHeaderView(filterViewParent);
        filterView.setListener(new MoecularFilterView.SelectionListener() {
            @Override
            public void onSelectionChanged(Set<LabelInfo> selectedResult) {
                // A new selection restarts from page 1 and replaces the list, so results from the
                // old filter are not mixed in.
                showLoading();
                selectedLabels = selectedResult;
                page = 1;
                isRefresh = true;
                requestData();
            }
        });




        //下拉刷新
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                isRefresh = true;
                requestData();
            }
        });
        // The load-more adapter wraps the task adapter and replaces it on the recycler view, so
        // notifications go through loadMoreAdapter; the footer stays hidden until a reply says
        // whether more pages exist.
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        loadMoreAdapter.hideLoadMoreView();
        mRecyclerview.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // page is not reset, so this fetches the page after the last successful one and
                // appends it.
                isRefresh = false;
                requestData();
            }
        });

        page = 1;
        requestData();
        adapter.setOnItemClickListener(new ItemClickListener<MolecularInfo>() {
            @Override
            public void itemClick(View view, MolecularInfo data, int pos) {
                HashMap<String, String> param = new HashMap<>();
                param.put("productId",data.getId());
                CommonWebViewActivity.startWithPatient(getActivity(), "http://app.example/api/genetic/product/detail", patientInfo,param);
            }
        });
    }



    /**
     * Stores the labels in the field and in the arguments bundle. The list must be Serializable,
     * as ArrayList is, or the cast throws.
     */
    public void setLabelList(List<LabelInfo> labelList) {
        this.labelList = labelList;
        getArguments().putSerializable(LABEL_LIST_KEY, (Serializable) labelList);
    }

    /**
     * 选择的标签
     */
    Set<LabelInfo> selectedLabels;

    /**
     * Builds the label filter. It is null when nothing was ever selected; otherwise it holds the
     * ids of selected labels whose isEmpty is false, and falls back to null if none remain.
     * Example: selecting two labels, one of them empty, sends a single id.
     */
    private void requestData(){
        List<String> labelIds = null;
        if(selectedLabels!=null){
            labelIds = new ArrayList<>();
            for (LabelInfo li :selectedLabels){
              if(!li.isEmpty()){
                  labelIds.add(li.getId());
              }
            }
            if(labelIds.size()==0){
                labelIds = null;
            }
        }

        api.listProducts(page, categoryId, labelIds, new TypedCallback<ListResponse<MolecularInfo>>() {
            @Override
            public void onSuccess(ListResponse<MolecularInfo> response, String s, String s1) {
                // A reply that comes after the view is gone, as after a rotation, has nothing to fill.
                if (getView() == null) {
                    return;
                }
                if (isRefresh) {
                    molecularList.clear();
                }
                page++;
                if (response != null && response.getList() != null) {
                    molecularList.addAll(response.getList());
                }
                mRefreshLayout.refreshComplete();
                // Footer choice: a next flag of 1 offers more pages; otherwise a list shorter than
                // four items hides the footer, and a longer one shows it as complete. Example: a
                // last page that leaves 3 items hides it, while one that leaves 12 shows it as
                // complete.
                if (response != null && response.getNext() == 1) {
                    loadMoreAdapter.showLoadMore();
                } else if (molecularList.size() < 4){
                    loadMoreAdapter.hideLoadMoreView();
                } else {
                    loadMoreAdapter.showLoadComplete();
                }
                if (molecularList.size() > 0) {
                    adapter.setStatus(2);
                } else {
                    adapter.setStatus(1);
                }
                loadMoreAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailed(String s, String s1, String s2) {
                // A reply that comes after the view is gone, as after a rotation, has nothing to fill.
                if (getView() == null) {
                    return;
                }
                // On failure the list and page are left as they were; only the refresh and loading
                // indicators stop, and the third argument is shown as a toast.
                mRefreshLayout.refreshComplete();
                loadMoreAdapter.showLoadComplete();
                showToast(s2);
                hideLoading();
            }
        });
    }
}
