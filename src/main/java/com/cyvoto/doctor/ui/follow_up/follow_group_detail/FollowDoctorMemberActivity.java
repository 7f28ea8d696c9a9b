/*
 * Lists the doctor members of a follow-up plan, whose id start passes in, in a five-column grid
 * and filters them by name from the search view. loadMembers appends the server's list into
 * mAllMembers, which the first adapter wraps directly. Each search swaps in a new adapter over
 * either the filtered list or the full list, so the item click listener has to be set again after
 * every swap. Tapping a member opens their profile, and tapping past the members opens the contact
 * picker to add doctors.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.DialogActionListener;

import java.util.ArrayList;
import java.util.List;

public class FollowDoctorMemberActivity extends BaseActivity {
    private static final String EXTRA_FUV_ID = "fuv_id";

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.search_custom)
    BNSearchView mSearchCustom;

    private GroupMemberAdapter mAdapter;
    private FollowUpApi mApi;
    /**
     * Full list from the server; the first adapter holds this same list, so loadMembers only needs
     * to call notifyDataSetChanged.
     */
    private List<UserInfo> mAllMembers = new ArrayList<>();
    /**
     * Reused by every search: it is cleared and then refilled with the members whose name contains
     * the query.
     */
    private List<UserInfo> mFilteredMembers = new ArrayList<>();
    private GridLayoutManager mLayoutManager;

    private String mFuvId;

    public static void start(Context context, String fuvId) {
        Intent intent = new Intent(context, FollowDoctorMemberActivity.class);
        intent.putExtra(EXTRA_FUV_ID, fuvId);
        context.startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.fuv_doctor_member);


    }

    @Override
    public void initView() {
        mFuvId = getIntent().getStringExtra(EXTRA_FUV_ID);
        mSearchCustom.setHidenCancel(true);
        setToolbarTitle("医生成员");
        mApi = new FollowUpApiImpl();
        mLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new GroupMemberAdapter(mAllMembers);
        mRecyclerview.setAdapter(mAdapter);

        loadMembers();
        mSearchCustom.setSearchListener(new DialogActionListener() {
            @Override
            public void onSelected(String data) {
                mFilteredMembers.clear();
                // A non-empty query shows the matches without the add button, and an empty query
                // restores the full list with the add button. Example: the query "王" keeps only
                // members whose name contains that character, matched exactly as String.contains
                // does.
                if (data.length() > 0) {
                    for (UserInfo item : mAllMembers) {
                        if (item.getName().contains(data)) {
                            mFilteredMembers.add(item);
                        }
                    }
                    mAdapter = new GroupMemberAdapter(mFilteredMembers);
                    mAdapter.setShowAddButton(false);
                } else {

                    mAdapter = new GroupMemberAdapter(mAllMembers);
                    mAdapter.setShowAddButton(true);
                }
                mRecyclerview.setAdapter(mAdapter);
                // Each new adapter starts without a listener, so the listener is attached again
                // here before the refresh.
                mAdapter.setItemClickListener(mItemClickListener);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        });
        // Gives the first adapter the same listener that each search swap attaches again.
        mAdapter.setItemClickListener(mItemClickListener);


    }

    /**
     * 加载成员
     */
    private void loadMembers() {
        mApi.getFuvUsers(mFuvId, new TypedCallback<ListResponse<UserInfo>>() {
            @Override
            public void onFailed(String code, String msg, String subMsg) {

            }

            @Override
            public void onSuccess(ListResponse<UserInfo> data, String code, String subMsg) {
                onMembersLoaded((ListResponse) data, code, subMsg);
            }

            public void onMembersLoaded(ListResponse<UserInfo> data, String code, String subMsg) {
                // Appends rather than replaces, so every successful load adds to whatever the list
                // already holds.
                mAllMembers.addAll(data.getList());
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    private ItemClickListener<UserInfo> mItemClickListener = new ItemClickListener<UserInfo>() {
        @Override
        public void itemClick(View view, UserInfo data, int position) {
            // A null item, or a position at or past the size of the full list, counts as the add
            // cell, which opens the contact picker for this plan.
            if (data != null && position < mAllMembers.size()) {
                //跳转到个人信息页面
                DoctorPersonalInfoActivity.start(mContext, data.getUid());
            } else {
                //添加医生
                FollowPickContactsActivity.start(FollowDoctorMemberActivity.this, mFuvId, 3);
            }
        }
    };
}
