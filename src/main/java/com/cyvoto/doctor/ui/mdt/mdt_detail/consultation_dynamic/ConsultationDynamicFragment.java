/*
 * Shows an MDT consultation: a header with the patient and description, then a list of doctors'
 * advice with the leader's advice first. initView sets up the list and pull-to-refresh, draws
 * cached detail when type is TYPE_MDT_INFO, then refreshes. The presenter loads by bizId and type
 * and answers through showDetail and hideLoading2. showDetail refills the advices list that the
 * adapter reads. The fragment registers on EventBus in onCreate and unregisters in onDestroy, and
 * any IntPair event triggers a reload.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.AddMdtAdviceActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.cyvoto.doctor.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link ConsultationDynamicFragment#newInstance}
 * factory method to create an instance of this fragment.
 */
public class ConsultationDynamicFragment extends BaseFragment2 implements ConsultationDynamicView {

    /**
     * Bundle keys; newInstance writes them and onCreate reads them.
     */
    private static final String BIZ_ID_KEY = "param1";
    private static final String TYPE_KEY = "type";
    /**
     * Values passed as type and sent to the presenter; only TYPE_MDT_INFO also reads the cache.
     */
    public static final int TYPE_ADVICE = 0;
    public static final int TYPE_MDT_INFO = 2;

    private String bizId;
    private int type;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_add_inquiry_record)
    View mBtnToAddAdvice;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * Holds the header view and the same advices list, so changes to that list appear once
     * notifyDataSetChanged is called.
     */
    ConsultationDynamicAdapter adapter;
    private HeaderViewHolder headerViewHolder;
    /**
     * Created once in onCreate and afterwards only cleared and refilled, never replaced, so the
     * adapter's reference stays current.
     */
    private List<DoctorAdviceInfo> advices;

    /**
     * Latest detail; onClick reads the leader id and showAdd from it, so showDetail must have run
     * before a click.
     */
    private MdtDetailInfo mdtDetail;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public ConsultationDynamicFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param bizId 业务ID.
     * @return A new instance of fragment ConsultationDynamicFragment.
     */
    public static ConsultationDynamicFragment newInstance(String bizId, int type) {
        ConsultationDynamicFragment fragment = new ConsultationDynamicFragment();
        Bundle args = new Bundle();
        args.putString(BIZ_ID_KEY, bizId);
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    public ConsultationDynamicPresenter newPresenter() {
        return new ConsultationDynamicPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bizId = getArguments().getString(BIZ_ID_KEY);
            // A missing type key gives TYPE_MDT_INFO. With no arguments at all, type keeps its
            // default of 0, which equals TYPE_ADVICE.
            type = getArguments().getInt(TYPE_KEY, TYPE_MDT_INFO);
        }
        advices = new ArrayList<>();
        // Registering here is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Releases the header's mNv before the fragment leaves the event bus.
        if (headerViewHolder.mNv != null) {
            headerViewHolder.mNv.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consultate, container, false);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The header is inflated against the recycler view, and its rootView becomes the adapter's
        // header row.
        headerViewHolder = new HeaderViewHolder(mRecyclerView);
        adapter = new ConsultationDynamicAdapter(headerViewHolder.rootView, advices);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((ConsultationDynamicPresenter) mPresenter).loadConsultationDynamic(bizId, type);
            }

        });
        // The key is this fragment's class name plus "_" plus bizId, the same key showDetail
        // writes, so a reopened screen shows the last result while the refresh runs.
        if (type == TYPE_MDT_INFO) {
            MdtDetailInfo mdtDetailInfo = (MdtDetailInfo) UserCache.getOfType(MdtDetailInfo.class, getClass().getName() + "_" + bizId);
            if(mdtDetailInfo != null) {
                showDetail(mdtDetailInfo);
            }
        }
        mRefreshLayout.autoRefresh();
    }

    /**
     * Reloads each time the base class calls lazyLoad, in addition to the refresh started in
     * initView.
     */
    @Override
    public void lazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showDetail(MdtDetailInfo mdtDetailInfo) {
        mdtDetail = mdtDetailInfo;

        // Caches every result so the next initView can draw it before loading.
        UserCache.put(getClass().getName() + "_" + bizId, mdtDetailInfo);

        final UserInfo patient = mdtDetail.getPatient();
        if (patient != null) {
            headerViewHolder.mSdAvatar.setImageURI(patient.getAvatar());
            // The age is followed by the age unit character.
            headerViewHolder.mTvAge.setText(patient.getAge() + "岁");
            if (!TextUtils.isEmpty(patient.getPhone())) {
                headerViewHolder.mTvMobile.setText(patient.getPhone());
            } else {
                headerViewHolder.mTvMobile.setVisibility(View.GONE);
            }
            // Without a patient uid, the arrow is hidden and no click listener is set, so the row
            // does not open the profile.
            if (TextUtils.isEmpty(patient.getUid())) {
                headerViewHolder.mIvRight.setVisibility(View.GONE);
            } else {
                headerViewHolder.mLyUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientPersonalInfoActivity.start(getContext(), patient.getUid());
                    }
                });
            }
            headerViewHolder.mTvName.setText(patient.getName());
            // Only "LADY" sets an icon; any other gender leaves the view's drawables as they were.
            if ("LADY".equals(patient.getGender())) {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_nv, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                headerViewHolder.mTvAge.setCompoundDrawables(
                       drawable, null, null, null
                );
            }
        }

        // The header's mNv is put into show mode before it receives the description.
        headerViewHolder.mNv.setShowMode(true);

        headerViewHolder.mNv.setInfos(mdtDetail.getDescription());

        // Rebuilds the rows. The leader's advice is added only when it has a non-null id, and it
        // is marked isLeader 1 so its holder shows the group label and plan. Team advices follow.
        // For example, a leader advice with an id plus two team advices gives three rows, leader
        // first.
        advices.clear();
        if (mdtDetailInfo.getLeaderAdvice() != null && mdtDetailInfo.getLeaderAdvice().getId() != null) {
            mdtDetailInfo.getLeaderAdvice().setIsLeader(1);
            advices.add(mdtDetailInfo.getLeaderAdvice());
        }
        if (mdtDetailInfo.getTeamAdvices() != null && mdtDetailInfo.getTeamAdvices().size() != 0) {
            advices.addAll(mdtDetailInfo.getTeamAdvices());
        }
        // The add button is visible only when showAdd is exactly 1.
        if (mdtDetail.getShowAdd() == 1) {
            mBtnToAddAdvice.setVisibility(View.VISIBLE);
        } else {
            mBtnToAddAdvice.setVisibility(View.GONE);
        }
        // The heading shows only when there is at least one advice.
        if (advices.size() > 0) {
            headerViewHolder.mTvHuizhen.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.mTvHuizhen.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading2() {
        // Ends the spinner only while a refresh is running.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }


    /**
     * If the current user (getUid2) is the leader and showAdd is 0, an alert explains that every
     * team member must submit a diagnosis before the MDT report can be summarised. Otherwise
     * AddMdtAdviceActivity opens with bizId, the patient's name (or null) and the leader id.
     */
    @OnClick(R.id.layout_add_inquiry_record)
    public void onClick() {
        if (mdtDetail.getLeaderId().equals(UserSession.getInstance().getUid2()) && mdtDetail.getShowAdd() == 0) {
            DialogHelper.showAlertWithButton(getContext(), "提示", "需团队所有成员提交诊断意见后才能总结MDT报告", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            AddMdtAdviceActivity.start(getContext(), bizId, mdtDetail.getPatient() != null ? mdtDetail.getPatient().getName() : null, mdtDetail.getLeaderId());
        }
    }

    /**
     * Any IntPair posted on the default bus reloads the data; delivery on the main thread lets the
     * refresh touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntPair pair) {
        mRefreshLayout.autoRefresh();
    }
}
