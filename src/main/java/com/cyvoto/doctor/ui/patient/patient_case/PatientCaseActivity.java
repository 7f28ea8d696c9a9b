/*
 * Lists one patient's case history records for a doctor, with four checkbox filters,
 * pull-to-refresh and load-more. The patient key and doctor id arrive as extras; every load goes
 * through the presenter with both of them plus a JSON array of type codes built from the checked
 * boxes, and results come back through showCases, which either replaces or extends the list. Each
 * response that replaces the list is stored with Hawk under a key made from class name, infos and
 * doctor id, and a stored response is shown at once on the next open before the automatic refresh.
 * An EventBus refresh event restarts the pull refresh, so the registration in onCreate is matched
 * by the unregister in onDestroy.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.MdtInfo;
import com.cyvoto.doctor.model.pojo.PatientCaseItemInfo;
import com.cyvoto.doctor.model.pojo.PatientcaseResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.im.chatgroup.GroupPickContactsActivity;
import com.cyvoto.doctor.ui.inquiry.patient_disease_data.PatientDiseaseDataActivity;
import com.cyvoto.doctor.ui.patient.add_hospital_consult.AddDiagnoRecordActivity;
import com.orhanobut.hawk.Hawk;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 患者病历
 */

public class PatientCaseActivity extends BaseMvpActivity implements CompoundButton
        .OnCheckedChangeListener, ItemClickListener<PatientCaseItemInfo>,
        LoadMoreAdapter.LoadMoreListener, PatientCaseView {
    /**
     * Patient key: passed to every load, used in the cache key and handed to the add-record and
     * chat screens.
     */
    public static final String EXTRA_INFOS = "PARAM_INFOS";
    /**
     * Doctor whose records are listed; startWithDefaultDoctor fills it with the session's uid2.
     */
    public static final String EXTRA_DOCTOR_ID = "PARAM_DOCTORID";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.cb_yiyuanjiuzhen)
    CheckBox mCbYiyuanjiuzhen;
    @BindView(R.id.cb_suifang)
    CheckBox mCbSuifang;
    @BindView(R.id.cb_kangfuzixun)
    CheckBox mCbKangfuzixun;
    @BindView(R.id.cb_kangfurizhi)
    CheckBox mCbKangfurizhi;
    @BindView(R.id.tv_add_yiyuanjiuzhen)
    TextView mTvAddYiyuanjiuzhen;
    @BindView(R.id.tv_contact_patient)
    TextView mTvContactPatient;
    private String infos;
    /**
     * Wraps the row adapter and owns the load-more footer; list changes are announced on this
     * wrapper, not on the inner adapter.
     */
    private LoadMoreAdapter loadMoreWrapper;
    private PatientDynamicAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so showCases changes it in place rather
     * than replacing it.
     */
    private List<PatientCaseItemInfo> items;
    private String doctorId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering
        // refresh events to a destroyed screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_patient_case);
        infos = getIntent().getStringExtra(EXTRA_INFOS);
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        setToolbarTitle(R.string.title_activity_patient_case);
        // Has to exist before initView, which hands this list to the adapter.
        items = new ArrayList<>();
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PatientCaseRefreshEvent event) {
        // autoRefresh runs the PtrHandler below, so an outside event reloads from the start with
        // the current filters.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        adapter = new PatientDynamicAdapter(items, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMoreWrapper = new LoadMoreAdapter(this, adapter);
        // The footer stays hidden until the presenter calls showLoadMore.
        loadMoreWrapper.hideLoadMoreView();
        loadMoreWrapper.setOnLoadListener(this);
        mRecyclerView.setAdapter(loadMoreWrapper);
        // A pull refresh always reloads from the start (clear true) with the current filters.
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((PatientCasePresenter) mPresenter).loadPatientCases(doctorId, infos, buildFilterParam(), true);
            }
        });

        mCbKangfuzixun.setOnCheckedChangeListener(this);
        mCbSuifang.setOnCheckedChangeListener(this);
        mCbYiyuanjiuzhen.setOnCheckedChangeListener(this);
        mCbKangfurizhi.setOnCheckedChangeListener(this);
        // Cache key example: with infos "p1" and doctorId "d1" the key is the class name followed
        // by "_p1_d1".
        PatientcaseResponse response = (PatientcaseResponse) Hawk.get(getClass().getName()
                + "_" + infos + "_" + doctorId);

        // Showing the cached response with clear true also writes it back under the key built from
        // its own doctor id.
        if (response != null) {
            showCases(response, true);
        }


        // The network refresh then replaces whatever the cache showed.
        mRefreshLayout.autoRefresh();
    }

    public PatientCasePresenter newPresenter() {
        return new PatientCasePresenter();
    }


    /**
     * 联系聊天
     */
    @Override
    public void onRightIconClickListener(View view) {
        // patient stays null until a response with a patient has been shown, so before that the
        // icon does nothing.
        if (patient != null) {
            GroupPickContactsActivity.startWithPatient(this, patient, 2);
        }

    }


    public static void start(Context context, String infos, String doctorId) {
        Intent intent = new Intent(context, PatientCaseActivity.class);
        intent.putExtra(EXTRA_INFOS, infos);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        context.startActivity(intent);
    }

    /**
     * Uses the logged-in doctor's uid2, which is also the id showCases compares against to show
     * the bottom bar.
     */
    public static void startWithDefaultDoctor(Context context, String infos) {
        start(context, infos, UserSession.getInstance().getUid2());
    }

    @OnClick(R.id.tv_add_yiyuanjiuzhen)
    public void toAddHospConsul() {
        AddDiagnoRecordActivity.start(this, infos);
    }

    @OnClick(R.id.tv_contact_patient)
    public void contactPatient() {
        // Same guard as the chat icon: no patient yet means no chat.
        if (patient != null) {
            ChatActivity.toActivity(mContext, 1, infos, patient.getRoleId());
        }
    }

    @Override
    public void closeRefresh() {
        // Only ends a refresh that is running, so loads started by load-more or by a filter change
        // leave an idle layout alone.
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
    public void onRetry() {

    }

    /**
     * Asks for the next page; when nothing is loaded yet it loads from the start instead, by
     * passing clear as items.size() == 0.
     */
    @Override
    public void onLoadMore() {
        ((PatientCasePresenter) mPresenter).loadPatientCases(doctorId, infos, buildFilterParam(), items.size() == 0);
    }

    @Override
    public synchronized void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Jumps to the top so the reloaded first rows are what the user sees.
        mRecyclerView.scrollToPosition(0);
        ((PatientCasePresenter) mPresenter).loadPatientCases(doctorId, infos, buildFilterParam(), true);
    }

    private UserInfo patient;

    /**
     * With clear the list is emptied and the whole response is cached; without it the new records
     * are appended. Either way the patient and the bottom bar follow the latest response.
     */
    @Override
    public void showCases(PatientcaseResponse response, boolean clear) {
        List<PatientCaseItemInfo> list = response.getList();
        UserInfo patient = response.getPatient();
        if (clear) {
            items.clear();
            Hawk.put(getClass().getName() + "_" + infos + "_" + response.getDoctorId(),
                    response);
        }
        items.addAll(list);
        loadMoreWrapper.notifyDataSetChanged();
        // Replaced on every response, including by null when the response carries no patient.
        this.patient = patient;
        // The bottom actions are shown only when there is a patient and the listed records belong
        // to the logged-in doctor.
        if (this.patient != null && UserSession.getInstance().getUid2().equals(response
                .getDoctorId
                ())) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the codes in a fixed order 2, 1, 3, 7, whatever order the boxes were checked in.
     * Example: only mCbSuifang and mCbKangfurizhi checked gives "[3,7]"; no box checked gives
     * "[]".
     */
    private String buildFilterParam() {
        boolean chekYiyuanjiuzhen = mCbYiyuanjiuzhen.isChecked();
        boolean checkKangfuzixun = mCbKangfuzixun.isChecked();
        boolean checkSuifang = mCbSuifang.isChecked();
        boolean checkKangfurizhi = mCbKangfurizhi.isChecked();

        JSONArray array = new JSONArray();
        if (chekYiyuanjiuzhen) {
            array.put(2);
        }
        if (checkKangfuzixun) {
            array.put(1);
        }
        if (checkSuifang) {
            array.put(3);
        }
        if (checkKangfurizhi) {
            array.put(7);
        }
        return array.toString();
    }

    @BindView(R.id.layout_bottom)
    View mBottomView;

    /**
     * Each box's enabled state is set straight from the flag the presenter passes.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        mCbYiyuanjiuzhen.setEnabled(refresh);
        mCbSuifang.setEnabled(refresh);
        mCbKangfuzixun.setEnabled(refresh);
        mCbKangfurizhi.setEnabled(refresh);
    }

    @Override
    public void itemClick(View view, PatientCaseItemInfo model, int position) {

        // Types 1 and 2 open screens directly, 5 and 6 go through the presenter, and any other
        // type does nothing on click.
        int recordType = model.getRecordType();
        switch (recordType) {
            case 1:
                PatientDiseaseDataActivity.startWithConsultData(this, model.getConsult());
                break;
            case 2:
                MdtInfo mdtInfo = model.getMdt();
                // Uses the patient's name, so it depends on showCases having set patient.
                PatientMdtDetailActivity.start(mContext, mdtInfo.getId(), patient.getName(), 2);
                break;
            case 5:
                ((PatientCasePresenter) mPresenter).openCaseDetail(this, model.getBizId());
                break;
            case 6:
                ((PatientCasePresenter) mPresenter).openPatientRecord(this, model.getRecovery().getId());
                break;

            default:
                break;
        }
    }
}
