/*
 * Lists the doctors of a group in a five-column grid and lets the user filter them by name or open
 * a doctor's profile. initView reads the group id from the intent, sets up the grid and adapter,
 * and starts loadMembers. When that call succeeds, the fetched users are appended to members and
 * the adapter is refreshed. A search keyword swaps in a new adapter over either filteredMembers or
 * the full members list. The shared itemClickListener is attached again to each new adapter so
 * that taps keep working.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.GroupMemberAdapter;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.DialogActionListener;

import java.util.ArrayList;
import java.util.List;

public class MdtDoctorMemberActivity extends BaseActivity {


    @BindView(R.id.search_custom)
    BNSearchView mSearchCustom;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    private GroupMemberAdapter adapter;
    private GridLayoutManager layoutManager;
    private DoctorApi groupApi;

    /**
     * The full member list. The first adapter holds this same list object, so appending to it in
     * loadMembers and calling notifyDataSetChanged is enough to show new rows.
     */
    private List<UserInfo> members = new ArrayList<UserInfo>();
    private String groupId;
    private static final String EXTRA_GROUP_ID = "group_id";
    /**
     * Refilled on every search and reused as the backing list of the filtered adapter.
     */
    private List<UserInfo> filteredMembers=new ArrayList<>();

    public static void start(Context context, String groupId) {
        Intent in = new Intent(context, MdtDoctorMemberActivity.class);
        in.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.fuv_doctor_member);
    }

    @Override
    public void initView() {


        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mSearchCustom.setHidenCancel(true);
        setToolbarTitle("医生成员");

        groupApi = new DoctorApiImpl();
        layoutManager = new GridLayoutManager(MdtDoctorMemberActivity.this, 5);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new GroupMemberAdapter(members);
        mRecyclerview.setAdapter(adapter);
        // The add button is hidden for the first list. The search callback sets this flag again
        // for each new adapter.
        adapter.setShowAddButton(false);
        loadMembers();

        mSearchCustom.setSearchListener(new DialogActionListener() {
            @Override
            public void onSelected(String keyword) {
                // Cleared first so that matches from an earlier keyword do not pile up.
                filteredMembers.clear();
                // The match is case-sensitive and uses contains, so "Li" matches a member named
                // "Lina" but not one named "lina". An empty keyword brings back the full list.
                if (keyword.length() > 0) {
                    for (UserInfo member : members) {
                        if (member.getName().contains(keyword)) {
                            filteredMembers.add(member);
                        }
                    }
                    adapter = new GroupMemberAdapter(MdtDoctorMemberActivity.this.filteredMembers);
                    adapter.setShowAddButton(false);
                } else {
                    adapter = new GroupMemberAdapter(MdtDoctorMemberActivity.this.members);
                    adapter.setShowAddButton(true);
                }

                mRecyclerview.setAdapter(adapter);
                // A new adapter starts without a listener, so the shared one has to be attached
                // again after every swap.
                adapter.setItemClickListener(itemClickListener);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        });
        // The listener is attached after setSearchListener, so the first adapter gets it here.
        adapter.setItemClickListener(itemClickListener);
    }

    private ItemClickListener<UserInfo> itemClickListener = new ItemClickListener<UserInfo>() {
        @Override
        public void onItemClick(View v, UserInfo data, int position) {

            if (data != null) {
                // Only positions below the size of members open a profile, and the uid comes from
                // the tapped item itself.
                if (position < members.size()) {
                    DoctorPersonalInfoActivity.start(mContext, data.getUid());
                }
            }
        }
    };

    private void loadMembers() {
        groupApi.fetchUsers(groupId, new TypedCallback<ListResponse<UserInfo>>() {
            @Override
            public void onSuccess(ListResponse<UserInfo> data, String status, String msg) {

                // Appends the fetched list without clearing it first, so each successful call adds
                // to what is already shown. A failed call changes nothing.
                members.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String code, String status, String msg) {
            }
        });
    }
}
