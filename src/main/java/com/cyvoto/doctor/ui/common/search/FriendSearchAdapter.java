/*
 * RecyclerView adapter that shows contact rows, optionally preceded by one header view at adapter
 * position 0. When a header is set, every position is shifted by one: getItemViewType reports
 * position 0 as the header, getItemCount adds one, and click handlers subtract one before
 * reporting an index into users. getSortLetterAt and getPositionForSection let callers jump
 * between list positions and the first letter of each user's sort key.
 */
package com.cyvoto.doctor.ui.common.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FriendSearchAdapter extends RecyclerView.Adapter {
    public final int TYPE_HEADER = 1;
    public final int TYPE_ITEM = 2;
    private ItemClickListener<UserInfo> itemClickListener;
    private List<UserInfo> users;
    private View headerView;

    public FriendSearchAdapter(View headerView, List<UserInfo> users) {
        this.users = users;
        this.headerView = headerView;
    }

    public void setItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than the two constants, but
        // getItemViewType only ever returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so the header view is wrapped in an empty anonymous
            // subclass.
            viewHolder = new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            viewHolder = new ContactViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            final int realPosition;
            // With a header, adapter position 3 maps to users index 2; without one, the two
            // indexes match.
            if (headerView != null) {
                realPosition = position - 1;
            } else {
                realPosition = position;
            }
            ((ContactViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(v, null, realPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With a header and 5 users this returns 6, one row for the header plus one per user.
        return headerView != null ? users.size() + 1 : 10;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null) {
            return position == 0 ? TYPE_HEADER : TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    public int getSortLetterAt(int position) {
        // Returns the first sort character as its int code, so the user's sort letters must be
        // non-empty.
        return users.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Linear scan that returns the first users index whose sort letter equals the section
        // code, or -1 if none matches or users is null.
        for (int i = 0; users != null && i < users.size(); i++) {
            if (users.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView titleView;
        SimpleDraweeView avatarView;
        LinearLayout contentLayout;
        CheckBox checkBox;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.contact_item_img_avatar);
            nameView = (TextView) itemView.findViewById(R.id.contact_item_tv_name);
            titleView = (TextView) itemView.findViewById(R.id.item_contact_title);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.contact_item_ly_content);
            checkBox = (CheckBox) itemView.findViewById(R.id.contact_item_checkbox);
            // The checkbox is shown on every contact row this adapter creates.
            checkBox.setVisibility(View.VISIBLE);
        }
    }
}
