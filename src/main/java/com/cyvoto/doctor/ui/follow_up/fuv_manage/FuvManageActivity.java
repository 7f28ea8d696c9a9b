/*
 * Shows a paged list of follow-up entries, with a header row for newly reported patients, and
 * reloads it when the user pulls to refresh, scrolls to the end, returns through a new intent, or
 * a FuvManageEvent arrives. FuvManagePresenter.loadData fetches the pages, and the results come
 * back through showList and updateNewPatientCount. Those two methods change infoList and
 * newPatientReport in place and then notify loadMoreAdapter. FuvManageAdapter holds the same two
 * objects and reads them when it counts and binds rows. A list cached by an earlier refresh is
 * shown at once and then replaced by the fresh load.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.model.pojo.NewPatientReport;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.follow_up.fuv_await_task.FuvAwaitTaskActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManagePanelActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_report.FuvPatientReportActivity;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随访管理页面
 */

public class FuvManageActivity extends BaseMvpActivity implements
                                                       LoadMoreAdapter.LoadMoreListener,
                                                       FuvManageAdapter.ItemListener,
                                                       FuvManageView {

    /**
     * FuvManageActivityUnbinder assigns both views, and its unbind() sets them back to null.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) CustomRefreshLayout mRefreshLayout;

    // adapter显示的数据源
    private List<FlupStatisticsDetailInfo> infoList;

    // 新患者信息
    private NewPatientReport newPatientReport;

    /**
     * Wraps adapter to add a load-more footer. Every notify call in this class goes to this
     * wrapper, not to adapter itself.
     */
    private LoadMoreAdapter loadMoreAdapter;
    FuvManageAdapter adapter;

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, FuvManageActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuv_manage);
        // Registered here and unregistered in onDestroy, so onPanelEvent stops receiving events
        // once the activity is destroyed.
        EventBus.getDefault().register(this);
        setToolbarTitle(R.string.title_activity_fuv_manage);
        initView();
    }

    /**
     * Any FuvManageEvent, delivered on the main thread, starts a refresh. The event's contents are
     * never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanelEvent(FuvManageEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_tianjia_gray);

        // Both objects go to FuvManageAdapter by reference. showList and updateNewPatientCount
        // change them in place, so reassigning either one would leave the adapter reading the old
        // object.
        infoList = new ArrayList<>();
        newPatientReport = new NewPatientReport();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FuvManageAdapter(infoList, newPatientReport, this);

        loadMoreAdapter = new LoadMoreAdapter(this, adapter);
        // The footer stays hidden until the presenter reports another page through showLoadMore.
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setAdapter(loadMoreAdapter);

        // A pull-to-refresh asks the presenter for page one through loadData(true).
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {
                ((FuvManagePresenter) mPresenter).loadData(true);
            }
        });

        // A list cached by an earlier refresh under this class name is shown at once, then
        // autoRefresh asks for new data. On a first launch nothing is cached and the list starts
        // empty.
        List<FlupStatisticsDetailInfo> cacheList = (List<FlupStatisticsDetailInfo>) UserCache.get(FuvManageActivity.class.getName());
        if (cacheList != null) {
            showList(cacheList, true);
        }
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        Intent intent = new Intent(this, MyFollowPlanLibActivity.class);
        // Opens the plan library with PARAM_TYPE set to 1. toCreate reuses this same path.
        intent.putExtra("PARAM_TYPE", 1);
        startActivity(intent);
    }

    @Override
    public FuvManagePresenter createPresenter() {
        return new FuvManagePresenter();
    }

    /**
     * Ends the refresh animation only if one is running, so the presenter can call this after
     * load-more requests too.
     */
    @Override
    public void closeRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    /**
     * A failed load, a completed load and hideLoadFooter all just hide the footer.
     */
    @Override
    public void showLoadFailed() {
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

    /**
     * Appends a page to infoList. With isFresh the list is cleared first and the page is cached
     * under this class name. Example: 20 cached rows and a refresh that returns 5 leave 5 rows,
     * and a later load-more of 20 makes 25.
     */
    @Override
    public void showList(List<FlupStatisticsDetailInfo> list, boolean isFresh) {
        if (isFresh) {
            infoList.clear();
            UserCache.put(FuvManageActivity.class.getName(), list);
        }
        infoList.addAll(list);
        // Must be set before notifying, because the adapter's getItemCount and getItemViewType
        // read it.
        adapter.setEmptyState(infoList.size() == 0);
        // A full rebind is used because the row count and the empty or header layout can both
        // change.
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the header at position 0 in step with count. A getItemCount() equal to infoList.size()
     * means no header is showing, so a nonzero count inserts one. Otherwise a header exists: a
     * count of 0 removes it and any other count rebinds it. The time is stored in every case for
     * onNewPatientClick.
     */
    @Override
    public void updateNewPatientCount(int count, String time) {
        newPatientReport.setTime(time);
        if (adapter.getItemCount() == infoList.size()) {
            if (count != 0) {
                newPatientReport.setCount(count);
                // The count is set before the insert notice so that getItemCount already includes
                // the header. Scrolling to 0 brings the new header into view.
                loadMoreAdapter.notifyItemInserted(0);
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            newPatientReport.setCount(count);
            if (count == 0) {
                loadMoreAdapter.notifyItemRemoved(0);
            } else {
                loadMoreAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Opens the panel for the tapped entry. The position is not used.
     */
    @Override
    public void onItemClick(View view, FlupStatisticsDetailInfo flupStatisticsDetailInfo, int position) {
        Intent intent = new Intent(this, FuvManagePanelActivity.class);
        intent.putExtra(FuvManagePanelActivity.EXTRA_INFO, flupStatisticsDetailInfo);
        startActivity(intent);
    }

    @Override
    public void onRetry() {

    }

    /**
     * With an empty list, a load-more acts as a refresh of page one. Otherwise the presenter moves
     * on to the next page.
     */
    @Override
    public void onLoadMore() {
        ((FuvManagePresenter) mPresenter).loadData(infoList.size() == 0);
    }

    @Override
    public void onTargetClick(View view, FlupStatisticsDetailInfo item, int position) {
        LogUtils.e("tag----onTargetClickListener");
    }

    @Override
    public void onNewPatientClick() {
        LogUtils.e("tag----toNewPatientReport");
        // 以点击就认为已经查看，认为消费
        FuvPatientReportActivity.start(mContext, newPatientReport.getTime());
        // Setting the count to zero makes getItemCount drop the header, which matches the removal
        // notice at position 0.
        newPatientReport.setCount(0);
        loadMoreAdapter.notifyItemRemoved(0);
    }

    @Override
    public void onWaitClick(View view, FlupStatisticsDetailInfo item, int position) {
        FuvAwaitTaskActivity.startActivity(this, item.getId());
    }

    /**
     * The empty-state create button takes the same path as the toolbar's add icon.
     */
    @Override
    public void toCreate(View view) {
        onRightIconClickListener(view);
    }

    /**
     * A new intent delivered to this activity reloads the list from page one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mRefreshLayout.autoRefresh();
    }
}
