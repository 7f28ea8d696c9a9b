/*
 * Shows a patient's profile header above a paged list of task traces, loaded through
 * MedicalRecordPresenter. initView builds the header from HeaderViewHolder, wraps
 * MedicalRecordAdapter in a LoadMoreAdapter and installs a pull-to-refresh handler that asks the
 * presenter for records with isRefresh true. lazyLoad starts that refresh. The MedicalRecordView
 * methods take the results: showRecords fills the header and the lists, the footer methods switch
 * the load-more state, and closeRefresh ends the pull. traces and records are owned here and
 * shared by reference with the adapters, so each change is followed by a notify call.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.GetInquiryDataResponse;
import com.cyvoto.doctor.model.pojo.PatientInfo;
import com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup.DiagnoRecordAdapter;
import com.cyvoto.doctor.ui.patient.add_hospital_consult.AddDiagnoRecordActivity;
import com.cyvoto.doctor.widget.ScrollLinearLayoutManager;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者资料
 */
public class MedicalRecordFragment extends BaseFragment2 implements View.OnClickListener, LoadMoreAdapter
        .LoadMoreListener, MedicalRecordView {

    /**
     * newInstance stores its first parameter under ARG_PARAM1 and its second under ARG_PARAM2;
     * onCreate reads them into bizId and patientUid.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String bizId;
    private String patientUid;
    /**
     * Trace rows shown below the header; this same list object is given to MedicalRecordAdapter,
     * so it is changed in place and never reassigned.
     */
    private List<DoctorTaskInfo> traces;
    /**
     * Diagnosis records for the header's nested list, shared with DiagnoRecordAdapter in the same
     * way.
     */
    private List<DiagnoRecordInfo> records;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private MedicalRecordAdapter serviceAdapter;
    private HeaderViewHolder headerViewHolder;
    private DiagnoRecordAdapter recordAdapter;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * The casts of mPresenter to MedicalRecordPresenter further down expect the presenter to be of
     * the type made here.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public MedicalRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the values in the arguments Bundle, not in fields, lets them survive when the system
     * re-creates the fragment.
     */
    public static MedicalRecordFragment newInstance(String param1, String param2) {
        MedicalRecordFragment fragment = new MedicalRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MedicalRecordPresenter newPresenter() {
        return new MedicalRecordPresenter();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, bizId and patientUid stay null, and later loadRecords calls pass a
        // null bizId.
        if (getArguments() != null) {
            bizId = getArguments().getString(ARG_PARAM1);
            patientUid = getArguments().getString(ARG_PARAM2);
        }

        // Both lists are created in onCreate so they exist before view setup hands them to the
        // adapters.
        traces = new ArrayList<>();
        records = new ArrayList<>();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medical_record, container, false);
    }


    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerViewHolder = new HeaderViewHolder(mRecyclerView);
        // The nested diagnosis list lives inside the header view, so it is set up here and not by
        // the outer adapter.
        headerViewHolder.mDiagnoRecordRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(getContext()));
        recordAdapter = new DiagnoRecordAdapter(records, false);
        headerViewHolder.mDiagnoRecordRecyclerView.setAdapter(recordAdapter);

        // MedicalRecordAdapter gets the header root and the traces list. LoadMoreAdapter wraps it
        // to add a footer, which starts hidden until showLoadMore is called.
        serviceAdapter = new MedicalRecordAdapter(headerViewHolder.rootView,traces);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), serviceAdapter);
        loadMoreAdapter.setOnLoadListener(this);
        loadMoreAdapter.hideLoadMoreView();
        mRecyclerView.setAdapter(loadMoreAdapter);

        // A pull asks for records with isRefresh true, which showRecords uses to drop the old
        // traces before adding the new ones.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                ((MedicalRecordPresenter) mPresenter).loadRecords(bizId,true);
            }
        });

        // Only these two header rows use this fragment as click listener, which the id switch in
        // onClick relies on.
        headerViewHolder.mLayoutInquiryRecord.setOnClickListener(this);
        headerViewHolder.mLayoutAddInquiryRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_inquiry_record:
                startAddRecord();
                break;
            case R.id.layout_inquiry_record:
                onInquiryRecordClick();
                break;
        }
    }

    private void startAddRecord() {
        Intent intent = new Intent(getContext(), AddDiagnoRecordActivity.class);
        getContext().startActivity(intent);
    }

    private void onInquiryRecordClick() {

    }


    /**
     * Starts a refresh on the refresh layout; the handler set in initView is what requests the
     * data.
     */
    @Override
    public void lazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void closeRefresh() {
        // Ends the pull only when one is running, so a call after a load-more leaves the layout
        // alone.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 展示患者数据和记录
     * @param isRefresh 是否刷新时调用到此方法
     */
    @Override
    public void showRecords(GetInquiryDataResponse data, boolean isRefresh) {

        // The header fields are rewritten on every call, whether it comes from a refresh or a
        // load-more.
        PatientInfo patient = data.getPatient();
        // Prefixing "" turns the avatar value into the String that ImageLoader takes.
        ImageLoader.setImage("" + patient.getAvatar(), headerViewHolder.mSdvLogo);
        headerViewHolder.mTvName.setText(patient.getName());
        headerViewHolder.mTvAge.setText(String.format(getString(R.string.format_age), patient.getAge() + ""));
        headerViewHolder.mTvMobile.setText(patient.getPhone() + "");

        headerViewHolder.mTvSort.setText(patient.getGroup() + "");//分组
        headerViewHolder.mTvCarePlan.setText(patient.getFuvplan() + "");//护理计划名称

        // "LADY" picks icon_nv and any other value picks icon_nan. When the gender is null or
        // "UNKNOWN", the next step shows no icon at all.
        int resourceId = "LADY".equals(patient.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
        Drawable startDrawable = ResourcesCompat.getDrawable(getResources(), resourceId, null);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are set to its minimum size here.
        startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());

        headerViewHolder.mTvAge.setCompoundDrawables(patient.getGender() == null || "UNKNOWN".equals(patient.getGender()) ?null: startDrawable, null,
                null, null);
        // Records are replaced only when the response has at least one; a missing or empty list
        // keeps the ones already shown.
        if (data.getRecords() != null  && data.getRecords().size() != 0) {
            this.records.clear();
            records.addAll(data.getRecords());
            recordAdapter.notifyDataSetChanged();
        }
        // On refresh, old traces are dropped first; on load-more they stay. With 10 shown and 5
        // returned, a refresh leaves 5 and a load-more leaves 15.
        if (isRefresh && traces.size() != 0) {
            traces.clear();
            loadMoreAdapter.notifyDataSetChanged();
        }
        // Each level may be null, so it is checked before the traces are appended.
        if (data.getTraces() != null && data.getTraces().getList() != null && data.getTraces().getList().size() != 0) {
            traces.addAll(data.getTraces().getList());
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        loadMoreAdapter.showLoadError();
    }

    @Override
    public void showLoadCompete() {
        loadMoreAdapter.showLoadComplete();
    }

    @Override
    public void hideLoadFooter() {
        loadMoreAdapter.hideLoadMoreView();
    }

    /**
     * Retries as a refresh when no traces are shown yet, and as a load-more otherwise, so a failed
     * first load is fetched again and later pages are appended.
     */
    @Override
    public void onRetry() {
        ((MedicalRecordPresenter)mPresenter).loadRecords(bizId, traces.size() == 0);
    }

    /**
     * isRefresh false keeps the current traces, so the new page is appended to them.
     */
    @Override
    public void onLoadMore() {
        LogUtils.e("tag","------->>>>加载更多");
        ((MedicalRecordPresenter)mPresenter).loadRecords(bizId,false);
    }

}
