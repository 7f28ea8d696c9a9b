/*
 * Lets the user pick a patient from a paged, searchable list and then either place a call to that
 * patient or open a share dialog. initView reads the launch extras and wraps a
 * PatientSearchAdapter in a LoadMoreAdapter. It also loads the first page and hooks up load-more
 * and search. loadPatients appends each response to the shared patients list, steered by the page
 * and reset fields. itemClick chooses the follow-up from entryType: either a confirm dialog that
 * leads to callPatient, or a PatientShareDialog that carries bannerInfo.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.CallResponse;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientSearchAdapter;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.PatientShareDialog;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.EmptyDialogActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PatientPickActivity
 * 描述：用于选择患者用
 */

public class PatientPickActivity extends BaseActivity implements ItemClickListener<UserInfo> {

    /**
     * The number of rows requested per page from searchPatients.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * An entryType with this value makes a tap on an item offer a call instead of sharing.
     */
    public static final int TYPE_FREE_CALL = 1;

    private static final String BANNER_INFO_EXTRA = "banner_info";
    private static final String EN_TYPE_EXTRA = "en_type";

    /**
     * Wraps patientAdapter to add the footer that shows load-more, load-complete or nothing.
     */
    LoadMoreAdapter loadMoreAdapter;
    private PatientSearchAdapter patientAdapter;

    @BindView(R.id.search_view)
    BNSearchView mSearchView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The backing list shared with patientAdapter; it is mutated in place and then announced with
     * notifyDataSetChanged.
     */
    private List<SearchUserInfoResponse> patients = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PatientService patientApi;
    private String keyword;

    private BannerInfo bannerInfo;
    private int entryType;

    /**
     * The next page to request. It starts at 1, is raised after each successful response, and goes
     * back to 1 on a new search.
     */
    private int page = 1;
    /**
     * When true, the next response replaces the list instead of appending to it. A search sets it,
     * and load-more clears it.
     */
    private boolean reset;

    /**
     * Starts the picker in share mode. The banner is passed to PatientShareDialog when an item is
     * tapped.
     */
    public static void startWithBanner(Context context, BannerInfo info) {
        Intent intent = new Intent(context, PatientPickActivity.class);
        intent.putExtra(BANNER_INFO_EXTRA, info);
        context.startActivity(intent);
    }

    /**
     * Starts the picker with an entry type; TYPE_FREE_CALL switches item taps to the call flow.
     */
    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, PatientPickActivity.class);
        intent.putExtra(EN_TYPE_EXTRA, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.fragment_search_patient);
    }

    @Override
    public void initView() {
        bannerInfo = (BannerInfo) getIntent().getSerializableExtra(BANNER_INFO_EXTRA);
        // A launch without this extra gets 0, which is not TYPE_FREE_CALL, so it behaves as share
        // mode.
        entryType = getIntent().getIntExtra(EN_TYPE_EXTRA, 0);

        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        patientApi = new PatientApi();

        patientAdapter = new PatientSearchAdapter(patients);
        loadMoreAdapter = new LoadMoreAdapter(mContext, patientAdapter);
        // The footer stays hidden until the first response says whether more pages exist.
        loadMoreAdapter.hideLoadMoreView();

        patientAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(loadMoreAdapter);

        // The first load runs with keyword still null, at page 1, and with reset false; the list
        // is empty at that point, so appending gives the same result as replacing.
        loadPatients(keyword);

        if (entryType == TYPE_FREE_CALL) {
            setToolbarTitle("免费电话");
        } else {
            setToolbarTitle("选择患者");
        }
        loadMoreAdapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Load-more appends the next page under the last search keyword.
                reset = false;
                loadPatients(keyword);
            }
        });

        mSearchView.setSearchListener(new EmptyDialogActionListener() {
            @Override
            public void onSelected(String selectValue) {
                super.onSelected(selectValue);
                // A new search restarts at page 1 and sets reset, so the response replaces the old
                // rows instead of being added after them.
                page = 1;
                reset = true;
                keyword = selectValue;
                loadPatients(selectValue);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        mSearchView.setHidenCancel(true);
    }

    /**
     * Requests one page for keyword with the current page and PAGE_SIZE. Each success raises page
     * by one, so two loads in a row ask for pages 1 and then 2.
     */
    private void loadPatients(String keyword) {
        patientApi.searchPatients(UserSession.getInstance().getUid2(), null, 0,
                keyword, page, PAGE_SIZE, new TypedCallback<ListResponse<SearchUserInfoResponse>>() {
                    @Override
                    public void onSuccess(ListResponse<SearchUserInfoResponse> data, String code, String msg) {
                        handleResponse((ListResponse<SearchUserInfoResponse>) data, code, msg);
                    }

                    public void handleResponse(ListResponse<SearchUserInfoResponse> res, String code, String msg) {
                        // reset stays true after a search until load-more clears it.
                        if (reset) {
                            patients.clear();
                        }
                        patients.addAll(res.getList());
                        // The adapter status is 2 when the list holds rows and 1 when it is empty.
                        if (PatientPickActivity.this.patients.size() != 0) {
                            patientAdapter.setStatus(2);
                        } else {
                            patientAdapter.setStatus(1);
                        }
                        //判断是否加载更多
                        if (res.getNext() == 0) {
                            // On the last page the footer shows load-complete only when more than
                            // 10 rows are listed. With 15 rows it shows load-complete; with 8 rows
                            // the footer is hidden.
                            if (PatientPickActivity.this.patients.size() > 10) {
                                loadMoreAdapter.showLoadComplete();
                            } else {
                                loadMoreAdapter.hideLoadMoreView();
                            }
                        } else {
                            loadMoreAdapter.showLoadMore();
                        }
                        loadMoreAdapter.notifyDataSetChanged();
                        // This runs only on success, so a failed load leaves page unchanged, and a
                        // later load-more asks for the same page again.
                        page++;
                    }

                    @Override
                    public void onFailed(String data, String code, String msg) {
                        // On failure the list is left as it was, and only the footer is hidden.
                        loadMoreAdapter.hideLoadMoreView();
                    }
                });
    }


    @Override
    public void itemClick(View view, UserInfo item, int position) {
        if (entryType == TYPE_FREE_CALL) {
            setUmengEvent("患者主页-联系患者");
            String tipMsg = getString(R.string.call_remind);
            SpannableString targetTip = new SpannableString(tipMsg);
            // The span covers the whole message, from 0 to its length, and colors it with
            // primary_text. The cancel label below uses secondary_text in the same way.
            targetTip.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color
                    .primary_text, null)), 0, tipMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String strCancel = "取消";
            SpannableString ssCancel = new SpannableString(strCancel);
            ssCancel.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color
                    .secondary_text, null)), 0, strCancel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            DialogHelper.showTwoButtonDialog(this, "温馨提示", targetTip, ssCancel, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The dialog is dismissed before the call request starts, and that
                            // request shows its own loading indicator.
                            callPatient(item.getUid());
                        }
                    });
        } else {
            PatientShareDialog shareDialog = new PatientShareDialog(mContext, null, item, bannerInfo);
            shareDialog.show();
        }
    }

    /**
     * Shows the loading indicator, asks the API to call the patient with uid, and then hides the
     * indicator in both the success path and the failure path.
     */
    public void callPatient(String uid) {
        showLoading();
        patientApi.callPatient(uid, new TypedCallback<CallResponse>() {
            @Override
            public void onSuccess(CallResponse data, String code, String msg) {
                handleResponse((CallResponse) data, code, msg);
            }

            public void handleResponse(CallResponse res, String code, String msg) {
                // Success ends with an alert that has a single button to dismiss it.
                hideLoading();
                DialogHelper.showAlertWithButton(mContext, "温馨提示", "请注意接听", "确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
            }

            @Override
            public void onFailed(String data, String code, String msg) {
                hideLoading();
                // On failure the server's message is shown as a toast.
                showToast(msg);
            }
        });
    }
}
