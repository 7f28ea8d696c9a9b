/*
 * Last step of creating an MDT: shows the chosen members in a five-column grid, lets the doctor
 * add or remove experts and choose a leader, then saves the MdtDetailInfo passed in through start.
 * The list starts with the logged-in user, who is also the first leader. Adapter position
 * members.size() means add and members.size()+1 means delete. These open pickers with request
 * codes 100 and 200, and onActivityResult edits members with their results. Submitting writes the
 * member ids into mdtDetail and, on success, posts two EventBus events and opens the detail
 * screen.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.im.chatgroup.GroupMemberDeleteActivity;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.ChatDetailAdapter;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.IntEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert.MdtPickContactsActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.orhanobut.hawk.Hawk;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MdtSelectCaptainActivity extends BaseActivity {

    @BindView(R.id.mdtselect_sd_avatar)
    SimpleDraweeView mSdAvatar;
    @BindView(R.id.mdtselect_tv_name)
    TextView mTvName;
    @BindView(R.id.mdtselect_tv_desc)
    TextView mTvDesc;

    @BindView(R.id.mdtselect_recyclerview)
    RecyclerView mRecyclerview;

    ChatDetailAdapter memberAdapter;

    UserInfo captain;
    /**
     * Current members in display order; submit sends their ids in this same order.
     */
    List<UserInfo> members = new ArrayList<UserInfo>();

    /**
     * Intent extra key that start writes and initView reads.
     */
    static String EXTRA_MDT_INFO = "BUNDILE_INFO";


    DoctorApiImpl mdtApi;

    MdtDetailInfo mdtDetail;

    public MdtSelectCaptainActivity() {

    }



    public static void start(Context context, MdtDetailInfo mdtDetailInfo){
        Intent intent = new Intent(context, MdtSelectCaptainActivity.class);
        intent.putExtra(EXTRA_MDT_INFO,mdtDetailInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_mdt_select_captain);
    }

    @Override
    public void initView() {
        getToolbar().setMainTitle("选择专家与组长");
        getToolbar().setMainTitleRightText("提交");
        getToolbar().setMainTitleRightColor(getResources().getColor(R.color.my_toolbar_right));
        mdtApi = new DoctorApiImpl();
        mdtDetail = (MdtDetailInfo) getIntent().getSerializableExtra(EXTRA_MDT_INFO);
        captain = UserSession.getInstance().getUser();

        // The logged-in user becomes member 0 and, through setCaptain below, the default leader.
        members.add(captain);

        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 5));

        memberAdapter = new ChatDetailAdapter(members, 0);
        mRecyclerview.setAdapter(memberAdapter);
        // setCaptain writes leaderId into mdtDetail, so mdtDetail has to be read from the intent
        // first.
        setCaptain(captain);
        memberAdapter.showCheckBox = true;
        memberAdapter.selectedPosition = 0;
        memberAdapter.setOwnUid(captain.getId());
        memberAdapter.setOnAvatarClickListener(new ChatDetailAdapter.OnAvatarClickListener() {

            @Override
            public void onAvatarClick(View view, UserInfo info, int viewType, int position) {
                // The two positions just past the member list are the add and delete tiles; any
                // other position is a member and becomes the leader.
                if (position == members.size()) {
                    MdtPickContactsActivity.start(MdtSelectCaptainActivity.this, 100, members);

                } else if (position == members.size() + 1) {// 删除按钮
                    // The member list reaches the delete screen through Hawk storage under
                    // "member_list", not through the intent.
                    Hawk.put("member_list", members);
                    GroupMemberDeleteActivity.startForResult(MdtSelectCaptainActivity.this, 200, false);
                } else {
                    setCaptain(info);
                    memberAdapter.selectedPosition = position;
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setCaptain(UserInfo info) {
        // A null user is ignored and the current leader stays. The description line reads
        // department, "|", then organisation name.
        if(info!=null) {
            captain = info;
            mTvName.setText(captain.getName());
            mTvDesc.setText(captain.getDepartment() + "|" + captain.getOrgName());
            mSdAvatar.setImageURI(info.getAvatar());
            mdtDetail.setLeaderId(captain.getId());
        }

    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // Every member, the leader included, goes into actorIds.
        List<String> ids = new ArrayList<String>();
        for (UserInfo info : members) {
            ids.add(info.getId());
        }
        mdtDetail.setActorIds(ids);
        showLoading();
        mdtApi.saveMdtDetail(mdtDetail, new TypedCallback<MdtDetailInfo>() {
            @Override
            public void onSuccess(MdtDetailInfo mdtDetailInfo, String s, String s1) {
                showToast("创建成功");
                hideLoading();
                // Posts IntEvent(0) and IntPair(0, 0) before opening the new MDT's detail screen
                // and closing this one.
                EventBus.getDefault().post(new IntEvent(0));
                EventBus.getDefault().post(new IntPair(0, 0));
                MdtDetailActivity.start(MdtSelectCaptainActivity.this, mdtDetailInfo.getId());
                finish();
            }

            @Override
            public void onFailed(String error_code, String detail, String errmsg) {
                showToast(errmsg);
                hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<UserInfo> m = (List<UserInfo>) data.getSerializableExtra(MdtPickContactsActivity.BUNDLE_INFO_KEY);
            // Picked users are added after the current members.
            members.addAll(m);
            memberAdapter.notifyDataSetChanged();
        }
        if (requestCode == 200 && resultCode == RESULT_OK) {
            List<String> removeIds = (List<String>) data.getSerializableExtra("KEY_INFO");
            // Walks backwards so removing an item does not shift the indexes still to be checked;
            // matching is done on getUid.
            for (int i = members.size() - 1; i >= 0; i--) {
                if (removeIds.contains(members.get(i).getUid())) {
                    members.remove(i);
                }
            }
            for (String id : removeIds) {//clear captain
                // If the leader was removed, the logged-in user becomes leader again and position
                // 0 is selected.
                if (id != null && id.equals(captain.getUid())) {
                    setCaptain(UserSession.getInstance().getUser());
                    memberAdapter.selectedPosition = 0;
                    memberAdapter.notifyDataSetChanged();
                }
            }
            memberAdapter.notifyDataSetChanged();
        }
    }
}
