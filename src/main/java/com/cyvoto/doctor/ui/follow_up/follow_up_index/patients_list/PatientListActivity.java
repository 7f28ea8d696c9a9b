/*
 * Shows a paged list of patients for one follow-up plan id and a type, both read from the launch
 * intent. A pull-to-refresh, a scroll to the end of the list, or a PlanEndedEvent reloads the
 * list. The refresh handler calls PatientListPresenter.loadPatients with refresh true, and
 * onLoadMore calls it with false. The presenter answers through showPatients, closeRefresh and the
 * footer methods. The patients list is handed to PatientAdapter by reference, so showPatients
 * changes it in place and then notifies the LoadMoreAdapter that wraps it. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list;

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
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.patient_adapter_viewholder.PatientAdapter;
import com.cyvoto.doctor.ui.follow_up.end_follow_up_plan.PlanEndedEvent;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientListActivity extends BaseMvpActivity implements ItemClickListener<UserInfo>, LoadMoreAdapter.LoadMoreListener, PatientListView {
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Created in initView and passed as the same instance to PatientAdapter; showPatients clears
     * and appends to it.
     */
    List<UserInfo> patients;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Intent extra keys, shared by start and onCreate.
     */
    public static final String EXTRA_TYPE = "PARAM_TYPE";
    public static final String EXTRA_FUVID = "PARAM_FUVID";
    private String fuvId;
    /**
     * Defaults to 1 when the extra is absent. It picks the toolbar title and is passed unchanged
     * to every loadPatients call.
     */
    private int type;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_list);

        // A missing type extra yields 1; a missing id yields null, which goes to the query as is.
        type=getIntent().getIntExtra(EXTRA_TYPE,1);
        fuvId=getIntent().getStringExtra(EXTRA_FUVID);
        initView();
        // Paired with the unregister in onDestroy so the bus stops delivering to a finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 结束随访计划后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onRefreshEvent(PlanEndedEvent event){
        // Delivered on the main thread. autoRefresh runs the handler set in initView, which
        // reloads from page 1 with refresh true.
        mRefreshLayout.autoRefresh();
    }
    @Override
    public void initView() {
        patients=new ArrayList<>();
        // Type 1 gets the first title; any other value gets the second.
        if (type==1) {
            setToolbarTitle("正常人数");
        }else {
            setToolbarTitle("未反馈人数");
        }
        PatientAdapter adapter=new PatientAdapter(patients);
        adapter.setOnItemClickListener(this);
        // The wrapper adds the load-more footer, so list changes are reported to it rather than to
        // PatientAdapter.
        loadMoreAdapter = new LoadMoreAdapter(this,adapter);
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(loadMoreAdapter);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((PatientListPresenter) mPresenter).loadPatients(fuvId,type,true);
            }
        });
        // Starts the first load through the same refresh handler a pull would use.
        mRefreshLayout.autoRefresh();
    }
    public PatientListPresenter newPresenter() {
        return new PatientListPresenter();
    }

    @Override
    public void closeRefresh() {
        // Load-more results also call closeRefresh, so refreshComplete runs only while a pull
        // refresh is active.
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
        // Failed, complete and hidden states all only hide the footer; showLoadMore is the one
        // call that shows it.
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
    public void onItemClick(View view, UserInfo data, int position) {
        PatientPersonalInfoActivity.start(this,data.getUid());

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        ((PatientListPresenter) mPresenter).loadPatients(fuvId,type,false);
    }
    /**
     * Carries the plan id and type that onCreate reads back with the same keys.
     */
    public static void start(Context context, String param, int type) {
        Intent intent = new Intent(context, PatientListActivity.class);
        intent.putExtra(EXTRA_FUVID,param);
        intent.putExtra(EXTRA_TYPE,type);
        context.startActivity(intent);

    }

    @Override
    public void showPatients(List<UserInfo> info, boolean refresh) {
        // Clears and notifies before the empty check, so a refresh that returns nothing still
        // leaves a blank list. For example, 20 rows followed by a refresh returning null gives 0
        // rows.
        if (refresh){
            patients.clear();
            loadMoreAdapter.notifyDataSetChanged();
        }
        // A load-more page that is empty or null adds nothing and skips the second notify.
        if (info==null || info.size()==0){
            return;
        }
        patients.addAll(info);
        loadMoreAdapter.notifyDataSetChanged();
    }
}
