/*
 * Shows a paged, filterable list of research subjects, with a header of action buttons and status
 * tabs. initView builds a SubjectListAdapter over a shared list, wraps it in a LoadMoreAdapter for
 * the footer, moves the head layout into the adapter as a header row, and starts a pull-to-refresh
 * that asks SubjectListPresenter for page one. The presenter reads subjectStatus, which the tab
 * clicks set, and calls back into showSubjects and the footer methods of SubjectListView. The
 * adapter holds the same subjects list, so each change here must be followed by notifying
 * loadMoreWrapper, the adapter set on the RecyclerView.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity;
import com.cyvoto.doctor.ui.subject.mysubject.MySubjectActivity;
import com.cyvoto.doctor.ui.subject.subject_detail.SubjectDetailActivity;
import com.cyvoto.doctor.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课题列表
 */
public class SubjectListActivity
    extends BaseMvpActivity
    implements ItemClickListener<SubjectInfo>, LoadMoreAdapter.LoadMoreListener, SubjectListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.subject_list_tv_service)
    TextView      mTvService;
    @BindView(R.id.subject_list_tv_apply)
    TextView      mTvApply;
    @BindView(R.id.subject_list_tv_mysubject)
    TextView      mTvMysubject;
    @BindView(R.id.subject_list_tv_unlimited)
    TextView      mTvUnlimited;
    @BindView(R.id.subject_list_tv_doing)
    TextView      mTvDoing;
    @BindView(R.id.subject_list_tv_starting)
    TextView      mTvStarting;
    @BindView(R.id.subject_list_tv_end)
    TextView      mTvEnd;
    @BindView(R.id.subject_list_ly_head)
    LinearLayout  mLyHead;

    SubjectListAdapter adapter;
    LoadMoreAdapter    loadMoreWrapper;

    /**
     * The same instance is passed to the adapter in initView, and showSubjects changes it in
     * place, so it must not be reassigned after that.
     */
    private List<SubjectInfo> subjects;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to a public factory method, so a subclass can swap the presenter by overriding
        // createSubjectListPresenter.
        return createSubjectListPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        // Binding must come after setContentView, because the views are looked up in the content
        // just set, and before initView, which uses them.
        ButterKnife.bind(this);

        setToolbarTitle(R.string.title_activity_subject_list);

        initView();
    }

    @Override
    public void initView() {
        subjects = new ArrayList<>();
        adapter = new SubjectListAdapter(subjects, this);
        // The wrapper, not the inner adapter, goes to the RecyclerView; it adds the load-more
        // footer and calls onLoadMore on this activity.
        loadMoreWrapper = new LoadMoreAdapter(this, adapter);
        loadMoreWrapper.setOnLoadListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(loadMoreWrapper);

        // mLyHead comes from the activity layout. It is detached from its parent first because an
        // Android view can have only one parent, and the adapter will attach it as the list's
        // header row.
        ViewUtils.removeFormSuper(mLyHead);

        adapter.setHeaderView(mLyHead);

        // A pull, or the autoRefresh call below, reloads from page one with the current status
        // filter.
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((SubjectListPresenter) mPresenter).loadSubjects(true);
            }
        });

        // Triggers the first load through the handler above, so no separate first request is made.
        mRefreshLayout.autoRefresh();

        ViewUtils.setRound(mTvService, "#6BE0BD");
        ViewUtils.setRound(mTvApply, "#62B5FF");
        ViewUtils.setRound(mTvMysubject, "#476FBC");

        // Starts with the no-filter tab highlighted, matching the presenter's initial null
        // subjectStatus.
        highlightSelectedTab(mTvUnlimited);
    }

    public SubjectListPresenter createSubjectListPresenter() {
        return new SubjectListPresenter();
    }

    @OnClick(R.id.tv_apply)
    public void onClick() {
        // Opens the apply screen only when the certification check returns false.
        if (!DialogHelper.checkDoctorCertified(mContext)) {
            SubjectApplyActivity.start(this, 2);
        }
    }

    /**
     * Header action buttons; the apply case repeats the certification check used in onClick.
     */
    @OnClick({ R.id.subject_list_tv_apply, R.id.subject_list_tv_mysubject, R.id.subject_list_tv_service })
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.subject_list_tv_apply:
                if (!DialogHelper.checkDoctorCertified(mContext)) {
                    SubjectApplyActivity.start(this, 2);
                }
                break;
            case R.id.subject_list_tv_mysubject:
                MySubjectActivity.start(mContext);
                break;
            case R.id.subject_list_tv_service:
                CommonWebViewActivity.start(this, "http://www.company.example/static/research_service.html", null);
                break;
        }
    }

    /**
     * Resets all four tabs to a gray border and gray text, then gives the chosen tab a blue border
     * and blue text, so one tab stays highlighted whichever was selected before.
     */
    private void highlightSelectedTab(TextView view) {
        ViewUtils.setBoundWithdp(mTvUnlimited, 1, 5, "#CCCCCC");
        ViewUtils.setBoundWithdp(mTvDoing, 1, 5, "#CCCCCC");
        ViewUtils.setBoundWithdp(mTvStarting, 1, 5, "#CCCCCC");
        ViewUtils.setBoundWithdp(mTvEnd, 1, 5, "#CCCCCC");

        int gray = getResources().getColor(R.color.common_font_gray);
        mTvUnlimited.setTextColor(gray);
        mTvDoing.setTextColor(gray);
        mTvStarting.setTextColor(gray);
        mTvEnd.setTextColor(gray);

        ViewUtils.setBoundWithdp(view, 1, 5, "#3990FE");
        view.setTextColor(getResources().getColor(R.color.common_font_blue));
    }

    @OnClick({ R.id.subject_list_tv_unlimited, R.id.subject_list_tv_doing, R.id.subject_list_tv_starting,
            R.id.subject_list_tv_end })
    public void onSelectClick(View view) {
        highlightSelectedTab((TextView) view);

        // Maps the tab to the status string the presenter sends as a filter, with null meaning no
        // filter. The strings match the constant names of SubjectListAdapter.Status.
        switch (view.getId()) {
            case R.id.subject_list_tv_unlimited:
                ((SubjectListPresenter) mPresenter).subjectStatus = null;
                break;
            case R.id.subject_list_tv_doing:
                ((SubjectListPresenter) mPresenter).subjectStatus = "PROGRESS";
                break;
            case R.id.subject_list_tv_starting:
                ((SubjectListPresenter) mPresenter).subjectStatus = "PREPARE";
                break;
            case R.id.subject_list_tv_end:
                ((SubjectListPresenter) mPresenter).subjectStatus = "END";
                break;
        }

        // Reloads from page one with the new filter. The presenter ignores the call while another
        // load is in flight.
        showLoading();
        ((SubjectListPresenter) mPresenter).loadSubjects(true);
    }

    @Override
    public void itemClick(View view, SubjectInfo data, int position) {
        // The position passed in has already had the header row subtracted by the adapter.
        SubjectDetailActivity.start(this, data.getId());
    }

    @Override
    public void showSubjects(List<SubjectInfo> data, boolean reload) {
        hideLoading();

        if (reload) {
            subjects.clear();
        }

        subjects.addAll(data);
        if (subjects.size() == 0) {
            adapter.setStatus(1);
        } else {
            adapter.setStatus(2);
        }

        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        // Completes the pull-to-refresh only if one is running, since loads started from tabs or
        // the footer do not start one.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showLoadMore() {
        loadMoreWrapper.showLoadMore();
    }

    /**
     * showLoadFailed, showLoadCompete and hideLoadFooter all just hide the footer view.
     */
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
    public void onLoadMore() {
        ((SubjectListPresenter) mPresenter).loadSubjects(subjects.size() == 0);
    }

}
