/*
 * Renders each UserInfo as an avatar-and-name cell and reports cell taps to an optional
 * ItemClickListener. The list and the listener are set from outside through the two setters. Only
 * one view type is inflated, and the cast in onBindViewHolder relies on that.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.support.v7.widget.RecyclerView;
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
 * MdtTeamMemberAdapter 组长组员Adapter
 */

public class MdtTeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserInfo> memberList;
    private ItemClickListener<UserInfo> memberClickListener;

    public void setMemberClickListener(ItemClickListener<UserInfo> clickListener) {
        this.memberClickListener = clickListener;
    }

    public void setMembers(List<UserInfo> memberList) {
        // Stores the caller's list reference, so later changes to that list show once the caller
        // notifies the adapter.
        this.memberList = memberList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commont_chat_detail_avatar, parent, false);
        RecyclerView.ViewHolder viewHolder = new AvatarViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AvatarViewHolder viewHolder = (AvatarViewHolder) holder;
        final UserInfo user = memberList.get(position);
        // A null entry sets nothing, leaving the holder's views and click listener as they were.
        if (null != user) {
            ImageLoader.setImage(user.getAvatar(), viewHolder.avatarView);
            viewHolder.nameView.setText(user.getName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps. The position is the value captured when this holder was bound.
                    if (MdtTeamMemberAdapter.this.memberClickListener != null) {
                        memberClickListener.itemClick(view, user, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero items, so the adapter can be attached before
        // setMembers is called.
        return memberList != null ? memberList.size() : 0;
    }

    private class AvatarViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView nameView;

        public AvatarViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.chat_detail_img_avatar);
            nameView = (TextView) view.findViewById(R.id.chat_detail_tv_name);
        }
    }
}
