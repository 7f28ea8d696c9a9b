/*
 * Shows a list of friend requests through the BaseRecyclerAdapter2 hooks. This class supplies the
 * row holder, the row binding, the data count and the empty-state text, and it returns null from
 * both header hooks. Each row shows the requester's name, remark, organisation, title and avatar.
 * A button on each row changes its look and clickability with the user's isApply value. Button
 * taps and row taps both go to the one ItemEventListener, through itemClick and itemLongClick,
 * with the user and position.
 */
package com.cyvoto.doctor.ui.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewFriendAdapter extends BaseRecyclerAdapter2 {
    private List<UserInfo> users;
    private Context context;

    /**
     * Checked for null at each tap, so rows bound before the listener is set still report to it.
     */
    private ItemEventListener<UserInfo> listener;

    public void setOnItemActionListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public NewFriendAdapter(Context context, List<UserInfo> users) {
        this.users = users;
        this.context = context;
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        // Returned to the base class as the text for the empty state.
        return "没有新的好友";
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_friend_item, parent, false);
        return new NewFriendHolder(view);
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holderV, final int position) {
        if (holderV instanceof NewFriendHolder) {
            NewFriendHolder holder = (NewFriendHolder) holderV;
            // position is used directly as an index into users, with no header offset.
            final UserInfo user = users.get(position);
            if (user != null) {
                holder.nameView.setText(user.getName());
                // An isApply of 0 shows the add label with the blue button style and a click
                // handler. Any other value shows the consent label in gray, with no background and
                // no handler.
                if (user.getIsApply() == 0) {
                    holder.consentButton.setText(context.getString(R.string.apply_add));
                    holder.consentButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.consentButton.setBackgroundResource(R.drawable.btn_blue);
                    holder.consentButton.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                    holder.consentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.itemClick(view, user, position);
                            }
                        }
                    });
                } else {
                    holder.consentButton.setText(context.getString(R.string.apply_comsent));
                    holder.consentButton.setTextColor(context.getResources().getColor(R.color.common_font_light_gray));
                    holder.consentButton.setBackgroundDrawable(null);
                    // Background and listener are cleared because this holder may have been bound
                    // earlier to a user whose isApply was 0.
                    holder.consentButton.setOnClickListener(null);
                }

                holder.remarkView.setText(context.getString(R.string.add_friend_remark, user.getRemark()));
                // Organisation and title are joined with one space; through string concatenation,
                // a null part appears as the text null.
                holder.clinicView.setText(user.getOrgName() + " " + user.getTitleName());
                ImageLoader.setImage(user.getAvatar(), holder.avatarView);
                // A tap anywhere on the row reports through itemLongClick, which keeps it apart
                // from the button's itemClick.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.itemLongClick(view, user, position);
                        }
                    }
                });
            }
        }
    }

    private class NewFriendHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView clinicView;
        private TextView remarkView;
        private TextView consentButton;

        public NewFriendHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.new_friend_avater_img);
            nameView = (TextView) view.findViewById(R.id.new_friend_tv_name);
            clinicView = (TextView) view.findViewById(R.id.new_friend_tv_clinic);
            remarkView = (TextView) view.findViewById(R.id.new_friend_tv_remark);
            consentButton = (TextView) view.findViewById(R.id.new_friend_tv_comsent);
        }
    }

    @Override
    public int getDataItemCount() {
        // The data count is the list size, read again at each call.
        return users.size();
    }
}
