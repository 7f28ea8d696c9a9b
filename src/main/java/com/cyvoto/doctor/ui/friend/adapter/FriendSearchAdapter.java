/*
 * Shows friend search results in a RecyclerView, one row per UserInfo with avatar, name,
 * organization and department, plus an add button whose look depends on whether a request was
 * already sent. The caller owns the user list and the adapter reads it live. Taps on the row and
 * on the button are forwarded, with the user and its position, to the listener given to
 * setItemClickListener, and are dropped while none is set.
 */
package com.cyvoto.doctor.ui.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FriendSearchAdapter extends RecyclerView.Adapter {
  private Context                       context;
  private List<UserInfo>                users;
  /**
   * Kept as the raw listener type; every row passes a UserInfo as the item.
   */
  private FriendSearchAdapter.FriendActionListener itemClickListener;

  public void setItemClickListener(FriendSearchAdapter.FriendActionListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Keeps the given list by reference, so getItemCount and binding see later changes to it once
   * the adapter is notified.
   */
  public FriendSearchAdapter(Context context, List<UserInfo> users) {
    this.users = users;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.search_friend_item, parent, false);
    return new FriendViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
    FriendViewHolder holder = (FriendViewHolder) h;
    // A null entry still counts as a row, but nothing is bound to it.
    final UserInfo user = users.get(position);
    if (user != null) {
      holder.nameText.setText(user.getName());
      // Joins the two fields with a bar, e.g. organization "City Hospital" and department
      // "Cardiology" give "City Hospital|Cardiology"; a null part shows as the text null.
      holder.descText.setText(user.getOrgName() + "|" + user.getDepartment());
      // Each listener captures the user and position of this bind; a recycled holder gets new
      // listeners on its next bind.
      holder.addButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onAddClick(v, user, position);
          }
        }
      });
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(v, user, position);
          }
        }
      });
      // 0 means no request yet and shows a blue add button padded 10dp left and right and 5dp top
      // and bottom; any other value shows the muted waiting label with no background. Both
      // branches set text, colour and background, so these do not carry over from a recycled row.
      if (user.getIsApply() == 0) {
        holder.addButton.setText(context.getString(R.string.apply_add));
        holder.addButton.setTextColor(context.getResources().getColor(R.color.white));
        holder.addButton.setBackgroundResource(R.drawable.btn_blue);
        int px5 = SizeUtils.dp2px(5.0F);
        int px10 = SizeUtils.dp2px(10.0F);
        holder.addButton.setPadding(px10, px5, px10, px5);
      } else {
        holder.addButton.setText(context.getString(R.string.apply_wait));
        holder.addButton.setTextColor(context.getResources().getColor(R.color.common_font_light_gray));
        holder.addButton.setBackgroundDrawable(null);
      }
      ImageLoader.setImage(user.getAvatar(), holder.avatarView);
    }
  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  private class FriendViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView descText;
    private TextView addButton;
    private SimpleDraweeView avatarView;

    public FriendViewHolder(View itemView) {
      super(itemView);
      nameText = (TextView) itemView.findViewById(R.id.search_friend_tv_name);
      descText = (TextView) itemView.findViewById(R.id.search_friend_tv_des);
      addButton = (TextView) itemView.findViewById(R.id.search_friend_tv_add);
      avatarView = (SimpleDraweeView) itemView.findViewById(R.id.search_friend_avater_img);
    }
  }


  public interface FriendActionListener<T> {
    void onItemClick(View v, T item, int position);

    void onAddClick(View v, T item, int position);
  }

}
