/*
 * Shows a paged list of reported patients since the time passed at launch, and opens a patient's
 * detail screen when a row is tapped. initView reads the extra, wraps a PatientPersonalAdapter in
 * a LoadMoreAdapter, and starts the first loadReports. The activity itself is the load-more
 * listener, so each footer request calls loadReports for the next page. The responses only append
 * to reports, and that list also decides whether the empty placeholder or the list is shown.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.content.Context;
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
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientPersonalAdapter;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PatientReportActivity
 * 描述：上报患者列表
 */

public class PatientReportActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener {

    /**
     * The intent extra that carries the start time passed to listReportedPatients.
     */
    private static final String EXTRA_LAST_TIME = "last_time";

    private PatientPersonalAdapter reportAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    @BindView(R.id.toolbar)
    CustomToolbar mToolBar;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_empty)
    TextView mtvEmpty;

    /**
     * Backing rows shared with reportAdapter. No code here clears the list, so it only grows
     * across pages.
     */
    private List<PatientPersonalInfo> reports = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PatientService patientApi;
    private String lastTime;

    /**
     * The next page to request; it starts at 1 and is raised after each successful response.
     */
    private int page = 1;

    /**
     * Launches the list for reports from beginDate, which is sent unchanged as the lastTime query
     * value.
     */
    public static void start(Context from, String beginDate) {
        Intent intent = new Intent(from, PatientReportActivity.class);
        intent.putExtra(EXTRA_LAST_TIME, beginDate);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);
    }

    @Override
    public void initView() {
        mToolBar.setMainTitle(getString(R.string.patient_new));
        // A launch without the extra leaves lastTime null, and that null is passed to the API call
        // as is.
        lastTime = getIntent().getStringExtra(EXTRA_LAST_TIME);
        patientApi = new PatientApi();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);

        reportAdapter = new PatientPersonalAdapter(null, reports);
        loadMoreAdapter = new LoadMoreAdapter(mContext, reportAdapter);
        // The footer stays hidden until the first response.
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerview.setAdapter(loadMoreAdapter);

        reportAdapter.setOnItemClickListener(new ItemEventListener<PatientPersonalInfo>() {
            @Override

            public void itemClick(View view, PatientPersonalInfo item, int position) {
                PatientPersonalInfoActivity.start(mContext, item.getPatientId());
            }

            @Override
            public void itemLongClick(View view, PatientPersonalInfo item, int position) {

            }
        });
        // The first page is requested before the empty-state icon is set up, but the response
        // arrives through a callback.
        loadReports();

        // setCompoundDrawables does not size the drawable, so bounds are set to its minimum size
        // first. Without them it would not be drawn.
        Drawable drawableTop = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_wqhztj, null);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        mtvEmpty.setCompoundDrawablePadding(10);
        mtvEmpty.setCompoundDrawables(null, drawableTop, null, null);
    }


    /**
     * Fetches one page of reported patients since lastTime, then updates the footer, the
     * visibility of the empty view, and the adapter.
     */
    private void loadReports() {
        patientApi.listReportedPatients(lastTime, page, new TypedCallback<ListResponse<PatientPersonalInfo>>() {
            @Override
            public void onSuccess(ListResponse<PatientPersonalInfo> data, String code, String msg) {
                handleResponse((ListResponse<PatientPersonalInfo>) data, code, msg);
            }

            public void handleResponse(ListResponse<PatientPersonalInfo> res, String code, String msg) {
                reports.addAll(res.getList());
                // page is raised on every success, so the next load asks for the following page.
                page++;

                // next equal to 1 keeps the load-more footer. Otherwise the footer shows
                // load-complete only with more than 10 rows: 12 rows show it, while 5 rows hide
                // the footer.
                if (res.getNext() == 1) {
                    loadMoreAdapter.showLoadMore();
                } else if (reports.size() > 10) {
                    loadMoreAdapter.showLoadComplete();
                } else {
                    loadMoreAdapter.hideLoadMoreView();
                }

                // With no rows the placeholder text replaces the list entirely.
                if (reports.size() > 0) {
                    mtvEmpty.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    mtvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                }
                loadMoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String data, String code, String msg) {
                // A failure changes neither the rows nor page, so the next load-more asks for the
                // same page again.
                loadMoreAdapter.hideLoadMoreView();
            }
        });

    }


    @Override
    public void onRetry() {

    }

    /**
     * Each footer request appends the next page; there is no reset path.
     */
    @Override
    public void onLoadMore() {
        loadReports();
    }
}
