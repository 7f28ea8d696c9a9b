/*
 * Lets the user tick group members and either removes them on the server or returns their uids to
 * the caller. The candidate list comes from the Hawk key "member_list", left there by the caller,
 * with every entry unticked and the current user dropped. Each row tap flips that member's
 * selection, adjusts selectedCount and repaints the toolbar counter, and the confirm icon gathers
 * the ticked uids. Opened through start, it posts them as a JSON array and closes on success.
 * Opened through startForResult with isPost false, it returns them as an ArrayList extra under
 * INFO_KEY with RESULT_OK.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员删除
 */
public class GroupMemberDeleteActivity extends BaseActivity implements ItemClickListener<UserInfo>, CustomToolbar.ToolbarClickListener {
    public static final String MEMBER_LIST_KEY = "member_list";
    public static final String GROUP_ID_KEY = "group_id";

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    private String groupId;
    private LinearLayoutManager layoutManager;
    private MemberAdapter adapter;
    private List<UserInfo> members = new ArrayList<>();
    /**
     * Number of ticked members, kept in step with the isSelect flags by onItemClick. It drives the
     * toolbar label, and confirm taps do nothing while it is zero.
     */
    private int selectedCount;
    private FriendApi groupApi;

    public final static String POST_KEY = "KEY_POST";
    public final static String INFO_KEY = "KEY_INFO";

    /**
     * Defaults to true, which is also what initView uses when POST_KEY is absent, so screens
     * opened through start post to the server.
     */
    private boolean isPost = true;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupMemberDeleteActivity.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        context.startActivity(intent);
    }

    /**
     * No group id is passed here; this path only returns selections, so deleteMembers, which needs
     * groupId, is not reached when isPost is false.
     */
    public static void startForResult(Activity activity, int requestCode, boolean isPost) {
        Intent intent = new Intent(activity, GroupMemberDeleteActivity.class);
        intent.putExtra(POST_KEY, isPost);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);
    }

    @Override
    public void initView() {
        initToolbar();
        groupApi = new FriendApiImpl();

        groupId = getIntent().getStringExtra(GROUP_ID_KEY);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        isPost = getIntent().getBooleanExtra(POST_KEY, true);

        // A missing entry leaves the list empty rather than failing.
        List<UserInfo> list = (List<UserInfo>) Hawk.get(MEMBER_LIST_KEY);
        if (list != null) {
            String uid = UserSession.getInstance().getUid2();
            for (int i = 0; i < list.size(); i++) {
                UserInfo info = list.get(i);
                // Clearing the flag keeps every row unticked, matching selectedCount starting at
                // 0.
                info.setSelect(false);
                // Filtering by the logged-in uid means the user cannot select themselves for
                // removal.
                if (!info.getUid().equals(uid)) {//去除自己
                    members.add(info);
                }
            }
        }
        adapter = new MemberAdapter(members);
        adapter.setItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        if (selectedCount > 0) {
            ArrayList<String> deletes = new ArrayList<>();
            // Collects uids in list order; ticking the 2nd and 4th rows yields [uid2, uid4], which
            // Gson serialises as a JSON string array.
            for (int i = 0; i < members.size(); i++) {
                UserInfo info = members.get(i);
                if (info.isSelect()) {
                    deletes.add(info.getUid());
                }
            }
            if (isPost) {
                if (deletes.size() > 0) {
                    deleteMembers(new Gson().toJson(deletes));
                }
            } else {//回调
                Intent intent = new Intent();
                intent.putExtra(INFO_KEY, deletes);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void initToolbar() {
        mToolbar.setMainTitle(getString(R.string.member_del_title));
        // Shows the count in the formatted label; at startup this is 0.
        mToolbar.setMainTitleRightText(getString(R.string.member_del_count, selectedCount));
        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
        mToolbar.setListener(this);
    }

    @Override
    public void onItemClick(View view, UserInfo item, int position) {
        // Toggle, then count: a tap that ticks adds one and a tap that unticks subtracts one, so
        // two taps on the same row return the count to its old value.
        item.setSelect(!item.isSelect());
        if (item.isSelect()) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        mToolbar.setMainTitleRightText(getString(R.string.member_del_count, selectedCount));
        // The label colour signals whether confirm will act: one colour with at least one
        // selection, the initial colour at zero.
        if (selectedCount > 0) {
            mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        } else {
            mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
        }
        // A whole-list refresh redraws the tapped row's checkbox from its isSelect flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the same members list the activity filters, so the selection flags set in
     * onItemClick are what onBindViewHolder reads.
     */
    private class MemberAdapter extends RecyclerView.Adapter {
        private List<UserInfo> members;

        private ItemClickListener<UserInfo> itemClickListener;

        public void setItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public MemberAdapter(List<UserInfo> members) {
            this.members = members;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MemberViewHolder) {
                MemberViewHolder memberHolder = (MemberViewHolder) holder;
                final UserInfo info = members.get(position);
                if (info != null) {
                    memberHolder.checkBox.setVisibility(View.VISIBLE);
                    memberHolder.nameView.setText(info.getName());
                    // The position is copied into a final local so the click listener can capture
                    // it.
                    final int pos = position;
                    memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, info, pos);
                            }
                        }
                    });
                    // Checkbox state is set from the model on every bind, so recycled rows don't
                    // keep a stale tick.
                    memberHolder.checkBox.setChecked(info.isSelect());
                    ImageLoader.downImage(info.getAvatar(), memberHolder.avatarView);
                }
            }
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        public class MemberViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView avatarView;
            TextView nameView;
            CheckBox checkBox;

            public MemberViewHolder(View itemView) {
                super(itemView);
                avatarView = (SimpleDraweeView) itemView.findViewById(R.id.contact_item_img_avatar);
                nameView = (TextView) itemView.findViewById(R.id.contact_item_tv_name);
                checkBox = (CheckBox) itemView.findViewById(R.id.contact_item_checkbox);
            }
        }
    }

    /**
     * The parameter shadows the members field and holds the JSON array text, not the list. A
     * loading indicator covers the request and is hidden on both outcomes; only success closes the
     * screen.
     */
    private void deleteMembers(String members) {
        showLoading();
        groupApi.deleteGroupMembers(groupId, members, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String msg, String code) {
                hideLoading();
                ToastUtils.showLongToast("删除成功");
                finish();
            }

            @Override
            public void onFailed(String msg, String code, String uri) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Kept while the screen is only recreated, e.g. on rotation, since initView reads it again.
        if (isFinishing()) {
            Hawk.delete(MEMBER_LIST_KEY);
        }
    }
}
