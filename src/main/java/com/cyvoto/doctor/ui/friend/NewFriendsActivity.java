/*
 * Lists incoming friend applications and lets the user accept one or view the applicant's profile.
 * initView resets the stored unread invite count to zero, requests the applications, and builds
 * NewFriendAdapter over the requests list. A tap accepts through addFriend and marks that row as
 * applied. A long press opens the profile for result, and any result under request code 100 closes
 * this screen. The toolbar's right icon opens AddFriendActivity.
 */
package com.cyvoto.doctor.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.friend.adapter.NewFriendAdapter;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsActivity extends BaseActivity implements ItemEventListener<UserInfo> {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.friend_recyclerview)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private FriendApi friendApi;
    private NewFriendAdapter adapter;
    private List<UserInfo> requests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_new_friend);
    }

    @Override
    public void initView() {
        new InviteMessgeDao(this).saveUnreadMessageCount(0);
        friendApi = new FriendApiImpl();
        mToolbar.setMainTitle(getString(R.string.new_friend_title));

        loadRequests();

        layoutManager = new LinearLayoutManager(this);

        adapter = new NewFriendAdapter(this, requests);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemActionListener(this);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        AddFriendActivity.start(this);
    }

    private void loadRequests() {
        friendApi.listFriendApplies(new TypedCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data, String tag, String errorMsg) {
                if (data.getList() != null) {
                    requests.addAll(data.getList());
                }
                // The adapter status becomes 2 when any application exists and 1 when there are
                // none; a failed request leaves the status unchanged.
                if (requests.size() > 0) {
                    adapter.setStatus(2);
                } else {
                    adapter.setStatus(1);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String tag, String errorCode, String errorMsg) {
            }
        });
    }


    @Override
    public void itemClick(View view, UserInfo data, int position) {
        if (data != null) {
            // The applicant's uid is the account id sent with the accept request.
            acceptRequest(data.getUid(), position);
        }
    }

    @Override
    public void itemLongClick(View view, UserInfo data, int position) {
        // Request code 100 matches the check in onActivityResult, which finishes this activity
        // whatever result code comes back.
        DoctorPersonalInfoActivity.startForResult(mContext, data.getUid(), 1, 100);
    }

    private void acceptRequest(String accountId, final int position) {
        // hideLoading runs in both callbacks, so the indicator is closed after success or failure.
        showLoading(false);
        friendApi.addFriend("2", accountId, null, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String tag, String errorMsg) {
                hideLoading();
                // Only the row at the tapped position is updated; on failure the list is left as
                // it was.
                requests.get(position).setIsApply(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String tag, String errorCode, String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100, including a cancel, closes the screen; other codes are
        // ignored.
        if (requestCode == 100) {
            finish();
        }
    }

}
