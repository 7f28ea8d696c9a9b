/*
 * Feeds a RecyclerView with a contact list that can carry an optional fixed header view at
 * position 0, and groups rows under sticky letter headers keyed on each user's sort letters. While
 * the header is present, every adapter position is shifted down by one before it indexes the users
 * list. Each contact row shows a name, an avatar and a checkbox whose state is written back to its
 * UserInfo; uids in selectedUids are forced checked and drawn with the gray selector. Row clicks
 * go to the ItemClickListener with the list index, and getPositionForLetter finds the first user
 * under a given letter.
 */
package com.cyvoto.doctor.ui.im.chatgroup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 通讯录适配器
 */
public class ContactAdapter2 extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ItemClickListener<UserInfo> itemClickListener;

    /**
     * Uids that are locked as chosen: their rows stay checked and their users stay selected. May
     * be null, in which case no row is locked.
     */
    private List<String> selectedUids;
    /**
     * Indexed by adapter position, minus one when headerView is set.
     */
    private List<UserInfo> users;
    /**
     * When non-null, takes adapter position 0 and pushes every user row down by one.
     */
    private View headerView;
    /**
     * View type values returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private int headerType = 1;
    private int itemType = 2;

    public void setOnItemClickListener(ItemClickListener<UserInfo> listener) {
        itemClickListener = listener;
    }

    public ContactAdapter2(View header, List<UserInfo> users, List<String> selectedUids) {
        this.users = users;
        this.headerView = header;
        this.selectedUids = selectedUids;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == headerType) {
            // ViewHolder is abstract, so the header view is wrapped in an empty anonymous
            // subclass; it has no fields to bind.
            viewHolder = new RecyclerView.ViewHolder(headerView) {};
        } else if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_item, parent, false);
            viewHolder = new ContactViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {
        if (viewHolder instanceof ContactViewHolder) {
            final ContactViewHolder holder = (ContactViewHolder) viewHolder;
            final int position;
            // 通讯录有头，调整position
            if (headerView != null) {
                // For example, adapter position 3 maps to users index 2.
                position = itemPosition - 1;
            } else {
                position = itemPosition;
            }
            final UserInfo user = users.get(position);
            if (user != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.nameView.setText(user.getName());
                // The listener captures this row's user and list index, so it is replaced on every
                // bind; otherwise a recycled holder would report its previous user.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.itemClick(v, user, position);
                        }
                    }
                });
                ImageLoader.downImage(user.getAvatar(), holder.avatarView);
                // This is set before the setChecked calls below, so a state change they cause
                // updates this row's user rather than the user last bound to a recycled holder.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 不可点击
                        if (selectedUids != null && selectedUids.contains(user.getUid())) {
                            // Re-checking undoes a tap that would uncheck a locked uid, and
                            // isChecked is overridden so the stored selection stays true.
                            holder.checkBox.setChecked(true);
                            isChecked = true;
                        }
                        user.setSelect(isChecked);
                    }
                });

                // 选中了
                if (selectedUids != null && selectedUids.contains(user.getUid())) {
                    holder.checkBox.setChecked(true);
                    // 不能点击
                    user.setSelect(true);
                    holder.checkBox.setButtonDrawable(R.drawable.checkbox_grayselector);
                } else {
                    // Unlocked rows restore the selection stored on the user, so checks survive
                    // scrolling and holder reuse.
                    holder.checkBox.setChecked(user.isSelect());
                    holder.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
                }
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The top header row returns -1 so it never shares a sticky header with a contact. Other
        // rows return the char code of their first sort letter, e.g. 66 for 'B', so consecutive
        // users with the same letter share one header.
        if (headerView != null && position == 0) {
            return -1;
        } else {
            int trueP;
            if (headerView != null) {
                trueP = position - 1;
            } else {
                trueP = position;
            }
            return users.get(trueP).getSortLetters().charAt(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_letter_head, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            int trueP;
            if (headerView != null) {
                // Uses the same header offset as onBindViewHolder, so the title matches the user
                // the row shows.
                trueP = position - 1;
            } else {
                trueP = position;
            }
            ((HeaderViewHolder) holder).titleView.setText(users.get(trueP).getSortLetters());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, e.g. 10 users with a header gives 11.
        return headerView != null ? users.size() + 1 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null) {
            if (position == 0) {
                return headerType;
            }
        }
        return itemType;
    }

    /**
     * Takes an index into users directly, with no header offset, and returns the char code of the
     * first sort letter.
     */
    public int getSortLetter(int position) {
        return users.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据首字母定位列表的位置
     * @param sectionIndex 字母索引：A~Z
     * @return 最终返回int类型的position
     */
    public int getPositionForLetter(int sectionIndex) {
        // Scans users in order and returns the first index whose upper-cased first sort letter
        // equals sectionIndex as a char code, e.g. 67 for 'C', or -1 when nothing matches. The
        // result is an index into users with no header offset added.
        int position;
        int itemCount = getItemCount();
        if (headerView != null) {
            // Removes the header slot so the loop bound equals users.size().
            itemCount = getItemCount() - 1;
        }
        for (int i=0; i<itemCount; i++) {
            String sortStr = users.get(i).getSortLetters();
            int firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                position = i;
                return position;
            }
        }
        position = -1;
        return position;
    }

    /**
     * Holds the letter title of a sticky section header inflated from contact_letter_head.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_contact_title);
        }
    }

    /**
     * Caches the avatar, name and checkbox views of one contact_item row, so binding needs no view
     * lookups.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        CheckBox checkBox;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.contact_item_img_avatar);
            nameView = (TextView) itemView.findViewById(R.id.contact_item_tv_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.contact_item_checkbox);
        }
    }
}
