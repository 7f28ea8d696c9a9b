/*
 * Lists patients reported since a given time, page by page, and lets the doctor put one of them on
 * a follow-up plan. initView builds the adapter chain and asks for the first page. Each onLoadMore
 * asks for the next page using the shared page counter. onResume reloads the doctor's plans into
 * plans, which showPlanPicker reads when a row is tapped. The plan picked there goes with the
 * patient id, as a JSON array, to invitePatient, which drops that row once the server accepts it.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientPersonalAdapter;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.customview.WheelPickerDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访患者
 */
public class FuvPatientReportActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener {

    /**
     * Intent extra key that start writes and initView reads back into lastTime.
     */
    private static final String LAST_TIME_KEY = "last_time";
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.toolbar)
    CustomToolbar mToolBar;
    @BindView(R.id.tv_empty)
    TextView mtvEmpty;
    private LinearLayoutManager layoutManager;
    private PatientApi patientApi;

    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Time value from the launching intent, sent unchanged with every patient page request.
     */
    private String lastTime;

    private List<PatientPersonalInfo> patients = new ArrayList<>();
    private PatientPersonalAdapter adapter;
    /**
     * Next page to request, starting at 1. It only advances on a successful load, so a failed
     * request leaves it on the same page.
     */
    private int page = 1;

    private FollowUpApi fuvApi;
    /**
     * Plans from the latest successful loadPlans call. Their order matches the picker rows built
     * in showPlanPicker.
     */
    private List<FlupStatisticsDetailInfo> plans = new ArrayList<>();

    /**
     * lastTime may be null; it is stored and later sent as it is.
     */
    public static void start(Context context, String lastTime) {
        Intent intent = new Intent(context, FuvPatientReportActivity.class);
        intent.putExtra(LAST_TIME_KEY, lastTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a plan created from the empty-plans dialog is picked up on
        // returning to this screen.
        loadPlans();
    }

    @Override
    public void initView() {
        mToolBar.setMainTitle("添加计划");
        lastTime = getIntent().getStringExtra(LAST_TIME_KEY);
        patientApi = new PatientApiImpl();
        fuvApi = new FollowUpApiImpl();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter shares the patients list, so edits to it appear after notifyDataSetChanged
        // on the wrapping LoadMoreAdapter.
        adapter = new PatientPersonalAdapter(null, patients);
        loadMoreAdapter = new LoadMoreAdapter(mContext, adapter);
        // The footer stays hidden until a loaded page reports that more pages exist.
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerview.setAdapter(loadMoreAdapter);
        adapter.setOnItemClickListener(new ItemEventListener<PatientPersonalInfo>() {
            @Override
            public void itemClick(View v, final PatientPersonalInfo entity, final int position) {
                // The position is kept so that invitePatient can remove this row after a
                // successful invite.
                showPlanPicker(entity.getPatientId(), position);

            }

            @Override
            public void itemLongClick(View v, PatientPersonalInfo entity, int position) {

            }

        });
        loadPatients();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_wqhztj,
                null);
        // setCompoundDrawables draws nothing sensible without bounds, so the drawable is sized to
        // its intrinsic minimum first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mtvEmpty.setCompoundDrawablePadding(10);
        mtvEmpty.setCompoundDrawables(null, drawable, null, null);
    }

    private void loadPatients() {
        patientApi.listReportedPatients(lastTime, page, new TypedCallback<ListResponse<PatientPersonalInfo>>() {
            @Override
            public void onSuccess(ListResponse<PatientPersonalInfo> resp, String code,
                                  String message) {
                // Pages are appended, never replaced, so patients grows across loads.
                patients.addAll(resp.getList());
                page++;
                // next == 1 means another page exists. Otherwise the footer depends on the total:
                // with 25 patients it shows "load complete", with 8 it is hidden.
                if (resp.getNext() == 1) {
                    loadMoreAdapter.showLoadMore();
                } else {
                    if (patients.size() > 10) {
                        loadMoreAdapter.showLoadComplete();
                    } else {
                        loadMoreAdapter.hideLoadMoreView();
                    }
                }
                // The empty view shows only when no page so far has returned a patient.
                if (patients.size() > 0) {
                    mtvEmpty.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    mtvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                }
                loadMoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorNo, String respCode, String message) {
                // On failure only the footer is hidden; page is unchanged and loaded rows stay.
                loadMoreAdapter.hideLoadMoreView();
            }

        });
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        loadPatients();
    }

    private void loadPlans() {
        fuvApi.getFlupStatistics(new TypedCallback<ListResponse<FlupStatisticsDetailInfo>>() {
            @Override
            public void onSuccess(ListResponse<FlupStatisticsDetailInfo> resp, String code, String message) {
                // Cleared first so repeated resumes replace the plans rather than duplicate them.
                plans.clear();
                plans.addAll(resp.getList());
            }

            @Override
            public void onFailed(String errorNo, String respCode, String errorMsg) {

            }
        });
    }

    private void showPlanPicker(final String patientId, final int position) {
        // With no plans there is nothing to pick, so a dialog offers to open
        // MyFollowPlanLibActivity instead.
        if (plans.size() <= 0) {
            DialogHelper.showTwoButtonDialog(mContext, null, "你还没有创建随访计划哟~", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "创建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyFollowPlanLibActivity.start(mContext, 1);
                        }
                    }).show();
            return;
        }
        List<String> data = new ArrayList<>();
        List<String> patientIds = new ArrayList<>();
        patientIds.add(patientId);
        // The single patient id is wrapped in a list, so Gson yields a JSON array, e.g. id p7
        // becomes ["p7"].
        final String json = new Gson().toJson(patientIds);
        // Picker rows are added in plans order, so the picker index maps straight back into plans.
        for (FlupStatisticsDetailInfo info : plans) {
            data.add(info.getName());
        }
        new WheelPickerDialog().show(mContext, data, new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onConfirm(String person, int index) {
                FlupStatisticsDetailInfo flupStatisticsDetailInfo = plans.get(index);
                invitePatient(flupStatisticsDetailInfo.getId(), json, position);
                // Echoes the chosen plan name.
                showToast(person);
            }

            @Override
            public void onDismissed() {

            }
        });
    }

    /**
     * Sends the plan id and patient JSON through cancelFuv, with a loading indicator shown. On
     * success the row at position is removed; on failure the server's message is shown and the
     * list is left as it was.
     */
    private void invitePatient(String id, String json, final int position) {
        showLoading();
        fuvApi.cancelFuv(id, json, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object resp, String code, String message) {
                hideLoading();
                showToast("邀请成功");
                // position is the index captured at click time; removing it shifts every later row
                // up by one.
                patients.remove(position);
                loadMoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorNo, String respCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

}
