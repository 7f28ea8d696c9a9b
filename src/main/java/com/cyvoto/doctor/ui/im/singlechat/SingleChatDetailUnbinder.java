/*
 * Looks up the activity's avatar, name, add-group and list views from the source at construction,
 * assigns them to the target's fields, and routes avatar and add-group clicks through debouncing
 * listeners to target.onClick. unbind reverses this by nulling the fields, removing both click
 * listeners and dropping the target; a second call throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.im.singlechat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SingleChatDetailUnbinder<T extends SingleChatDetailActivity> implements Unbinder {

  protected T target;

  /**
   * Kept so unbind can detach their click listeners after the target's fields are cleared.
   */
  private View addGroupView;
  private View avatarView;

  public SingleChatDetailUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View addGroup;
    View avatar;


    // findRequiredView fails with the given description if the id is missing; the same view backs
    // both the field and the click handler.
    avatar = finder.findRequiredView(source, R.id.chat_detail_img_avatar, "field 'mImgAvatar' and method 'onClick'");
    target.mImgAvatar = finder.castView(avatar, R.id.chat_detail_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    avatarView = avatar;
    // The debouncing listener lets quick repeated taps reach target.onClick only once.
    avatar.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });

    target.mTvName = finder.findRequiredViewAsType(source, R.id.chat_detail_tv_name, "field 'mTvName'", TextView.class);

    addGroup = finder.findRequiredView(source, R.id.chat_detail_img_add_group, "field 'mImgAddGroup' and method 'onClick'");
    target.mImgAddGroup = finder.castView(addGroup, R.id.chat_detail_img_add_group, "field 'mImgAddGroup'", ImageView.class);
    addGroupView = addGroup;
    addGroup.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.single_chat_detail_recylerview, "field 'mRecyclerView'", RecyclerView.class);

  }

  @Override
  public void unbind() {
    T t = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.mImgAvatar = null;

    t.mTvName = null;
    t.mImgAddGroup = null;

    t.mRecyclerView = null;


    // The listeners reference target, so removing them lets the activity be released once
    // unbinding is done.
    avatarView.setOnClickListener(null);
    avatarView = null;

    addGroupView.setOnClickListener(null);
    addGroupView = null;

    this.target = null;
  }
}
