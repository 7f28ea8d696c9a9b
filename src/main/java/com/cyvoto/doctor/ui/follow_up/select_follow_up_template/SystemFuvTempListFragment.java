/*
 * Shows system follow-up templates in a RecyclerView, with SelectFollowUpTempAdapter wrapped in a
 * LoadMoreAdapter whose footer starts hidden. In MODE_CACHED the fragment first shows the list
 * stored in UserCache under its class name and then asks the presenter for a fresh first page;
 * MODE_SEARCH loads nothing until search is called. Every load passes searchKeyword and a refresh
 * flag to loadTemplates. Results return through showTemplates, which replaces or extends the items
 * list the adapter shares. Tapping a row opens the plan detail screen.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.FollowUpPlanDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统随访模版列表
 */
public class SystemFuvTempListFragment extends BaseMvpFragment implements ItemClickListener<FollowUpDetailInfo>
        , LoadMoreAdapter.LoadMoreListener, SelectFollowUpTempView {

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_KEYWORD = "param2";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    SelectFollowUpTempAdapter adapter;
    /**
     * Stays 0, which is MODE_CACHED, when no arguments were set.
     */
    private int type;
    private String keyword;
    /*随访模板*/
    private List<FollowUpDetailInfo> items;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Null until search receives non-empty text; every later load, load-more included, reuses it.
     */
    private String searchKeyword;

    public final static int MODE_CACHED = 0;
    public final static int MODE_SEARCH = 1;

    @Override
    public BasePresenter createPresenter() {
        return createListPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type
     * @param keyword
     * @return A new instance of fragment SystemFuvTempListFragment.
     */
    public static SystemFuvTempListFragment newInstance(int type, String keyword) {
        // Arguments survive the framework recreating the fragment through the empty constructor,
        // which constructor parameters would not.
        SystemFuvTempListFragment fragment = new SystemFuvTempListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public SystemFuvTempListFragment() {
        // Required empty public constructor
    }

    public SelectFollowUpTempPresenter createListPresenter() {
        return new SelectFollowUpTempPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE, MODE_CACHED);
            keyword = getArguments().getString(ARG_KEYWORD);
        }
        // Created once here; the adapter built in initView holds this same list, and showTemplates
        // edits it in place.
        items = new ArrayList<>();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_system_fuv_temp_list, container, false);
    }

    @Override
    public void initView() {
        adapter = new SelectFollowUpTempAdapter(this, items);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        // The footer stays hidden until the presenter calls showLoadMore.
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(loadMoreAdapter);
        // Only cached mode loads at start; search mode waits for search.
        if(type == MODE_CACHED) {
            //读取缓存
            List<FollowUpDetailInfo> cachedItems = (List<FollowUpDetailInfo>)UserCache.get(getClass().getName());
            // Cached items go through showTemplates as a refresh, which also writes them back to
            // the cache; the fresh load then runs with searchKeyword still null.
            if(cachedItems != null)showTemplates(cachedItems,true);
            ((SelectFollowUpTempPresenter) mPresenter).loadTemplates(searchKeyword, true);
        }
    }

    @Override
    public void onItemClick(View v, FollowUpDetailInfo item, int position) {
        FollowUpPlanDetailActivity.startPlanDetail(getContext(),
                4,
                null,
                item.getId());
    }


    /*SelectFollowUpTempView*/

    @Override
    public void closeRefresh() {
    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        // Failure, completion and hideLoadFooter all just hide the footer.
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
    public void onRetry() {
    }

    /**
     * Refreshes instead of appending when the list is empty: with 0 items the flag is true, while
     * with 20 it is false and the next page is appended.
     */
    @Override
    public void onLoadMore() {
        ((SelectFollowUpTempPresenter) mPresenter).loadTemplates(searchKeyword, items.size() == 0);
    }

    public void search(String keyword) {
        // Null or empty text is ignored, and searchKeyword keeps its previous value.
        if (TextUtils.isEmpty(keyword))
            return;
        searchKeyword = keyword;
        ((SelectFollowUpTempPresenter) mPresenter).loadTemplates(searchKeyword, true);
    }

    @Override
    public void showTemplates(List<FollowUpDetailInfo> temps, boolean isRefresh) {
        // A refresh clears items first, and only a non-empty refresh result in cached mode
        // replaces the cache, so an empty reply empties the screen but keeps the cache.
        if (isRefresh) {
            items.clear();
            //对于缓存数据只缓存刷新的
            if(type == MODE_CACHED && temps != null && temps.size() != 0)
                UserCache.put(getClass().getName(),temps);
        }
        if (temps != null && temps.size() != 0)
            items.addAll(temps);
        // Status is 1 for an empty list and 2 otherwise; a refresh that returns nothing therefore
        // gives status 1.
        if (items.size() == 0) {
            adapter.setStatus(1);
        } else {
            adapter.setStatus(2);
        }
        // Notifies the outer LoadMoreAdapter, which wraps the item adapter.
        loadMoreAdapter.notifyDataSetChanged();
    }
}
