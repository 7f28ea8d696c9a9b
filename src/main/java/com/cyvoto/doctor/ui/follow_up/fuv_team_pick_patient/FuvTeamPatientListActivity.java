/*
 * Shows the patients of one follow-up team, whose id comes from the launching intent, and loads
 * them in pages through the presenter. onCreate, pull-to-refresh and FuvManageEvent reload from
 * the start with true, while onLoadMore asks for the next page with false. The presenter answers
 * through onPatientsLoaded and the footer methods. Tapping a patient who already has a plan opens
 * a dialog to edit it. A successful edit or a received event sets planChanged, which makes finish
 * post FuvManageEvent for other screens.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_pick_patient.FuvPickPatientActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuvTeamPatientListActivity extends
        BaseMvpActivity<FuvTeamPatientListPresenter> implements LoadMoreAdapter.LoadMoreListener,
        PatientListView<UserInfo>, OnItemClickListener {

    /**
     * Intent extra key for the team id, read again on each getTeamId call.
     */
    private static final String EXTRA_TEAM_ID_KEY = "extra_team_id";
    /**
     * Request code that both add buttons pass to FuvPickPatientActivity.
     */
    private static final int REQUEST_PICK_PATIENT = 1001;

    /**
     * Shared with PatientListAdapter; onPatientsLoaded clears it and appends to it.
     */
    private List<UserInfo> patients = new ArrayList<>();

    @Override
    public FuvTeamPatientListPresenter createPresenter() {
        // Goes through the public createListPresenter, so overriding that method changes the
        // presenter used.
        return createListPresenter();
    }

    @BindView(R.id.layout_empty)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mListRecycler;

    private LoadMoreAdapter patientAdapter;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, FuvTeamPatientListActivity.class);
        intent.putExtra(EXTRA_TEAM_ID_KEY, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_fuv_team_pick_patient_list);
        showLoading();
        loadPatients(true);
        // Unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    public FuvTeamPatientListPresenter createListPresenter() {
        return new FuvTeamPatientListPresenter();
    }

    @Override
    public void initView() {
        setToolbarTitle("随访组患者");
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_tianjia_gray);

        mListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the recycler only through a weak reference and hands it back as the
        // parent in click callbacks.
        PatientListAdapter adapter = new PatientListAdapter(patients, mListRecycler);
        adapter.setListener(this);
        patientAdapter = new LoadMoreAdapter(this, adapter);
        patientAdapter.setOnLoadListener(this);
        // The footer stays hidden until the presenter calls showLoadMore.
        patientAdapter.hideLoadMoreView();
        mListRecycler.setAdapter(patientAdapter);

        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPatients(true);
            }
        });

    }

    private String getTeamId() {
        return getIntent().getStringExtra(EXTRA_TEAM_ID_KEY);
    }

    @Override
    public void onRetry() {

    }

    /**
     * The flag goes to the presenter unchanged: true for a full reload, false for the next page.
     */
    private void loadPatients(boolean refresh) {
        mPresenter.loadPatients(getTeamId(), refresh);
    }

    private void stopRefreshing() {
        // Only completes an active pull, so calls after a non-pull load leave the layout alone.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        loadPatients(false);
    }

    @Override
    public void onPatientsLoaded(List<UserInfo> patients, boolean resetPager) {
        // Old rows are cleared and the empty view is chosen only on reset pages, from that batch
        // alone. Appended pages never change which view is visible.
        if (resetPager) {
            this.patients.clear();
            if (patients.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
        }
        this.patients.addAll(patients);
        patientAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        super.showLoading(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showToast(CharSequence text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void closeRefresh() {
        stopRefreshing();
    }

    @Override
    public void showLoadMore() {
        patientAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        patientAdapter.hideLoadMoreView();
    }

    @Override
    public void showLoadCompete() {
        // showLoadComplete is followed at once by hideLoadMoreView, so the footer ends up hidden.
        patientAdapter.showLoadComplete();
        hideLoadFooter();
    }

    @Override
    public void hideLoadFooter() {
        patientAdapter.hideLoadMoreView();
    }

    /**
     * The empty layout's add button and the toolbar icon both open the patient picker for this
     * team.
     */
    @OnClick(R.id.rl_empty_add)
    public void onClick(View v) {
        FuvPickPatientActivity.startForResult(this, getTeamId(), REQUEST_PICK_PATIENT);
    }

    @Override
    public void onRightIconClickListener(View v) {
        FuvPickPatientActivity.startForResult(this, getTeamId(), REQUEST_PICK_PATIENT);
    }

    @Override
    public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder holder, int position, long id) {
        // 患者已添加随访计划，则点击患者可编辑随访计划
        if (patients.get(position).hasProject) {
            SetFuvPlanDialogFragment.show(patients.get(position).getUid(), getTeamId(),
                    getSupportFragmentManager(), "setFuvPlan",
                    new SetFuvPlanDialogFragment.OnSetFuvPlanListener() {
                        @Override
                        public void onPlanPicked(boolean success, String msg) {
                            if (success) {
                                // Set before reloading, so leaving the screen later tells other
                                // screens that a plan changed.
                                planChanged = true;
                                loadPatients(true);
                            }
                        }
                    });
        }
    }

    /**
     * Becomes true after an edit here or a received FuvManageEvent; finish reads it.
     */
    private boolean planChanged;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (planChanged) { // 如果随访计划被更改，需要通知其他相关页面数据更新
            EventBus.getDefault().post(new FuvManageEvent());
        }
    }

    /**
     * MAIN thread mode runs the reload on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanChanged(FuvManageEvent event) {
        planChanged = true;
        loadPatients(true);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. The extra itemView field holds the
     * same view as the base class field.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_fuv_team_pick_ic_portrait)
        SimpleDraweeView portrait;

        @BindView(R.id.item_fuv_team_pick_tv_name)
        TextView name;

        @BindView(R.id.item_fuv_team_picktv_age)
        TextView age;

        @BindView(R.id.item_fuv_team_pick_tv_project)
        TextView project;

        @BindView(R.id.item_fuv_team_pick_tv_desc)
        TextView desc;

        @BindView(R.id.item_fuv_team_pick_btn_add)
        TextView addBtn;

        View itemView;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    static class PatientListAdapter extends RecyclerView.Adapter<MyViewHolder> implements
            View.OnClickListener {

        /**
         * Tag keys for the row position and its holder. Both the row and its button carry them, so
         * one onClick serves both.
         */
        private final int tagFirstKey = R.id.tag_first;
        private final int tagSecondKey = R.id.tag_second;

        private List<UserInfo> patients;

        /**
         * get() may return null once the RecyclerView is collected; that value is passed on as is.
         */
        private WeakReference<ViewGroup> parentRef;
        private com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient.OnItemClickListener listener;

        PatientListAdapter(List<UserInfo> patients, ViewGroup parent) {
            this.patients = patients;
            this.parentRef = new WeakReference<>(parent);
        }

        public void setListener(com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient
            .OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root drops the layout_ attributes of the item's XML root.
            View view = View.inflate(parent.getContext(), R.layout.item_fuv_team_pick_patient,
                    null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            UserInfo patient = patients.get(position);
            // A null entry leaves the recycled holder showing the previous row's content, tags and
            // listeners.
            if (patient != null) {
                holder.portrait.setImageURI(patient.getAvatar());
                holder.name.setText(patient.getName());
                holder.project.setText(patient.getDiseasesName());
                holder.age.setText(patient.getAge() + "岁");
                holder.desc.setText(TextUtils.isEmpty(patient.fuvProjectName)
                        ? "等待加入随访计划" : patient.fuvProjectName);

                // The add button appears only for patients who have a plan, and its click reaches
                // the same onItemClick as the row.
                holder.addBtn.setVisibility(patient.hasProject ? View.VISIBLE : View.GONE);
                holder.addBtn.setOnClickListener(this);
                // Tags are rewritten on every bind, so a recycled view reports its current
                // position.
                holder.addBtn.setTag(tagFirstKey, position);
                holder.addBtn.setTag(tagSecondKey, holder);

                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(tagFirstKey, position);
                holder.itemView.setTag(tagSecondKey, holder);
            }
        }

        @Override
        public int getItemCount() {
            return patients.size();
        }

        @Override
        public void onClick(View v) {
            // setListener must have been called before any click. getItemId is not overridden, so
            // the id passed is RecyclerView.NO_ID.
            int position = (int) v.getTag(tagFirstKey);
            MyViewHolder holder = (MyViewHolder) v.getTag(tagSecondKey);
            listener.onItemClick(parentRef.get(), holder, position, getItemId(position));
        }
    }
}
