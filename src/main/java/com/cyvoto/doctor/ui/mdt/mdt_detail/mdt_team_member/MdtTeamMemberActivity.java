/*
 * Shows the members of one MDT consultation in a five-column grid, starting from the MdtDetailInfo
 * passed in the launching intent. Each resume asks MdtTeamMemberPresenter to load members by the
 * detail's id, and the presenter calls back into showMemberInfo, which refills the shared member
 * list and toggles the more row. A tap on a member opens that doctor's profile, while a tap on a
 * null item opens the contact picker seeded with the current member uids. The card and more views
 * lead to the card screen and the full doctor list screen.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtMemberInfo;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * MdtTeamMemberActivity MDT组员组长列表
 */

public class MdtTeamMemberActivity extends BaseMvpActivity implements
        ItemClickListener<UserInfo>, MdtTeamMemberView {

    /**
     * Key under which start stores the MdtDetailInfo and onCreate reads it back.
     */
    public static final String EXTRA_INFO_KEY = "PARAM_mdfinfo";

    @BindView(R.id.menmer_tv_card)
    TextView mTvCard;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.group_detail_ly_more)
    LinearLayout mLyMore;

    private GroupMemberAdapter memberAdapter;
    private List<UserInfo> members = new ArrayList<>();
    private MdtDetailInfo detailInfo;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdt_team_member);
        setToolbarTitle("MDT会诊信息");
        // The detail is read before initView runs, because initView takes the leader id from it.
        detailInfo = (MdtDetailInfo) getIntent().getSerializableExtra(EXTRA_INFO_KEY);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the grid after returning from a screen opened here,
        // such as the contact picker.
        if (null != detailInfo) {
            ((MdtTeamMemberPresenter) mPresenter).loadTeamMembers(detailInfo.getId());
        }

    }

    @Override
    public void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        memberAdapter = new GroupMemberAdapter(members);
        memberAdapter.setCurrentUid(detailInfo.getLeaderId());
        mRecyclerView.setAdapter(memberAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        memberAdapter.setItemClickListener(this);
    }

    public MdtTeamMemberPresenter newPresenter() {
        return new MdtTeamMemberPresenter();
    }

    @Override
    public void showMemberInfo(MdtMemberInfo mdtMemberInfo) {
        if (null == mdtMemberInfo.getList() || 0 == mdtMemberInfo.getList().size()) {
            return;
        }
        // The list is refilled in place rather than reassigned, because this same object was
        // handed to the adapter. An empty or null result returns earlier and leaves the grid as it
        // was.
        members.clear();
        members.addAll(mdtMemberInfo.getList());
        memberAdapter.notifyDataSetChanged();
        // The avatar stored here travels with detailInfo to the card screen.
        detailInfo.setAvatar(mdtMemberInfo.getAvatar());
        // With 49 members the more row is shown; with 48 it is hidden.
        if (members.size() > 48) {
            mLyMore.setVisibility(View.VISIBLE);
        } else {
            mLyMore.setVisibility(View.GONE);
        }
    }

    public static void start(Context context, MdtDetailInfo detailInfo) {
        Intent intent = new Intent(context, MdtTeamMemberActivity.class);
        intent.putExtra(EXTRA_INFO_KEY, detailInfo);
        context.startActivity(intent);
    }

    @Override
    public void itemClick(View view, UserInfo bean, int position) {
        if (null != bean) {
            DoctorPersonalInfoActivity.start(this, bean.getUid());
        } else {
            //添加联系人
            List<String> memberIds = new ArrayList<>();
            // Builds the uid list for the picker from every current member, in grid order.
            for (int i = 0; i < members.size(); i++) {
                memberIds.add(members.get(i).getUid());
            }
            MdtGroupPickContactsActivity.start(mContext, detailInfo.getId(), 1, memberIds);
        }
    }

    @OnClick({R.id.menmer_tv_card, R.id.group_detail_ly_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menmer_tv_card:
                MdtCardActivity.start(mContext, detailInfo);
                break;
            case R.id.group_detail_ly_more:
                MdtDoctorMemberActivity.start(mContext, detailInfo.getChatGroup());
                break;
        }
    }
}
