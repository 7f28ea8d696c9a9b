/*
 * Shows one avatar per user in a RecyclerView, taking the list from setUsers and loading each
 * avatar through ImageLoader into a view holder bound by ButterKnife.
 */
package com.cyvoto.doctor.ui.im.call;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserInfo> users;

    public void setUsers(List<UserInfo> users) {
        // The caller's list is stored as is, not copied, so the caller must call
        // notifyDataSetChanged after changing it or after setting a new one.
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_room_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo user = users.get(position);
        UserAdapter.ViewHolder h = (UserAdapter.ViewHolder) holder;
        ImageLoader.setImage(user.getAvatar(), h.sdvAvatar);
    }

    @Override
    public int getItemCount() {
        // Before setUsers is called the list is null and the adapter reports no items.
        return users == null ? 0 : users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView sdvAvatar;

        ViewHolder(View view) {
            super(view);
            // ButterKnife fills sdvAvatar here from the inflated item view.
            ButterKnife.bind(this, view);
        }
    }
}
