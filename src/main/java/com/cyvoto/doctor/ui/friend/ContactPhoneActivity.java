/*
 * Uploads the phone's contact numbers to the server when they have changed, then shows the
 * server's paged split of those contacts into registered users and people to invite. initView
 * builds the list, calls uploadPhoneContacts, and wires pull-to-refresh and load-more to
 * requestContactPage. uploadPhoneContacts reads the device contacts through loadPhoneContacts,
 * serializes them, and compares an MD5 of the JSON with the one kept in Hawk, so an unchanged
 * address book is not sent again. requestContactPage and appendContacts share page, firstPage and
 * loading with the refresh and load-more handlers, and they fill the two lists the adapter was
 * built over.
 */
package com.cyvoto.doctor.ui.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.Md5Util;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ContactMobileInfo;
import com.cyvoto.doctor.model.pojo.ContactMobileInfoResponse;
import com.cyvoto.doctor.model.pojo.PhoneInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.edit.CommEditActivity;
import com.cyvoto.doctor.ui.friend.adapter.ContactPhoneAdapter;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.Utils;
import com.blankj.utilcode.utils.LogUtils;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传手机通讯录
 */
public class ContactPhoneActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener{

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerViewGuest;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    private LinearLayoutManager layoutManager;
    private FriendApi contactApi;
    private LoadMoreAdapter loadMoreAdapter;
    private ContactPhoneAdapter contactAdapter;
    /**
     * Hawk key holding the MD5 of the last contact JSON the server accepted; it is written only in
     * the upload success callback.
     */
    private final String md5Key = "phone_md5";
    /**
     * initView passes these same list objects to ContactPhoneAdapter; the request callbacks only
     * clear and add to them and never reassign them.
     */
    private List<ContactMobileInfo> inviteList = new ArrayList<>();
    private List<ContactMobileInfo> registeredList = new ArrayList<>();

    /**
     * True when the next successful response should replace the lists rather than append to them:
     * pull-to-refresh sets it and onLoadMore clears it.
     */
    private boolean firstPage = true;

    /**
     * Set while a contact page request is pending, so a second refresh or load-more request made
     * in the meantime returns without calling the server.
     */
    private boolean loading = false;
    /**
     * Server page number for the next request; it starts at 1, is reset to 1 on refresh and
     * advances only after a successful response.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.mobile_title));
        contactApi = new FriendApiImpl();

        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewGuest.setLayoutManager(layoutManager);

        contactAdapter = new ContactPhoneAdapter(this, registeredList, inviteList);

        loadMoreAdapter = new LoadMoreAdapter(Utils.getContext(), contactAdapter);
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerViewGuest.setAdapter(loadMoreAdapter);
        // The footer starts hidden and is shown only once a page response reports whether more
        // pages exist.
        loadMoreAdapter.hideLoadMoreView();

        // Starts the first load: the upload check ends in requestContactPage unless the upload
        // fails.
        uploadPhoneContacts();

        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                firstPage = true;
                page = 1;
                requestContactPage();
            }
        });

        contactAdapter.setOnItemClickListener(new ItemClickListener<ContactMobileInfo>() {
            @Override
            public void itemClick(View v, ContactMobileInfo contactMobileInfo, int position) {
                if (contactMobileInfo != null) {
                    UserInfo registedUser = contactMobileInfo.getUser();
                    // A contact with a linked account gets a friend request screen (request code
                    // 10); one without gets an SMS invitation.
                    if (registedUser != null) {
                        CommEditActivity.startAddFriend(mContext, 0, registedUser.getUid(), 10);
                    } else {
                        final UserInfo user = UserSession.getInstance().getUser();
                        // When StringUtils.isEmpty returns true for the phone, the URI is only "smsto:" and
                        // carries no recipient.
                        Uri uri = Uri.parse("smsto:" + (StringUtils.isEmpty(contactMobileInfo.getPhone())?"":contactMobileInfo.getPhone()));
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        // The invite text is formatted with the signed-in user's name from
                        // UserSession.
                        intent.putExtra("sms_body", getString(R.string.phone_invite, user.getName()));
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onRetry() {

    }

    /**
     * 获取手机通讯录列表
     *
     * @param context Context
     * @return List<PhoneInfo>
     */
    public static List<PhoneInfo> loadPhoneContacts(Context context) {
        // Each row of the phone data URI is one number, so a contact with two numbers yields two
        // PhoneInfo entries; a null cursor gives an empty list.
        List<PhoneInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        //强规定啊，该Uri是一个ContentProvider的Uri,必须的不是随意的。
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor phoneCursor = resolver.query(phoneUri, null, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到联系人姓名和手机号码
                String phoneName = phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                PhoneInfo info = new PhoneInfo();
                info.setName(phoneName);
                // Only spaces are stripped, so "12 34 56" becomes "123456" while dashes or other
                // separators stay.
                info.setPhone(phoneNumber.replaceAll(" ", ""));
                list.add(info);
            }
            phoneCursor.close();
        }
        return list;
    }

    private String buildPhoneContactsJson() {
        List<PhoneInfo> list = loadPhoneContacts(this);
        // Returns an empty string when no contact has a number; uploadPhoneContacts treats that as
        // nothing to upload.
        String json = "";
        if (list != null && list.size() > 0) {
            json = new Gson().toJson(list);
            LogUtils.e("tag", "xxx-phone data:" + json);
        }
        return json;
    }

    private void uploadPhoneContacts() {
        final String json = buildPhoneContactsJson();
        String md5 = Md5Util.md5(json);
        String savedMd5 = Hawk.get(md5Key, "");
        // 通讯录有变化时才上传
        if (!TextUtils.isEmpty(json) && !md5.equals(savedMd5)) {
            // On success the stored hash is replaced before the first page is requested; on
            // failure only a toast appears and no page is requested, so the list stays empty until
            // the user pulls to refresh.
            contactApi.uploadMobiles(json, new TypedCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data, String tag, String errorMsg) {
                    Hawk.put(md5Key, Md5Util.md5(json));
                    requestContactPage();
                }

                @Override
                public void onFailed(String tag, String errorCode, String errorMsg) {
                    ToastUtils.showLongToast(errorMsg);
                }
            });
        } else {
            // The address book is unchanged or empty, so the first page is loaded straight away.
            requestContactPage();
        }
    }

    private void requestContactPage() {
        if (loading) return;
        loading = true;

        contactApi.listContactMobiles(page, new TypedCallback<ContactMobileInfoResponse>() {
            @Override
            public void onSuccess(ContactMobileInfoResponse data, String tag, String errorMsg) {
                loading = false;
                refreshComplete(mRefreshLayout);

                if (firstPage) {
                    inviteList.clear();
                    registeredList.clear();
                }
                appendContacts(data);
                // page advances only on success, so after a failure the footer's retry asks for
                // the same page again.
                page++;

                if (data.getNext() == 0) {
                    // When the server reports no further page (next == 0), the completion footer
                    // is shown only if more than 10 invite entries are listed; for example, 8
                    // invites hide the footer entirely and 12 show it.
                    if (inviteList.size() > 10) {
                        loadMoreAdapter.showLoadComplete();
                    } else {
                        loadMoreAdapter.hideLoadMoreView();
                    }
                } else {
                    loadMoreAdapter.showLoadMore();
                }
            }

            @Override
            public void onFailed(String tag, String errorCode, String errorMsg) {
                loading = false;
                refreshComplete(mRefreshLayout);
                // Showing the load-more footer lets the user trigger the same page again.
                loadMoreAdapter.showLoadMore();
            }
        });


    }

    void appendContacts(ContactMobileInfoResponse resp) {
        // A null response changes nothing, not even the view refresh.
        if (resp != null) {
            if (resp.getRegistList().size() > 0) {
                registeredList.addAll(resp.getRegistList());
            }
            if (resp.getInviteList().size() > 0) {
                inviteList.addAll(resp.getInviteList());
            }
            // Notifies the wrapper set on the RecyclerView; the totals passed next come from the
            // response, not from the list sizes.
            loadMoreAdapter.notifyDataSetChanged();

            contactAdapter.setCounts(resp.getRegistTotal(), resp.getInviteTotal());
        }
    }

    @Override
    public void onLoadMore() {
        firstPage = false;
        requestContactPage();
    }
}
