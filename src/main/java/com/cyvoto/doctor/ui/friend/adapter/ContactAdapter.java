/*
 * Feeds a RecyclerView with one fixed header view followed by the given users, so adapter position
 * p shows users[p - 1] and the count is one more than the list size. Each user row shows a name,
 * avatar, role and flag icon. A row shows its sort letter only when it is the first user with that
 * letter, found by scanning the list from the start. A tap on a row reports the user and its list
 * index to the listener set by setOnItemClickListener. The list reference is read on every bind
 * and count, so later changes to it show once the adapter is notified.
 */
package com.cyvoto.doctor.ui.friend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.widget.CommonRoleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {
    private List<UserInfo> users;

    public static final int TYPE_HEADER = 1;

    public static final int TYPE_ITEM = 2;

    /**
     * Shown at position 0 in a holder that binds nothing, so its content is whatever the caller
     * put into it.
     */
    private View headerView;

    private ItemClickListener<UserInfo> listener;

    public void setOnItemClickListener(ItemClickListener<UserInfo> listener) {
        this.listener = listener;
    }

    public ContactAdapter(View headerView, List<UserInfo> users) {
        this.headerView = headerView;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //如果是头部
        if (viewType == TYPE_HEADER) {
            holder = new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            holder = new ContactItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactItemHolder) {
            // Item positions start at 1 because of the header, so position - 1 is the user index;
            // with three users, positions 1 to 3 map to indices 0 to 2.
            final UserInfo user = users.get(position - 1);
            if (user != null) {
                ContactItemHolder itemHolder = (ContactItemHolder) holder;
                itemHolder.nameView.setText(user.getName());
                // The listener is read at tap time, so one set after binding still receives the
                // click. It gets the list index, not the adapter position.
                itemHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.itemClick(view, user, position - 1);
                        }
                    }
                });

                ImageLoader.setImage(user.getAvatar(), itemHolder.avatarView);
                // the letter title shows only on the first item of its letter group
                int sort = getSortInitial(position - 1);
                // Example: for sort letters A, A, B, index 1 finds index 0 as the first A and
                // hides its letter, while index 2 is the first B and shows it. This depends on
                // users being grouped by letter, because the scan returns the first match anywhere
                // in the list.
                if (position - 1 == findPositionForLetter(sort)) {
                    itemHolder.letterView.setVisibility(View.VISIBLE);
                    itemHolder.letterView.setText(user.getSortLetters());
                } else {
                    itemHolder.letterView.setVisibility(View.GONE);
                }
                itemHolder.roleView.setRole(user.getSign());

                itemHolder.letterView.setText(users.get(position - 1).getSortLetters());
                // Sign 1 takes precedence, so such a user gets the first flag icon even when its
                // roleId is above 2000.
                if (user.getSign() == 1) {
                    itemHolder.flagView.setVisibility(View.VISIBLE);
                    itemHolder.flagView.setImageResource(R.mipmap.icon_rzz);
                } else if (user.getRoleId() > 2000) {
                    // vip
                    itemHolder.flagView.setVisibility(View.VISIBLE);
                    itemHolder.flagView.setImageResource(R.mipmap.icon_vip);
                } else {
                    // The flag is hidden explicitly because holders are reused and may still show
                    // a previous user's icon.
                    itemHolder.flagView.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return users.size() + 1;
    }

    public class ContactItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView letterView;
        LinearLayout contentLayout;
        CommonRoleView roleView;
        ImageView flagView;

        public ContactItemHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.contact_item_img_avatar);
            nameView = (TextView) view.findViewById(R.id.contact_item_tv_name);
            letterView = (TextView) view.findViewById(R.id.item_contact_title);
            contentLayout = (LinearLayout) view.findViewById(R.id.contact_item_ly_content);
            roleView = (CommonRoleView) view.findViewById(R.id.ly_role);
            flagView = (ImageView) view.findViewById(R.id.me_img_flag);
        }
    }

    private class ContactHeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public ContactHeaderHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_contact_title);
        }
    }

    /**
     * Returns the first char of the user's sort letters widened to int. Each user needs a
     * non-empty sortLetters string, or charAt throws.
     */
    public int getSortInitial(int position) {
        return users.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans user indices 0 to users.size() - 1 (the item count minus the header) and returns the
     * first index whose sort letters start with the given char, or -1 if none does. The scan runs
     * again for every bound row.
     */
    public int findPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount() - 1; i++) {
            String sortLetters = users.get(i).getSortLetters();
            if (sortLetters.charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }
}
