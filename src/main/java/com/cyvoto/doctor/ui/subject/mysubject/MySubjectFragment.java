/*
 * Loads the subjects the doctor takes part in, page by page from SubjectService.listSubjects, into
 * a RecyclerView with pull-to-refresh. PagingController keeps the page number and receives each
 * reply together with the subjects list, which is the same list MyAdapter draws from. This
 * fragment registers itself with the controller as its RequestCallback. initView must build
 * pageLoader before the first requestData, because the request reads pageLoader.mCurrentPage.
 * Tapping a row opens SubjectDetailActivity for that subject's id.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.ResearchApiImpl;
import com.cyvoto.doctor.api.followup.SubjectService;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.PagingController;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;
import com.cyvoto.doctor.ui.subject.subject_detail.SubjectDetailActivity;
import com.cyvoto.doctor.ui.subject.subject_list.SubjectListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的课题: paged list of the subjects the doctor takes part in; a row opens the subject.
 */
public class MySubjectFragment extends BaseFragment implements PagingController.RequestCallback {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * Sent as the request's page size and also passed to pageLoader.onSuccess with each reply, so
     * both sides use one value.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Both MyAdapter and pageLoader.onSuccess receive this instance, so it must not be reassigned
     * or the adapter would keep drawing the old list.
     */
    private List<SubjectInfo> subjects = new ArrayList<>();
    private PagingController pageLoader;
    private SubjectService api = new ResearchApiImpl();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void initView() {
        MyAdapter adapter = new MyAdapter(subjects);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        pageLoader = new PagingController(getContext(), mRv, mRefreshLayout, adapter);
        pageLoader.setCallback(this);
        // The first page is requested only after the controller exists, since requestData
        // dereferences pageLoader.
        requestData();
    }

    @Override
    public void requestData() {
        // The page number is read at call time, so whatever pageLoader has set for a refresh or
        // load-more is what the server receives.
        api.listSubjects(pageLoader.mCurrentPage, PAGE_SIZE, new TypedCallback<ListResponse<SubjectInfo>>() {
            @Override
            public void onSuccess(ListResponse<SubjectInfo> data, String code, String msg) {
                // Replies can arrive after the fragment's view is gone; they are then dropped
                // instead of touching the destroyed list and refresh layout.
                if (getView() != null) {
                    // The has-more flag is true only when next equals 1; any other value, such as
                    // 0, makes this the last page.
                    pageLoader.onSuccess(subjects, data.getList(), data.getNext() == 1, PAGE_SIZE);
                }
            }

            @Override
            public void onFailed(String code, String msg, String detail) {
                if (getView() != null) {
                    // The controller is told about the failure first, then the server's detail
                    // text is shown as the toast.
                    pageLoader.onFailed();
                    showToast(detail);
                }
            }
        });
    }

    /**
     * Row adapter over the shared subjects list; the base class gets Holder.class and
     * item_mysubject to create rows, plus emptyIcon and emptyStr for a list with nothing in it.
     */
    class MyAdapter extends BaseRecyclerAdapter<SubjectInfo, MyAdapter.Holder> {

        public MyAdapter(List<SubjectInfo> infos) {
            super(infos, Holder.class, R.layout.item_mysubject);
            this.emptyIcon = R.mipmap.icon_fzzdwk;
            this.emptyStr = "你还没有参与的课题";
        }

        @Override
        protected void onHandlerViewHolder(Holder holder, int i) {
            // mInfos is the subjects list handed to the constructor.
            final SubjectInfo info = mInfos.get(i);
            holder.mTvTitle.setText(info.getName());
            holder.mTvMember.setText("成员：" + info.getMemberCount() + "人");
            holder.mTvNumber.setText("病例数：" + info.getMedicalRecords());
            // Statuses the list screen does not know are shown as sent.
            String status = info.getStatus();
            // Starts from the raw status text and swaps in getName() of the Status constant whose
            // name() equals it; a status that matches no constant, or a null status, keeps its raw
            // value.
            for (SubjectListAdapter.Status s : SubjectListAdapter.Status.values()) {
                if (s.name().equals(info.getStatus())) {
                    status = s.getName();
                }
            }
            holder.mTvStatus.setText(status);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info is captured per bind, so each row opens its own subject id even after
                    // the holder is reused for another position.
                    SubjectDetailActivity.start(getContext(), info.getId());
                }
            });
        }

        public class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_mysubject_tv_title)
            TextView mTvTitle;
            @BindView(R.id.item_mysubject_tv_member)
            TextView mTvMember;
            @BindView(R.id.item_mysubject_tv_number)
            TextView mTvNumber;
            @BindView(R.id.item_mysubject_tv_status)
            TextView mTvStatus;

            public Holder(View itemView) {
                super(itemView);
                // Binding runs once per holder, in the constructor, through the generated Holder
                // binder; onHandlerViewHolder relies on the four fields being set by then.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
