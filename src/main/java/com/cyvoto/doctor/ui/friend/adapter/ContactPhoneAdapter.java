/*
 * Lays out two optional sections in one RecyclerView: a header and rows for members, then a header
 * and rows for guests. A section whose list is empty is left out entirely, header included.
 * getItemCount, getItemViewType and onBindViewHolder each derive this same layout from the two
 * list sizes. Item holders remember their section type, so binding knows which list to index.
 * Header texts use the counts passed to setCounts, and bindItem styles each row's action button by
 * whether the contact has a linked user.
 */
package com.cyvoto.doctor.ui.friend.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ContactMobileInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ContactPhoneAdapter extends RecyclerView.Adapter {
    private List<ContactMobileInfo> memberList;
    private List<ContactMobileInfo> guestList;

    public static final int TYPE_MEMBER_HEADER = 0;

    public static final int TYPE_MEMBER_ITEM = 1;

    public static final int TYPE_GUEST_HEADER = 2;

    public static final int TYPE_GUEST_ITEM = 3;

    private Context context;

    private ItemClickListener<ContactMobileInfo> listener;
    /**
     * These header numbers default to 0 and change only through setCounts, so it should be called
     * before the headers bind.
     */
    private int memberCount;
    private int guestCount;

    public void setOnItemClickListener(ItemClickListener<ContactMobileInfo> listener) {
        this.listener = listener;
    }

    public ContactPhoneAdapter(Context context, List<ContactMobileInfo> memberList, List<ContactMobileInfo> guestList) {
        this.memberList = memberList;
        this.guestList = guestList;
        this.context = context;
    }

    /**
     * The counts may differ from the list sizes and are shown as given. This method calls no
     * notify method, so visible headers change only after the adapter is refreshed.
     */
    public void setCounts(int memberCount, int guestCount) {
        this.memberCount = memberCount;
        this.guestCount = guestCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //如果是头部
        if (viewType == TYPE_MEMBER_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_phone_head, parent, false);
            // Both headers share one layout and differ only by the type stored in the holder,
            // which decides which count string is bound.
            holder = new PhoneHeaderHolder(view, TYPE_MEMBER_HEADER);
        } else if (viewType == TYPE_MEMBER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_phone_item, parent, false);
            holder = new PhoneItemHolder(view, TYPE_MEMBER_ITEM);
        } else if (viewType == TYPE_GUEST_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_phone_head, parent, false);
            holder = new PhoneHeaderHolder(view, TYPE_GUEST_HEADER) {
            };
        } else if (viewType == TYPE_GUEST_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_phone_item, parent, false);
            holder = new PhoneItemHolder(view, TYPE_GUEST_ITEM);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhoneItemHolder) {
            PhoneItemHolder itemHolder = (PhoneItemHolder) holder;
            if (itemHolder.type == TYPE_MEMBER_ITEM) {
                // Member rows start right after the member header, so position 1 maps to member
                // index 0.
                bindItem(itemHolder, memberList, position - 1);
            } else {
                // skip the member header and members, then the guest header
                int index;
                // Example: with 3 members, the guest header sits at position 4, so the first guest
                // at position 5 takes index 5 - (3 + 2) = 0. With no members, the guest header is
                // at 0 and position 1 maps to 1 - 1 = 0.
                if (memberList.size() > 0) {
                    index = memberList.size() + 2;
                } else {
                    index = 1;
                }
                bindItem(itemHolder, guestList, position - index);
            }

        } else if (holder instanceof PhoneHeaderHolder) {
            PhoneHeaderHolder itemHolder = (PhoneHeaderHolder) holder;

            if (itemHolder.type == TYPE_MEMBER_HEADER) {
                // The string resource is formatted with the count as its single argument.
                itemHolder.countView.setText(context.getString(R.string.mobile_member, memberCount));
            } else if (itemHolder.type == TYPE_GUEST_HEADER) {
                itemHolder.countView.setText(context.getString(R.string.mobile_guest, guestCount));
            }

        }

    }

    public void bindItem(PhoneItemHolder holder, List<ContactMobileInfo> list, final int position) {
        // Here position is an index into list, already shifted past the headers by the caller.
        final ContactMobileInfo info = list.get(position);
        if (info != null) {
            UserInfo user = info.getUser();
            // A contact with a linked user shows that user's name, organisation and avatar with
            // the add label and the blue style. A contact without one shows only its own name with
            // the invite label and the gray style.
            if (user != null) {
                holder.nameView.setText(user.getName());
                holder.addView.setText(context.getString(R.string.apply_add));
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(user.getOrgName());
                ImageLoader.setImage(user.getAvatar(), holder.avatarView);
                holder.addView.setTextColor(context.getResources().getColor(R.color.common_font_blue));
                ViewUtils.setCorner(holder.addView, 1, 1000, "#1987f6", null);
                holder.addView.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
            } else {
                holder.nameView.setText(info.getName());
                holder.addView.setText(context.getString(R.string.mobile_invate));
                holder.descView.setVisibility(View.GONE);
                // The avatar and description are reset explicitly because a recycled holder may
                // still show a previous user's image and organisation.
                holder.avatarView.setImageURI((Uri) null);
                holder.addView.setTextColor(context.getResources().getColor(R.color.common_font_dark_black));
                ViewUtils.setCorner(holder.addView, 1, 1000, "#848484", null);
                holder.addView.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));

            }

            // Only the action button is clickable. Its listener receives the contact and its index
            // within its own section list, not the adapter position.
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.itemClick(view, info, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one for its header. For 3 members and 2 guests
        // the count is 4 + 3 = 7, and with both lists empty it is 0.
        int count = 0;
        if (memberList.size() > 0) {
            count = memberList.size() + 1;
        }

        if (guestList.size() > 0) {
            count = count + guestList.size() + 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in section order. With 3 members and 2 guests, 0 is the member header, 1
        // to 3 are members, 4 is the guest header and 5 to 6 are guests. With no members, the
        // guest header moves to 0.
        if (memberList.size() > 0 && position == 0) {
            return TYPE_MEMBER_HEADER;
        } else if (memberList.size() > 0 && position <= memberList.size()) {
            return TYPE_MEMBER_ITEM;
        } else if (guestList.size() > 0 && (memberList.size() > 0 ? position == memberList.size() + 1 : position == 0)) {
            return TYPE_GUEST_HEADER;
        } else if (guestList.size() > 0 && (memberList.size() > 0 ? position <= memberList.size() + 1 + guestList.size() + 1 : position <= guestList.size() + 1)) {
            return TYPE_GUEST_ITEM;
        }
        return -1;
    }

    /**
     * type is fixed at creation from the view type, and RecyclerView reuses a holder only for the
     * same view type, so it matches the section being bound.
     */
    private class PhoneItemHolder extends RecyclerView.ViewHolder {
        int type;
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView descView;
        TextView addView;

        public PhoneItemHolder(View view, int type) {
            super(view);
            this.type = type;
            avatarView = (SimpleDraweeView) view.findViewById(R.id.phone_item_img_avatar);
            nameView = (TextView) view.findViewById(R.id.phone_item_tv_name);
            descView = (TextView) view.findViewById(R.id.phone_item_tv_des);
            addView = (TextView) view.findViewById(R.id.phone_item_tv_add);
        }
    }

    class PhoneHeaderHolder extends RecyclerView.ViewHolder {
        private int type;
        private TextView countView;

        public PhoneHeaderHolder(View view, int type) {
            super(view);
            this.type = type;

            countView = (TextView) view.findViewById(R.id.contact_phone_tv_count);
        }
    }

}
