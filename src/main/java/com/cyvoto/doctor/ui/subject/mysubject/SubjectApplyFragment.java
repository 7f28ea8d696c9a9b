/*
 * Lists the doctor's subject applications page by page from SubjectService.listSubjectApplyItems.
 * PagingController handles paging and refresh around the shared applies list. The fragment stays
 * registered on the default EventBus from onCreate to onDestroy, and on SubjectAppliedEvent it
 * reloads from page 1 on the main thread. Each row shows the project name, the application date
 * and the review state. Rows not yet passed also show a modify entry that reopens
 * SubjectApplyActivity with the application's id. initView must create pageLoader before any
 * request, since requestData reads its page number.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.TimeUtils;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.ResearchApiImpl;
import com.cyvoto.doctor.api.followup.SubjectService;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.PagingController;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyItemInfo;
import com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请: paged list of the doctor's subject applications with their review state. An application
 * that has not passed can be opened again to modify it; the list reloads once an application is
 * sent (SubjectAppliedEvent).
 */
public class SubjectApplyFragment extends BaseFragment implements PagingController.RequestCallback {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 10;
    /**
     * The same instance goes to MyAdapter and to pageLoader.onSuccess, so it must not be
     * reassigned.
     */
    private List<SubjectApplyItemInfo> applies = new ArrayList<>();
    private PagingController pageLoader;
    private SubjectService api = new ResearchApiImpl();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view means events can arrive while no view
        // exists, which is why onApplied checks both pageLoader and getView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to, or holding
        // on to, a fragment that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void initView() {
        MyAdapter adapter = new MyAdapter(applies);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        pageLoader = new PagingController(getContext(), mRv, mRefreshLayout, adapter);
        pageLoader.setCallback(this);
        requestData();
    }

    /**
     * Reloads from the first page; ignored while the list is not built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplied(SubjectAppliedEvent event) {
        // pageLoader is null until initView has run, and getView is null before the view exists or
        // after it is destroyed; an event in either state is dropped, not queued.
        if (pageLoader != null && getView() != null) {
            // requestData reads mCurrentPage, so resetting it to 1 first turns this into a
            // first-page fetch; isDown is set on pageLoader alongside it before the request goes
            // out.
            pageLoader.mCurrentPage = 1;
            pageLoader.isDown = true;
            requestData();
        }
    }

    @Override
    public void requestData() {
        api.listSubjectApplyItems(pageLoader.mCurrentPage, PAGE_SIZE, new TypedCallback<ListResponse<SubjectApplyItemInfo>>() {
            @Override
            public void onSuccess(ListResponse<SubjectApplyItemInfo> data, String code, String msg) {
                // A reply that lands after the view is gone is dropped; has-more is true only when
                // next equals 1.
                if (getView() != null) {
                    pageLoader.onSuccess(applies, data.getList(), data.getNext() == 1, PAGE_SIZE);
                }
            }

            @Override
            public void onFailed(String code, String msg, String detail) {
                if (getView() != null) {
                    pageLoader.onFailed();
                    showToast(detail);
                }
            }
        });
    }

    /**
     * Row adapter over the shared applies list, creating item_myapply rows with an empty-state
     * icon and text.
     */
    class MyAdapter extends BaseRecyclerAdapter<SubjectApplyItemInfo, MyAdapter.Holder> {

        public MyAdapter(List<SubjectApplyItemInfo> infos) {
            super(infos, Holder.class, R.layout.item_myapply);
            this.emptyIcon = R.mipmap.icon_fzzdwk;
            this.emptyStr = "你还没有课题申请";
        }

        @Override
        protected void onHandlerViewHolder(Holder holder, int i) {
            final SubjectApplyItemInfo info = mInfos.get(i);
            holder.mTvTitle.setText(info.getProjectName());
            // applyTime is treated as epoch milliseconds and printed as a date only, in yyyy-MM-dd
            // form.
            holder.mTvTime.setText("申请时间：" + TimeUtils.milliseconds2String(info.getApplyTime(), "yyyy-MM-dd"));
            boolean passed = "PASS".equals(info.getStatus());
            // Three-way state text: PASS shows 已通过, REJECT shows 未通过, and any other value,
            // including null, shows 审核中; putting the constant first keeps a null status from
            // throwing.
            holder.mTvPass.setText(passed ? "已通过" : "REJECT".equals(info.getStatus()) ? "未通过" : "审核中");
            // Only an application that has not passed can be modified.
            int modify = passed ? View.GONE : View.VISIBLE;
            // The modify area, its divider line and the arrow are shown or hidden together, so a
            // passed row has no trailing edit entry.
            holder.mLyModify.setVisibility(modify);
            holder.mVLine.setVisibility(modify);
            holder.mIvRight.setVisibility(modify);
            // The listener is attached on every bind, even for passed rows where the area is
            // hidden, so a recycled row always points at its current item.
            holder.mLyModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the constant on the left, a null applyType fails the test and takes the
                    // TYPE_CYVOTO branch.
                    if (SubjectApplyInfo.TYPE_APPLY_CUSTOM.equals(info.getApplyType())) {
                        // A custom application has no joined project, so the project id and name
                        // go as null; the application id comes last so the screen works on that
                        // application.
                        SubjectApplyActivity.start(getContext(), SubjectApplyActivity.TYPE_CUSTOM, null, null, info.getId());
                    } else {
                        // Any other type reopens against the joined project, passing its id and
                        // name along with the application id.
                        SubjectApplyActivity.start(getContext(), SubjectApplyActivity.TYPE_CYVOTO, info.getJoinProjectId(),
                                info.getProjectName(), info.getId());
                    }
                }
            });
        }

        public class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_myapply_tv_title)
            TextView mTvTitle;
            @BindView(R.id.item_myapply_tv_pass)
            TextView mTvPass;
            @BindView(R.id.item_myapply_tv_modify)
            TextView mTvModify;
            @BindView(R.id.item_myapply_ly_modify)
            LinearLayout mLyModify;
            @BindView(R.id.item_myapply_tv_time)
            TextView mTvTime;
            @BindView(R.id.item_myapply_iv_right)
            ImageView mIvRight;
            @BindView(R.id.item_myapply_v_line)
            View mVLine;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
