/*
 * Shows a grid of member avatars. getItemCount and onBindViewHolder share one case split on mode
 * and on whether the session's uid2 equals ownUid. Mode 2 shows only the users, mode 0 appends one
 * extra entry (or two when the ids match), and any other mode shows nothing. Every entry routes
 * clicks through bindClick to one OnAvatarClickListener, with a null user for the extra entries.
 * Both methods read ownUid, so setOwnUid should be called before the list is laid out.
 */
package com.cyvoto.doctor.ui.im.chatgroup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description:聊天详情页adapter
 */
public class ChatDetailAdapter extends RecyclerView.Adapter {

  /**
   * The list is held by reference and read on every bind and count, so the caller must notify the
   * adapter after changing it.
   */
  private List<UserInfo> users;
  /**
   * 0：群组聊天，2：群成员列表
   */
  private int mode;
  private OnAvatarClickListener listener;
  /**
   * This is compared with the session's uid2. If it is left null, equals returns false and the
   * adapter uses the non-owner layout.
   */
  private String ownUid;
  /**
   * This position is drawn with the selected icon when showCheckBox is on. It starts at 0, so the
   * first entry shows as selected until it is set.
   */
  public int selectedPosition;
  public boolean showCheckBox = false;

  public ChatDetailAdapter(List<UserInfo> users, int mode) {
    this.users = users;
    this.mode = mode;
  }

  public void setOnAvatarClickListener(OnAvatarClickListener listener) {
    this.listener = listener;
  }

  public void setOwnUid(String ownUid) {
    this.ownUid = ownUid;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commont_chat_detail_avatar, parent, false);
    return new ChatDetailViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    ChatDetailViewHolder holder = (ChatDetailViewHolder) viewHolder;
    if (showCheckBox) {
      holder.selectIcon.setVisibility(View.VISIBLE);
      if (position == selectedPosition) {
        holder.selectIcon.setImageResource(R.mipmap.icon_xzdz);
      } else {
        holder.selectIcon.setImageResource(R.mipmap.icon_wxz);
      }
    }
    if (mode == 0) {
      // Example with three users in owner mode: the count is 5, positions 0 to 2 are users, 3 is
      // count minus 2 and 4 is count minus 1.
      if (UserSession.getInstance().getUid2().equals(ownUid)) {
        // This is only the default image for the branch. Each reachable position replaces it
        // below, because positions run only up to users.size() plus 1.
        ImageLoader.downImage("res://a/2131492878", holder.avatar);
        if (position == getItemCount() - 2) {
          holder.name.setVisibility(View.INVISIBLE);
          ImageLoader.downImage("res://a/2131493018", holder.avatar);
          bindClick(holder.itemView, null, position);
          // The extra entries hide the selection icon, even in checkbox mode.
          holder.selectIcon.setVisibility(View.INVISIBLE);
        } else if (position == getItemCount() - 1) {
          holder.name.setVisibility(View.INVISIBLE);
          ImageLoader.downImage("res://a/2131493186", holder.avatar);
          bindClick(holder.itemView, null, position);
          holder.selectIcon.setVisibility(View.INVISIBLE);
        } else if (position < users.size()) {
          final UserInfo info = users.get(position);
          holder.name.setVisibility(View.VISIBLE);
          holder.name.setText(info.getName());
          ImageLoader.downImage(info.getAvatar(), holder.avatar);
          bindClick(holder.itemView, info, position);
        }
      } else {
        // Without the ownership match, one extra entry follows the users; with three users it sits
        // at position 3.
        if (position == getItemCount() - 1) {
          holder.name.setVisibility(View.INVISIBLE);
          ImageLoader.setImage("res://a/2131493018", holder.avatar);
          bindClick(holder.itemView, null, position);
        } else if (position < users.size()) {
          final UserInfo info = users.get(position);
          holder.name.setVisibility(View.VISIBLE);
          holder.name.setText(info.getName());
          ImageLoader.setImage(info.getAvatar(), holder.avatar);
          bindClick(holder.itemView, info, position);
        }
      }
    } else if (mode == 2) {
      if (position < users.size()) {
        final UserInfo info = users.get(position);
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(info.getName());
        ImageLoader.setImage(info.getAvatar(), holder.avatar);
        bindClick(holder.itemView, info, position);
      }
    }
  }

  @Override
  public int getItemCount() {
    int itemcount = 0;
    if (mode == 2) {
      itemcount = users.size();
    } else if (mode == 0) {
      // The owner gets an extra delete entry besides the add entry
      if (UserSession.getInstance().getUid2().equals(ownUid))
        itemcount = users.size() + 2;
      else
        itemcount = users.size() + 1;
    } else {
      itemcount = 0;
    }
    return itemcount;
  }

  /**
   * The listener is read at click time, so one set after binding still receives clicks. The
   * position passed on is the one captured at bind.
   */
  public void bindClick(final View itemView, final UserInfo user, final int position) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null)
          listener.onAvatarClick(itemView, user, mode, position);
      }
    });
  }

  private class ChatDetailViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView avatar;
    private TextView name;
    private FrameLayout frame;
    private ImageView selectIcon;

    public ChatDetailViewHolder(View view) {
      super(view);
      avatar = (SimpleDraweeView) view.findViewById(R.id.chat_detail_img_avatar);
      name = (TextView) view.findViewById(R.id.chat_detail_tv_name);
      frame = (FrameLayout) view.findViewById(R.id.chat_detail_fl);
      selectIcon = (ImageView) view.findViewById(R.id.chat_detail_iv_select);
    }
  }

  /**
   * user is null for the extra entries, so implementations tell those apart by mode and position.
   */
  public interface OnAvatarClickListener {
    void onAvatarClick(View view, UserInfo user, int mode, int position);
  }
}
