/*
 * Shows a follow-up group's members as avatar cells in a RecyclerView, optionally followed by one
 * add cell in the last position. getItemCount decides how many cells exist, and onBindViewHolder
 * picks a member cell or the add cell from the position. bindItemClick forwards taps to the
 * ItemClickListener with the member, or with null for the add cell. The members list is kept as
 * passed in, not copied.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description:随访群组人员头像adapter
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserInfo> members;
    /**
     * Defaults to true, so an add cell is shown unless the caller turns it off.
     */
    private boolean showAddButton = true;
    /**
     * Compared with each member's uid to mark the current user's cell.
     */
    private String currentUid;

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    private ItemClickListener<UserInfo> itemClickListener;

    public void setItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GroupMemberAdapter(List<UserInfo> members) {
        this.members = members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.commont_chat_detail_avatar, parent,
            false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AvatarViewHolder avatarHolder = ((AvatarViewHolder) holder);

        // With the add cell on, the last position is the add cell: 3 members give 4 items, and
        // position 3 is the add cell.
        if (showAddButton && position == getItemCount() - 1) {
            // 添加人
            avatarHolder.nameText.setVisibility(View.INVISIBLE);
            ImageLoader
                .downImage("res://a/2131493018",
                    avatarHolder.avatar);
            bindItemClick(avatarHolder.itemView, null, position);
            avatarHolder.groupText.setVisibility(View.GONE);
        } else {

            // Guards against a position beyond the list; in that case the cell keeps whatever it
            // showed before.
            if (position < members.size()) {
                UserInfo userInfo = members.get(position);

                avatarHolder.nameText.setVisibility(View.VISIBLE);
                avatarHolder.nameText.setText(userInfo.getName());
                ImageLoader.downImage(userInfo.getAvatar(), avatarHolder.avatar);

                bindItemClick(avatarHolder.itemView, userInfo, position);

                if (!TextUtils.isEmpty(userInfo.getAppellation())) {
                    avatarHolder.groupText.setVisibility(View.VISIBLE);
                    avatarHolder.groupText.setText(userInfo.getAppellation());
                } else if (userInfo.getUid().equals(currentUid)) {
                    avatarHolder.groupText.setVisibility(View.VISIBLE);
                } else {
                    avatarHolder.groupText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (showAddButton) {
            // Caps the count at 50 while the add cell is on: with 60 members the add cell takes
            // position 49, so only members 0 to 48 appear.
            if (members.size() > 50) {
                return 50;
            }
            return members.size() + 1;
        } else {
            return members.size();
        }
    }

    private class AvatarViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatar;
        private TextView nameText;
        private TextView groupText;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView
                .findViewById(R.id.chat_detail_img_avatar);
            nameText = (TextView) itemView.findViewById(R.id.chat_detail_tv_name);
            groupText = (TextView) itemView.findViewById(R.id.chat_detail_tv_group);
        }
    }


    /**
     * The listener field is read at click time, so a listener set after binding still receives
     * taps; with no listener set, taps do nothing.
     */
    private void bindItemClick(View view, final UserInfo info, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(v, info, position);
                }
            }
        });
    }
}
