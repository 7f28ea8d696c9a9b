/*
 * Lists group chats in the shared contact_item row. Each row shows the group avatar and name and
 * forwards clicks, with the group and its bind-time position, to an optional ItemClickListener.
 * The list is held by reference, so getItemCount reads its current size, and a changed list needs
 * a notify before the next layout.
 */
package com.cyvoto.doctor.ui.im.chatgroup.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description:群组列表适配器
 */
public class GroupChatListAdapter extends RecyclerView.Adapter {

    private List<GroupChatInfo> groups;
    private ItemClickListener<GroupChatInfo> itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GroupChatListAdapter(List<GroupChatInfo> groups) {
        this.groups = groups;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        return new GroupChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final GroupChatInfo group = groups.get(position);
        // The cast holds because onCreateViewHolder only ever creates GroupChatViewHolder.
        GroupChatViewHolder holder = (GroupChatViewHolder) viewHolder;
        if (group != null) {
            // An empty avatar clears the image, so a recycled row does not keep another group's.
            if (!TextUtils.isEmpty(group.getAvatar())) {
                ImageLoader.setImage(group.getAvatar(), holder.avatar);
            } else {
                // The cast selects the Uri overload of setImageURI for the null argument.
                holder.avatar.setImageURI((android.net.Uri) null);
            }
            holder.name.setText(group.getGroupName());
            // The listener is set on every bind, so a recycled row reports its current group and
            // position. A null listener is simply skipped when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(v, group, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class GroupChatViewHolder extends RecyclerView.ViewHolder {

        /**
         * These two views are looked up once per holder and reused for whichever group the row
         * shows.
         */
        SimpleDraweeView avatar;
        TextView name;

        public GroupChatViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.contact_item_img_avatar);
            name = (TextView) view.findViewById(R.id.contact_item_tv_name);
        }
    }
}
