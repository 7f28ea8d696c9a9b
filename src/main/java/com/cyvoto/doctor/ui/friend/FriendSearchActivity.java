/*
 * Searches doctors on the server by keyword, page by page, and lets the user open a profile or
 * send a friend request. A keyword from the search view resets page and calls searchFriends; the
 * load-more footer of LoadMoreAdapter calls it again for later pages. Each response fills friends,
 * which FriendSearchAdapter shows. onAddClick records the tapped row in pendingPosition before
 * opening the request screen, and onActivityResult uses it to mark that row as applied when the
 * screen returns RESULT_OK.
 */
package com.cyvoto.doctor.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.cyvoto.doctor.ui.common.edit.CommEditActivity;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.friend.adapter.FriendSearchAdapter;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.EmptyDialogActionListener;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener,
        FriendSearchAdapter.FriendActionListener<UserInfo> {

    @BindView(R.id.search_listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    BNSearchView mSearchView;

    private final int pageSize = 10;
    private LinearLayoutManager layoutManager;
    private FriendSearchAdapter friendAdapter;
    private List<UserInfo> friends = new ArrayList<>();
    private DoctorApiImpl2 searchApi;
    private FriendApi contactApi;
    private String keyword;
    /**
     * Row whose friend request screen is open; -1 means none, and in that case onActivityResult
     * changes nothing.
     */
    private int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);

        initView();
    }

    /**
     * Next page to request: reset to 1 for each new keyword and incremented after every successful
     * response.
     */
    int page = 1;
    LoadMoreAdapter loadMoreAdapter;

    @Override
    public void initView() {
        searchApi = new DoctorApiImpl2();
        contactApi = new FriendApiImpl();

        friendAdapter = new FriendSearchAdapter(this, friends);
        layoutManager = new LinearLayoutManager(this);

        loadMoreAdapter = new LoadMoreAdapter(this, friendAdapter);
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        friendAdapter.setItemClickListener(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(loadMoreAdapter);

        mSearchView.setSearchListener(new EmptyDialogActionListener() {
            @Override
            public void onSelected(String keyword) {
                // page is reset even for an empty keyword, but no search starts and the previous
                // results stay on screen.
                page = 1;
                if (keyword.length() > 0) {
                    FriendSearchActivity.this.keyword = keyword;
                    searchFriends();
                }
            }

            @Override
            public void onBack() {
                finish();
            }

        });

        mSearchView.mEdInput.setHint("请输入医生姓名");
    }

    private void searchFriends() {
        if (!TextUtils.isEmpty(keyword)) {
            searchApi.searchUsers(page, "1", keyword, new TypedCallback<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse data, String tag, String errorMsg) {
                    // page is still 1 only for the first response of a new keyword, so that
                    // response replaces the list; for example, a new keyword requests page 1,
                    // clears, adds, and sets page to 2 for the next load-more.
                    if (page == 1) {
                        friends.clear();
                    }
                    if (data.getList() != null) {
                        friends.addAll(data.getList());
                    }
                    loadMoreAdapter.notifyDataSetChanged();

                    page++;
                    // A next value of 0 shows the completed footer; any other value keeps
                    // load-more available.
                    if (data.getNext() == 0) {
                        loadMoreAdapter.showLoadComplete();
                    } else {
                        loadMoreAdapter.showLoadMore();
                    }
                }

                @Override
                public void onFailed(String tag, String errorCode, String errorMsg) {
                    // page is not advanced, so a load-more after a failure retries the same page.
                    loadMoreAdapter.showLoadMore();
                }
            });
        }
    }


    @Override
    public void onRetry() {
    }

    @Override
    public void onLoadMore() {
        searchFriends();
    }

    @Override
    public void onAddClick(View view, UserInfo user, int position) {
        if (user != null) {
            pendingPosition = position;
            // Request code 10 is the one onActivityResult checks before marking the row.
            CommEditActivity.startAddFriend(mContext, 0, user.getUid(), 10);
        }
    }

    @Override
    public void onItemClick(View view, UserInfo user, int position) {
        DoctorPersonalInfoActivity.start(mContext, user.getUid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 10) {
                    if (pendingPosition != -1) {
                        // Marks the stored row as applied so the adapter can redraw it after the
                        // request was sent.
                        friends.get(pendingPosition).setIsApply(1);
                        loadMoreAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;

        }
    }
}
