/*
 * Shows the user's pending follow-up feedback as a paged list with pull-to-refresh. initView wraps
 * AWaitCheckAdapter in a LoadMoreAdapter over the shared items list. It then shows any list cached
 * under the host activity's class name and starts a refresh. Both refresh and load-more go to
 * AWaitCheckPresenter.requestData, which reports back through the AWaitCheckView callbacks here.
 * showItems replaces or appends rows and, on each refresh, rewrites the cache. Tapping a row asks
 * the presenter to open its detail page.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FollowUpPlanTaskInfo;
import com.cyvoto.doctor.ui.common.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访主页——待查看Fragment
 */
public class AWaitCheckFragment extends BaseMvpFragment
        implements ItemClickListener<FollowUpPlanTaskInfo>, LoadMoreAdapter.LoadMoreListener,
        AWaitCheckView {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private AWaitCheckAdapter adapter;
    private List<FollowUpPlanTaskInfo> items;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * mPresenter is cast to AWaitCheckPresenter elsewhere in this class, so this factory must
     * return that type.
     */
    @Override public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public AWaitCheckFragment() {
        // Required empty public constructor
    }

    public static AWaitCheckFragment newInstance(String param1, String param2) {
        AWaitCheckFragment fragment = new AWaitCheckFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created once here, so the adapter built in initView and every showItems call work on
        // this same list.
        items = new ArrayList<>();
    }

    @Override public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup parent,
                                               @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_await_check, parent, false);
    }

    /**
     * When this page becomes visible inside a BaseActivity, a fixed event key is passed to the
     * host.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setUmengEvent("MDTSFDCK");
        }
    }

    public AWaitCheckPresenter buildPresenter() {
        return new AWaitCheckPresenter();
    }

    /**
     * Wires the adapters first, then the refresh handler, then shows cached rows, then refreshes,
     * so the cached rows are on screen before the network result replaces them.
     */
    @Override public void initView() {
        adapter = new AWaitCheckAdapter(items, this);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        loadMoreAdapter.setOnLoadListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(loadMoreAdapter);

        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                ((AWaitCheckPresenter) mPresenter).requestData(true);
            }
        });
        // Cached rows go through showItems as a refresh: they replace the list and are written
        // back under the same key.
        List cacheData =
                (List) UserCache.get(getActivity().getClass().getName());
        if (cacheData != null) {
            showItems(cacheData, true);
        }
        // Starts a refresh, which calls the handler above and requests page 1.
        mRefreshLayout.autoRefresh();
    }

    /**
     * The presenter calls this on both success and failure; it only finishes a refresh that is
     * actually running, so a load-more result does not touch the header.
     */
    @Override public void closeRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override public void onRetry() {

    }

    /**
     * The footer asks for the next page; the presenter drops the request if one is already in
     * flight.
     */
    @Override public void onLoadMore() {
        ((AWaitCheckPresenter) mPresenter).requestData(false);
    }

    @Override public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    @Override public void hideLoadFooter() {
        loadMoreAdapter.hideLoadMoreView();
    }

    /**
     * Failure and completion both just hide the footer, the same as hideLoadFooter.
     */
    @Override public void showLoadFailed() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override public void showLoadCompete() {
        loadMoreAdapter.hideLoadMoreView();
    }

    /**
     * With refresh true, the list is cleared and the cache is rewritten or deleted. New rows are
     * then appended. Example: a refresh with 0 rows leaves an empty list, deletes the cache and
     * sets status 1. A load-more of 20 rows after a first page of 20 gives 40 rows and status 2.
     * Because the cache is written only on refresh, it holds just the first page.
     */
    @Override public void showItems(List<FollowUpPlanTaskInfo> items, boolean refresh) {
        if (refresh) {
            this.items.clear();
            if (items != null && items.size() != 0) {//缓存数据
                UserCache.put(getActivity().getClass().getName(),
                        items);
            } else {
                UserCache.delete(getActivity().getClass().getName());
            }
        }
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
        }

        // Status 1 selects the empty view and status 2 the data rows, based on the total count
        // after merging.
        if (this.items.size() == 0) {    //状态为空
            adapter.setStatus(1);
        } else {                        //数据页
            adapter.setStatus(2);
        }

        // Notifies the LoadMoreAdapter wrapper because that wrapper, not the inner adapter, is
        // attached to the RecyclerView.
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Only the row's refId is passed on; the presenter builds the detail URL from it.
     */
    @Override public void onItemClick(View view, FollowUpPlanTaskInfo data, int position) {
        ((AWaitCheckPresenter) mPresenter).openDetail(getContext(), data.getRefId());
    }
}
