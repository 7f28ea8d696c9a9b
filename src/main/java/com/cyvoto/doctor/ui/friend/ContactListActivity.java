package com.cyvoto.doctor.ui.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.friend.adapter.ContactAdapter;
import com.cyvoto.doctor.ui.im.chatgroup.MyGroupActivity;
import com.blankj.utilcode.utils.PinyinUtils;
import com.orhanobut.hawk.Hawk;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.utils.PinyinComparator;
import com.hyphenate.chatuidemo.widget.CustomSidebar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友列表
 */
public class ContactListActivity extends BaseActivity implements CustomToolbar.ToolbarClickListener {

    @BindView(R.id.sidebar)
    CustomSidebar mSidebar;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.floating_header)
    TextView mTvFloating;

    private List<UserInfo> contacts = new ArrayList<>();
    private List<UserInfo> sortedContacts = new ArrayList<>();
    private FriendApi contactApi;
    private ContactAdapter contactAdapter;
    private LinearLayoutManager layoutManager;
    private InviteMessgeDao inviteMessgeDao;
    private TextView unreadCountView;
    private StickyRecyclerHeadersDecoration stickyHeaders;
    private View headerView;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver contactReceiver;

    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 新的朋友
                case R.id.contact_head_newFriend:
                    startActivity(new Intent(ContactListActivity.this,
                            NewFriendsActivity.class));
                    break;
                case R.id.head_ly_group:
                    MyGroupActivity.start(ContactListActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_contact);
    }

    @Override
    public void initView() {
        inviteMessgeDao = new InviteMessgeDao(this);
        contactApi = new FriendApiImpl();
        mToolbar.setMainTitle("医生好友");
        mToolbar.isShowRightIcon(true);
        mToolbar.setMainTitleRightDrawable(R.mipmap.icon_add_friend);
        mToolbar.setListener(this);
        // Order matters. The header must exist before the adapter gets it, and the adapter before
        // the cached list is shown.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        initHeaderView();
        // The adapter reads sortedContacts by reference, so that list is only ever changed in
        // place.
        contactAdapter = new ContactAdapter(headerView, sortedContacts);
        mRecyclerView.setAdapter(contactAdapter);
        restoreCachedContacts();
        registerContactReceiver();
    }

    /**
     * Runs for both the cached list and every server reload. It rebuilds sortedContacts from
     * contacts, sorts it and redraws it.
     */
    private void refreshContactList() {
        mSidebar.setTextView(mTvFloating);
        //设置右侧触摸监听
        mSidebar.setOnTouchingLetterChangedListener(new CustomSidebar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter.findPositionForLetter(s.charAt(0));
                // -1 means no contact starts with that letter, so the list stays put.
                if (position != -1) {
                    // The +1 offset must stay in step with how ContactAdapter places headerView
                    // ahead of the contacts.
                    layoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            }
        });
        // Cleared and refilled rather than replaced, because the adapter holds this exact list.
        sortedContacts.clear();
        sortedContacts.addAll(assignSortLetters(contacts));
        Collections.sort(sortedContacts, new PinyinComparator());
        contactAdapter.setOnItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void itemClick(View view, UserInfo data, int position) {
                if (data != null)
                    DoctorPersonalInfoActivity.start(ContactListActivity.this, data.getUid());
            }
        });
        contactAdapter.notifyDataSetChanged();
    }


    /**
     * Must run before updateUnreadBadge, which writes to unreadCountView.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(mRecyclerView.getContext())
                .inflate(R.layout.activity_contact_head,mRecyclerView,false);
        // Hides the header's input row and separator on this screen.
        headerView.findViewById(R.id.input_ly).setVisibility(View.GONE);
        headerView.findViewById(R.id.view).setVisibility(View.GONE);
        unreadCountView = (TextView) headerView.findViewById(R.id.contact_head_tv_Count);
        LinearLayout newContactView = (LinearLayout) headerView
                .findViewById(R.id.contact_head_newFriend);
        LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.head_ly_group);
        layout.setOnClickListener(headerClickListener);
        newContactView.setOnClickListener(headerClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge and the contact list are refreshed every time the screen comes back.
        updateUnreadBadge();
        if (stickyHeaders != null) {
            stickyHeaders.invalidateHeaders();
            mRecyclerView.invalidateItemDecorations();
        }

        // 获取联系人服务器端最新列表
        loadContacts();
    }

    /**
     * 根据汉字转成首字母
     */
    private List<UserInfo> assignSortLetters(List<UserInfo> list) {
        // Sets sortLetters on the same UserInfo objects and collects them into a new list. Pinyin
        // "zhang" gives "Z"; any initial outside A-Z gives "#".
        List<UserInfo> templist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UserInfo friend = list.get(i);
            //汉字转成拼音
            String pinyin = PinyinUtils.ccs2Pinyin(friend.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                friend.setSortLetters(sortString.toUpperCase());
            } else {
                friend.setSortLetters("#");
            }
            templist.add(friend);
        }
        return templist;
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        startActivity(new Intent(ContactListActivity.this, AddFriendActivity.class));

    }

    // 获取联系人服务器端最新列表
    private void loadContacts() {
        contactApi.listFriends(new TypedCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data, String code, String message) {
                // The unchecked cast expects the response to be a UserInfoResponse.
                handleUserInfo((UserInfoResponse) data, code, message);
            }

            @Override
            public void onFailed(String code, String data, String message) {

            }

            public void handleUserInfo(UserInfoResponse data, String code, String message) {

                // A null response leaves the current list as it is. Otherwise the server list
                // replaces contacts.
                if (data != null) {
                    if (contacts != null) {
                        contacts.clear();
                    }
                    contacts.addAll(data.getList());
                    refreshContactList();
                    // Uses the same simple-name argument that restoreCachedContacts passes to h.a.
                    Hawk.put(ContactListActivity.class.getSimpleName(), contacts);
                    // Each friend is updated in InfoDao if its uid exists, or inserted if not.
                    // Rows missing from the response are never removed.
                    for (UserInfo info : data.getList()) {
                        InfoDao infoDao = InfoDao.getInstance();
                        UserInfo currentUser = infoDao.queryUser(info.getUid());
                        if (currentUser != null) {
                            infoDao.updateUser(info);
                        } else {
                            infoDao.insertUser(info);
                        }
                    }

                }
            }

        });
    }

    // 获取未读消息数
    public int getUnreadCount() {
        int unreadMsgCount = inviteMessgeDao.getUnreadMessagesCount();
        return unreadMsgCount;
    }

    // 更新未读计数UI
    public void updateUnreadBadge() {
        // Posted to the UI thread so the badge can be refreshed from any caller.
        runOnUiThread(new Runnable() {
            public void run() {
                int count = getUnreadCount();
                if (count > 0) {
                    unreadCountView.setText(String.valueOf(count));
                    unreadCountView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the badge's layout space when the count is 0.
                    unreadCountView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void restoreCachedContacts() {
        List<UserInfo> cachedContacts = (List<UserInfo>) Hawk.get(ContactListActivity.class.getSimpleName());
        if (cachedContacts != null) {
            contacts.addAll(cachedContacts);
            refreshContactList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterContactReceiver();
    }

    private void registerContactReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_contact_changed");
        filter.addAction("action_group_changed");

        contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadBadge();
            }
        };
        localBroadcastManager.registerReceiver(contactReceiver, filter);
    }

    private void unregisterContactReceiver() {
        // Null if initView never ran, so there is nothing to unregister.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(contactReceiver);
        }
    }
}
