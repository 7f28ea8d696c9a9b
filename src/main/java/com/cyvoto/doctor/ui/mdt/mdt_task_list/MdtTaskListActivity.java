/*
 * Shows the user's consultation tasks in a pull-to-refresh, paged list. initView wires the adapter
 * and a PagingController, asks MdtTaskListPresenter for the current page, and pre-fills the list
 * from a Hawk cache keyed by the class's simple name plus the session uid. Results come back
 * through showTaskList, which overwrites that cache and hands the page to the PagingController.
 * Failures come back through showLoadError. Any IntPair posted on the EventBus triggers an
 * auto-refresh, so the registration made in onCreate has to be undone in onDestroy.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.PagingController;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.InitiatedMdtActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的会诊列表
 */
public class MdtTaskListActivity extends BaseMvpActivity implements ItemClickListener<DoctorTaskInfo>, MdtTaskListView {
    @BindView(value = R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(value = R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    private MdtTaskListAdapter adapter;
    /**
     * The same list instance is handed to the adapter and to every pagingController.onSuccess
     * call, so this reference must not be reassigned.
     */
    private List<DoctorTaskInfo> taskList = new ArrayList<>();
    PagingController pagingController;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.title_activity_mdt_task_list);
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_tianjia_gray);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MdtTaskListAdapter(mContext, taskList, this);
        mRecyclerview.setAdapter(adapter);
        pagingController = new PagingController(mContext, mRecyclerview, mRefreshLayout, adapter);
        ((MdtTaskListPresenter) mPresenter).loadTasks(pagingController.mCurrentPage);
        // Refreshes and further pages triggered by the controller reuse the presenter with
        // whatever page number the controller holds at that moment.
        pagingController.setCallback(new PagingController.RequestCallback() {
            @Override
            public void requestData() {
                ((MdtTaskListPresenter) mPresenter).loadTasks(pagingController.mCurrentPage);
            }
        });
        // The key is the simple class name followed by the uid, for example "MdtTaskListActivity"
        // plus the uid string, so each user gets a separate cache. On a first visit the lookup
        // yields null and the list stays empty until the network answers.
        List<DoctorTaskInfo> cacheList = (List<DoctorTaskInfo>) Hawk.get(MdtTaskListActivity.class.getSimpleName() + UserSession.getInstance().getUid2());
        if (cacheList != null) {
            // A cached list is always treated as having more pages, since the cache does not
            // record the server's next flag.
            pagingController.onSuccess(taskList, cacheList, true, 10);
        }
    }

    @Override
    public void onRightIconClickListener(View v) {
        InitiatedMdtActivity.start(mContext, null);
    }

    public MdtTaskListPresenter newPresenter() {
        return new MdtTaskListPresenter();
    }

    /**
     * Every IntPair refreshes the list whatever its values. MAIN delivery is required because
     * autoRefresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicEvent(IntPair data) {//收到事件后刷新列表
        mRefreshLayout.autoRefresh();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MdtTaskListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showTaskList(ListResponse<DoctorTaskInfo> response) {
        // Only the list of the page just received is stored, so after page 2 loads the cache holds
        // page 2's items alone.
        Hawk.put(MdtTaskListActivity.class.getSimpleName() + UserSession.getInstance().getUid2(), response.getList());
        // A next value of 1 marks more pages available. Any other value, such as 0, is passed as
        // false.
        pagingController.onSuccess(taskList, response.getList(), response.getNext() == 1, 10);
    }

    @Override
    public void showLoadError(String msg) {
        pagingController.onFailed();
        showToast(msg);
    }


    /**
     * These PagedView callbacks do nothing in this activity; refresh and footer state change
     * through pagingController.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    public void showLoadMore() {

    }

    @Override
    public void showLoadFailed() {

    }

    @Override
    public void showLoadCompete() {

    }

    @Override
    public void hideLoadFooter() {

    }

    @Override
    public void onItemClick(View view, DoctorTaskInfo info, int position) {
        // The detail screen receives only the task id, not the whole info object.
        MdtDetailActivity.start(mContext, info.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus keeps no
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
