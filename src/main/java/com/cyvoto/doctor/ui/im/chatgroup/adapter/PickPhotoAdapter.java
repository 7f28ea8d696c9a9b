/*
 * Shows UserInfo entries as avatar tiles, one pick_photo_item per entry, with an overlay view made
 * visible when the entry is flagged for deletion. Tapping a tile reports the entry and its
 * position to the optional ItemClickListener. Null entries are skipped during binding.
 */
package com.cyvoto.doctor.ui.im.chatgroup.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 选择照片
 */
public class PickPhotoAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, used as given; getItemCount follows its current size.
     */
    private List<UserInfo> photos;
    private ItemClickListener<UserInfo> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<UserInfo> listener) {
        itemClickListener = listener;
    }

    public PickPhotoAdapter (List<UserInfo> photos) {
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pick_photo_item, parent, false);
        return new PickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final UserInfo photo = photos.get(position);
        if (photo != null) {
            PickViewHolder holder = (PickViewHolder) viewHolder;
            // An empty avatar clears the image, so a recycled row does not keep another member's.
            if (!TextUtils.isEmpty(photo.getAvatar())) {
                holder.avatarView.setImageURI(photo.getAvatar());
            } else {
                holder.avatarView.setImageURI((android.net.Uri) null);
            }
            // Both branches set visibility, because a recycled holder may still show the overlay
            // from a deleted entry.
            if (photo.isDelete()) {
                holder.bgView.setVisibility(View.VISIBLE);
            } else {
                holder.bgView.setVisibility(View.GONE);
            }
            // The position captured at bind time is the one passed to the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(v, photo, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Holds the avatar and the deletion overlay of one tile.
     */
    public class PickViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;
        ImageView bgView;

        public PickViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.pick_img_avatar);
            bgView = (ImageView) itemView.findViewById(R.id.pick_img_bg);
        }
    }

}
