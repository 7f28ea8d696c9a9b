/*
 * Read-only contact list that reuses the contact_item row of the selectable list but hides its
 * checkbox. Each bound row shows the user's name and avatar and forwards row clicks, with the user
 * and the bind-time position, to an optional ItemClickListener.
 */
package com.cyvoto.doctor.ui.im.chatgroup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description:不需要选择的分组联系人模式
 */
public class ContactListAdapter extends RecyclerView.Adapter {

  private List<UserInfo> users;
  private ItemClickListener<UserInfo> itemClickListener;

  public ContactListAdapter(List<UserInfo> users) {
    // The list is held by reference, so getItemCount and binding always see its current contents.
    this.users = users;
  }


  public void setItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
    return new ContactListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
      if(v instanceof ContactListViewHolder){
          ContactListViewHolder holder = (ContactListViewHolder)v;

          final UserInfo user = users.get(position);
          if(user != null) {
              // The checkbox is set to GONE rather than INVISIBLE, so it takes no space in the
              // shared row layout.
              holder.checkBox.setVisibility(View.GONE);
              holder.name.setText(user.getName());
              // The click listener is set again on every bind, replacing the one a recycled row
              // had. It is checked for null at click time, so a listener set later still works.
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(itemClickListener != null){
                    itemClickListener.itemClick(v,user,position);
                  }
                }
              });
              ImageLoader.setImage(user.getAvatar(),holder.avatar);
          }
      }
  }

  @Override
  public int getItemCount() {
      return users.size();
  }
  public class ContactListViewHolder extends RecyclerView.ViewHolder{

      SimpleDraweeView avatar;
      TextView name;
      /**
       * The checkbox is looked up only so that binding can hide it.
       */
      CheckBox checkBox;

      public ContactListViewHolder(View view){
          super(view);
          avatar = (SimpleDraweeView)view.findViewById(R.id.contact_item_img_avatar);
          name = (TextView)view.findViewById(R.id.contact_item_tv_name);
          checkBox = (CheckBox)view.findViewById(R.id.contact_item_checkbox);
      }
  }
}
