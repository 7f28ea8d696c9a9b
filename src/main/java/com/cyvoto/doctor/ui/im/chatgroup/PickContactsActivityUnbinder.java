/*
 * Connects fourteen views of a PickContactsActivity to its fields: the constructor looks each one
 * up in the source by id and casts it to the field's type. The views include three separate
 * RecyclerView fields, plus a search box, a sidebar, several layouts and text views. unbind nulls
 * every one of those fields and then the held activity, so it may run only once, and it relies on
 * the constructor having completed.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.hyphenate.chatuidemo.widget.CustomSidebar;

public class PickContactsActivityUnbinder<T extends PickContactsActivity> implements Unbinder {
  protected T target;

  /**
   * The lookups run in order, so the fields can be used as soon as this returns. If one lookup
   * fails, the constructor aborts and any fields set before it stay set.
   */
  public PickContactsActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
      // content_recycler, select_recycler and search_recycler go to three distinct fields. Pairing
      // the wrong id with a field would hand one list's adapter to another view.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRecyclerView'", RecyclerView.class);
      // The sidebar class comes from the com.hyphenate package rather than this app's widgets. The
      // view at R.id.sidebar must be that class for the cast to succeed.
      target.mSidebar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", CustomSidebar.class);
      target.mTvFloating = finder.findRequiredViewAsType(source, R.id.floating_header, "field 'mTvFloating'", TextView.class);
      target.mImgSearchIcon = finder.findRequiredViewAsType(source, R.id.search_img_icon, "field 'mImgSearchIcon'", ImageView.class);
      target.mRecyclerViewPhoto = finder.findRequiredViewAsType(source, R.id.select_recycler, "field 'mRecyclerViewPhoto'", RecyclerView.class);
      target.mEdSearch = finder.findRequiredViewAsType(source, R.id.dt_search, "field 'mEdSearch'", EditText.class);
      target.mLyPhoto = finder.findRequiredViewAsType(source, R.id.photo_ly, "field 'mLyPhoto'", LinearLayout.class);
      target.mLySelectPhoto = finder.findRequiredViewAsType(source, R.id.ly_select_photo, "field 'mLySelectPhoto'", RelativeLayout.class);
      target.mLyContacts = finder.findRequiredViewAsType(source, R.id.contacts_ly, "field 'mLyContacts'", RelativeLayout.class);
      target.mRecyclerSearch = finder.findRequiredViewAsType(source, R.id.search_recycler, "field 'mRecyclerSearch'", RecyclerView.class);
      target.mLySearch = finder.findRequiredViewAsType(source, R.id.search_ly, "field 'mLySearch'", LinearLayout.class);
      target.mTvNotData = finder.findRequiredViewAsType(source, R.id.search_tv_notdata, "field 'mTvNotData'", TextView.class);
      target.mTvNoFriendFlag = finder.findRequiredViewAsType(source, R.id.search_tv_notfriend, "field 'mTvNoFriendFlag'", TextView.class);
  }

  @Override
  public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is cleared here. A field added above must also be
      // nulled here, or the activity keeps that view after unbind.
      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mSidebar = null;
      target.mTvFloating = null;
      target.mImgSearchIcon = null;
      target.mRecyclerViewPhoto = null;
      target.mEdSearch = null;
      target.mLyPhoto = null;
      target.mLySelectPhoto = null;
      target.mLyContacts = null;
      target.mRecyclerSearch = null;
      target.mLySearch = null;
      target.mTvNotData = null;
      target.mTvNoFriendFlag = null;

      this.target = null;
  }
}
