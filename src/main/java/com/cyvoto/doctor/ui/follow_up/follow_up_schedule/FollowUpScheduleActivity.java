/*
 * Shows a patient's follow-up schedule entries and swaps in an empty-state fragment when there are
 * none. initView loads the first page with refresh false and leaves filterType as it is.
 * onLoadMore sets filterType 0 and appends. A tap on the mTvBefore text sets filterType 1 and asks
 * with refresh true, and showSchedules puts those rows first. Pull-to-refresh is disabled. The
 * refresh layout is hidden or shown opposite the empty fragment. Item taps go to the presenter's
 * openSchedule, and the remind button goes to deleteSchedule.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.EmptyDataFragment;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FuvScheduleInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowUpScheduleActivity extends BaseMvpActivity implements ItemClickListener<FuvScheduleInfo>, LoadMoreAdapter.LoadMoreListener, FollowUpScheduleView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Shown only while the presenter's last showSchedules call passed isShowTv true.
     */
    @BindView(R.id.follow_tv_before)
    TextView mTvBefore;
    //UI
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Intent extra keys shared by start and onCreate. Either key may be absent, because start
     * omits null or empty values.
     */
    public static final String EXTRA_PATIENT_ID = "PARAM_PATIENTID";
    public static final String EXTRA_PARAM_ID = "PARAM_PARAMID";
    FollowUpScheduleAdapter adapter;
    private List<FuvScheduleInfo> schedules;
    private String patientId;
    private String paramId;

    /**
     * Added once in initView; showSchedules shows or hides it.
     */
    private EmptyDataFragment emptyFragment;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_schedule);
        setToolbarTitle(R.string.title_activity_follow_up_schedule);
        schedules = new ArrayList<>();
        // Either id is null when start left its extra out.
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        paramId = getIntent().getStringExtra(EXTRA_PARAM_ID);
        initView();
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the item click listener and the owner of the schedules list that
        // the adapter reads.
        adapter = new FollowUpScheduleAdapter(this, schedules);
        loadMoreAdapter = new LoadMoreAdapter(this, adapter);
        mRecyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnLoadListener(this);
        emptyFragment = EmptyDataFragment.newInstance("没有随访日程记录", "");
        // Adding and hiding happen in one transaction, so the fragment exists but stays invisible
        // until showSchedules finds no rows. commitAllowingStateLoss avoids an exception if the
        // state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_follow_up_schedule, emptyFragment).hide(emptyFragment).commitAllowingStateLoss();
        // Disables the pull gesture; the first load follows, with refresh false, so its rows are
        // appended to the empty list.
        mRefreshLayout.setEnabled(false);
        ((FollowUpSchedulePresenter) mPresenter).loadSchedules(patientId,paramId, false);
        getToolbar().setMainTitleRightColor(ResourcesCompat.getColor(getResources(),R.color.blue,null));
    }

    public FollowUpSchedulePresenter newPresenter() {
        return new FollowUpSchedulePresenter();
    }


    /**
     * A null id or an empty paramId is left out of the intent, so onCreate reads null for it.
     */
    public static void start(Context context, String id,String paramId) {//入参id
        Intent intent = new Intent(context, FollowUpScheduleActivity.class);
        if (id != null) {
            intent.putExtra(EXTRA_PATIENT_ID, id);
        }
        if (!TextUtils.isEmpty(paramId)){
            intent.putExtra(EXTRA_PARAM_ID,paramId);
        }
        context.startActivity(intent);

    }

    @Override
    public void onItemClick(View view, FuvScheduleInfo data, int position) {
        ((FollowUpSchedulePresenter) mPresenter).openSchedule(this,data);
    }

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

    @Override
    public void onRetry() {

    }

    /**
     * Resets filterType to 0 so paging after a tap on mTvBefore no longer uses filter 1.
     */
    @Override
    public void onLoadMore() {
        ((FollowUpSchedulePresenter) mPresenter).filterType = 0;
        ((FollowUpSchedulePresenter) mPresenter).loadSchedules(patientId,paramId, false);
    }

    /**
     * Rows with refresh true go to the front; otherwise they go to the end. For example, 5 shown
     * rows plus 3 refresh rows gives the 3 new rows followed by the old 5. Empty or null data
     * leaves the list untouched but still updates mTvBefore and the empty state.
     */
    @Override
    public void showSchedules(List<FuvScheduleInfo> data, boolean refresh, boolean isShowTv) {
        if (data == null || data.size() == 0) {
        } else {
            if (refresh) {
                schedules.addAll(0, data);
            } else {
                schedules.addAll(data);
            }

            loadMoreAdapter.notifyDataSetChanged();
        }
        if (isShowTv) {
            mTvBefore.setVisibility(View.VISIBLE);
        } else {
            mTvBefore.setVisibility(View.GONE);
        }
        // The empty check covers the whole list, not just the page that arrived.
        if (schedules.size() == 0) {
            getSupportFragmentManager().beginTransaction().show(emptyFragment).commitAllowingStateLoss();
            ViewUtils.setViewVisible(mRefreshLayout, false);
        } else {
            getSupportFragmentManager().beginTransaction().hide(emptyFragment).commitAllowingStateLoss();
            ViewUtils.setViewVisible(mRefreshLayout, true);
        }
    }


    /**
     * The remind button passes the patient id to deleteSchedule.
     */
    @OnClick(R.id.tv_remind)
    public void onClick() {
        ((FollowUpSchedulePresenter) mPresenter).deleteSchedule(patientId);
    }


    /**
     * filterType is set before the call so the request uses filter 1; refresh true makes the rows
     * go to the front.
     */
    @OnClick(R.id.follow_tv_before)
    public void onViewClicked() {
        ((FollowUpSchedulePresenter) mPresenter).filterType = 1;
        ((FollowUpSchedulePresenter) mPresenter).loadSchedules(patientId,paramId, true);
    }
}
