/*
 * Shows a paged list of follow-up events for the id passed in the launching intent.
 * FuvDynamicPresenter fetches the pages, and FuvDynamicAdapter draws them inside a LoadMoreAdapter
 * footer wrapper. On opening, any list cached under this class name plus the id is shown first,
 * then a refresh starts. Pull-to-refresh asks the presenter for page 1, and reaching the footer
 * asks for the next page. The presenter answers through the FuvDynamicView callbacks, where
 * showData is the only method that changes dataList, which the adapter reads directly.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FuvDynamicInfo;
import com.cyvoto.doctor.ui.common.UserCache;

import java.util.ArrayList;
import java.util.List;

public class FuvDynamicActivity extends BaseMvpActivity implements
        ItemClickListener<FuvDynamicInfo>, LoadMoreAdapter.LoadMoreListener, FuvDynamicView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    public static final String EXTRA_ID = "PARAM_ID";

    private FuvDynamicAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by a notify on
     * the wrapper; assigning a new list would leave the adapter drawing the old one.
     */
    private List<FuvDynamicInfo> dataList;
    private LoadMoreAdapter loadMoreWrapper;
    private String dynamicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuv_dynamic);
        setToolbarTitle(R.string.title_activity_fuv_dynamic);
        // The same id keys the cache and is passed to every page request made from this screen.
        dynamicId = getIntent().getStringExtra(EXTRA_ID);
        initView();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        dataList = new ArrayList<>();
        adapter = new FuvDynamicAdapter(dataList, this);
        //wrapper a loadMore view
        loadMoreWrapper = new LoadMoreAdapter(this, adapter);
        // The footer stays hidden until the presenter reports another page through showLoadMore.
        loadMoreWrapper.hideLoadMoreView();
        loadMoreWrapper.setOnLoadListener(this);
        //config the recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(loadMoreWrapper);

        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((FuvDynamicPresenter) mPresenter).loadData(dynamicId,true);
            }
        });


        // The key is the class name, an underscore and the id, the same key showData writes on
        // each refresh, so each follow-up id keeps its own cached first page.
        List<FuvDynamicInfo> cacheData = (List<FuvDynamicInfo>) UserCache.get(FuvDynamicActivity.class.getName() + "_" + dynamicId);

        if (cacheData != null) {
            // Passing true clears dataList first and writes this same list back under the cache
            // key.
            showData(cacheData, true);
        }
        // Starts a refresh so the cached entries are replaced by page 1 from the server.
        mRefreshLayout.autoRefresh();
    }

    public FuvDynamicPresenter newPresenter() {
        return new FuvDynamicPresenter();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        ((FuvDynamicPresenter) mPresenter).loadData(dynamicId,dataList.size()==0);
    }

    @Override
    public void closeRefresh() {
        // Load-more results also call this, so refreshComplete is only called while a
        // pull-to-refresh is actually running.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showLoadMore() {
        loadMoreWrapper.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        loadMoreWrapper.hideLoadMoreView();
    }

    @Override
    public void showLoadCompete() {
        loadMoreWrapper.hideLoadMoreView();
    }

    @Override
    public void hideLoadFooter() {
        loadMoreWrapper.hideLoadMoreView();
    }

    @Override
    public void showData(List<FuvDynamicInfo> list, boolean refresh) {
        // A refresh replaces the list and caches the new page, while later pages are appended.
        // Example: page 1 with 20 items then page 2 with 5 leaves 25 in dataList, and the cache
        // still holds the first 20.
        if (refresh) {
            dataList.clear();
            UserCache.put(FuvDynamicActivity.class.getName() + "_" + dynamicId, list);
        }
        dataList.addAll(list);
        if (dataList.size() == 0){
            // The adapter gets status 1 when no entries remain after the merge and 2 otherwise.
            adapter.setStatus(1);
        }else {
            adapter.setStatus(2);
        }
        // The wrapper is the adapter attached to the RecyclerView, so it is the one notified.
        loadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Only questionnaire rows can be clicked, and the row's questionnaire id selects the detail
     * page.
     */
    @Override
    public void itemClick(View itemView, FuvDynamicInfo item, int position) {
        ((FuvDynamicPresenter) mPresenter).openDetail(this,item.getNaireId());
    }

    /**
     * Launch helper that stores the id under EXTRA_ID, where onCreate reads it back.
     */
    public static void start(Context context, String dynamicId) {
        Intent intent = new Intent(context, FuvDynamicActivity.class);
        intent.putExtra(EXTRA_ID, dynamicId);
        context.startActivity(intent);
    }
}
