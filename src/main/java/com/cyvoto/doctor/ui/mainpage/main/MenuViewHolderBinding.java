/*
 * Binds and unbinds the three views of a menu row holder. The constructor finds the label, logo
 * and red flag views by id through the Finder and writes them into the holder's fields; a missing
 * view makes the lookup fail. unbind clears those fields and then the target, so a second call
 * throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MenuViewHolderBinding<T extends MenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MenuViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    (target).tvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    (target).ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    (target).tvRedFlag = finder.findRequiredViewAsType(source, R.id.tv_red_flag, "field 'tvRedFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    (target).tvLabel = null;
    (target).ivLogo = null;
    (target).tvRedFlag = null;

    this.target = null;
  }
}
