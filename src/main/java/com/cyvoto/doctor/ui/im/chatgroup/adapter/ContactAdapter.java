/*
 * Selectable contact list where each tick is kept in the UserInfo rather than in the recycled
 * CheckBox. On bind, a user whose uid is in selectedUids is forced to checked, marked selected and
 * drawn with the gray selector. Every other user shows its stored isSelect. The change listener
 * writes each toggle back with setSelect and re-checks locked users. A row click is forwarded
 * separately to itemClickListener with the user and the bind-time position.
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

import java.util.List;

/**
 * Description:选择联系人
 */
public class ContactAdapter extends RecyclerView.Adapter {

  private List<UserInfo> users;
  /**
   * This may be null, and every check allows for that. When given, it holds the uids whose boxes
   * cannot be unticked.
   */
  private List<String> selectedUids;
  private ItemClickListener<UserInfo> itemClickListener;

  public void setItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public ContactAdapter(List<UserInfo> users, List<String> selectedUids) {
    this.users = users;
    this.selectedUids = selectedUids;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
    return new ContactViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    if (viewHolder instanceof ContactViewHolder) {
      final ContactViewHolder holder = (ContactViewHolder) viewHolder;

      // A null entry gets no listeners or text on this bind.
      final UserInfo user = users.get(position);
      if (user != null) {
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.name.setText(user.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickListener != null) {
              itemClickListener.itemClick(v, user, position);
            }
          }
        });
        ImageLoader.setImage(user.getAvatar(), holder.avatar);
        // The listener is replaced before the setChecked calls below. A recycled box then reports
        // changes for this user rather than for the one it showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Already selected members stay checked
            if (selectedUids != null && selectedUids.contains(user.getUid())) {
              // This fires the callback once more with true, which changes nothing, so the
              // recursion stops there.
              holder.checkBox.setChecked(true);
              isChecked = true;
            }
            user.setSelect(isChecked);
          }
        });

        if (selectedUids != null && selectedUids.contains(user.getUid())) {
          holder.checkBox.setChecked(true);
          user.setSelect(true);
          holder.checkBox.setButtonDrawable(R.drawable.checkbox_grayselector);
        } else {
          // This restores the stored choice, so a recycled row does not carry another user's tick.
          holder.checkBox.setChecked(user.isSelect());
          holder.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
        }
      }
    }

  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  public class ContactViewHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView avatar;
    TextView name;
    CheckBox checkBox;

    public ContactViewHolder(View view) {
      super(view);
      avatar = (SimpleDraweeView) view.findViewById(R.id.contact_item_img_avatar);
      name = (TextView) view.findViewById(R.id.contact_item_tv_name);
      checkBox = (CheckBox) view.findViewById(R.id.contact_item_checkbox);
    }
  }
}
