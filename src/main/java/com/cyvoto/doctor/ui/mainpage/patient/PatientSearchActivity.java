/*
 * Searches the user's patients by name or phone number and opens a patient's detail screen from
 * the results. initView sets up a SearchPatientAdapter in select mode, wraps it in a
 * LoadMoreAdapter, and connects the search view. Nothing is loaded until a non-empty search is
 * submitted. searchPatients converts each result into its UserInfo and then replaces or appends
 * rows, depending on reset; onLoadMore reuses the last keyword with reset off.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.cyvoto.doctor.ui.patient.search_patient.SearchPatientAdapter;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.EmptyDialogActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PatientSearchActivity
 * 描述：搜索患者的Activity
 */

public class PatientSearchActivity extends BaseActivity implements ItemClickListener<UserInfo>, LoadMoreAdapter
        .LoadMoreListener {

    public static final int PAGE_SIZE = 20;

    @BindView(R.id.search_view)
    BNSearchView mSearchView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The next page to request. A search sets it back to 1, and each successful response raises it
     * by one.
     */
    protected int page = 1;
    protected boolean loading;

    private List<UserInfo> patients = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PatientService patientApi;
    /**
     * It starts true so that the first response replaces the list; onLoadMore sets it to false.
     */
    private boolean reset = true;
    private SearchPatientAdapter patientAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private String keyword;

    public static void start(Context context) {
        Intent i = new Intent(context, PatientSearchActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.fragment_search_patient);
    }

    @Override
    public void initView() {
        setToolbarTitle("患者");
        patientApi = new PatientApi();

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter reads the same patients list that the response handler changes.
        patientAdapter = new SearchPatientAdapter(patients);
        patientAdapter.setOnItemClickListener(this);
        patientAdapter.setSelectMode(true);
        loadMoreAdapter = new LoadMoreAdapter(mContext, patientAdapter);
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setAdapter(loadMoreAdapter);

        mSearchView.mEdInput.setHint("请输入患者姓名或手机号");

        mSearchView.setSearchListener(new EmptyDialogActionListener() {
            @Override
            public void onSelected(String selectValue) {
                super.onSelected(selectValue);
                page = 1;
                reset = true;
                // An empty submission still sets page back to 1 and reset to true, but no request
                // is sent and keyword keeps its earlier value.
                if (selectValue.length() > 0) {
                    keyword = selectValue;
                    searchPatients(selectValue);
                }
            }

            @Override
            public void onBack() {
                PatientSearchActivity.this.finish();
            }
        });

        // The toolbar is hidden because the search view supplies its own back action.
        getToolbar().setVisibility(View.GONE);
    }

    /**
     * Requests a page of results for value, using the current page and PAGE_SIZE.
     */
    private void searchPatients(String value) {
        patientApi.searchPatients(UserSession.getInstance().getUid2(), null, 0,
                value, page, PAGE_SIZE, new TypedCallback<ListResponse<SearchUserInfoResponse>>() {
                    @Override
                    public void onSuccess(ListResponse<SearchUserInfoResponse> data, String code, String msg) {
                        handleResponse((ListResponse<SearchUserInfoResponse>) data, code, msg);
                    }

                    public void handleResponse(ListResponse<SearchUserInfoResponse> res, String code, String msg) {
                        if (reset) {
                            patients.clear();
                        }
                        // The adapter holds UserInfo objects, so each search result is reduced to
                        // its patient before it is added.
                        List<UserInfo> result = new ArrayList<>();
                        for (int i = 0; i < res.getList().size(); i++) {
                            result.add(res.getList().get(i).getPatient());
                        }
                        patients.addAll(result);
                        // The adapter status is 2 when there are rows and 1 when there are none.
                        if (PatientSearchActivity.this.patients.size() != 0) {
                            patientAdapter.setStatus(2);
                        } else {
                            patientAdapter.setStatus(1);
                        }
                        //判断是否加载更多

                        if (res.getNext() == 0) {
                            // This footer has no load-complete state: the last page simply hides
                            // it, whatever the number of rows.
                            loadMoreAdapter.hideLoadMoreView();
                        } else {
                            loadMoreAdapter.showLoadMore();
                        }
                        loadMoreAdapter.notifyDataSetChanged();
                        // page is raised only on success, so a failed request leaves it unchanged
                        // for the next attempt.
                        page++;
                    }

                    @Override
                    public void onFailed(String data, String code, String msg) {
                        loading = false;
                    }
                });
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        // Load-more appends to the rows already listed, using the keyword from the last non-empty
        // search.
        reset = false;
        searchPatients(keyword);
    }

    @Override
    public void itemClick(View view, UserInfo item, int position) {
        // Opens the personal information screen for the tapped patient's uid.
        PatientPersonalInfoActivity.start(mContext, item.getUid());
    }
}
