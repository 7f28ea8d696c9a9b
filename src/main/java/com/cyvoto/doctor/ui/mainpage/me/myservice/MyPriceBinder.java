/*
 * Binds the price list view of the layout into MyPriceActivity's field and clears that field again
 * on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyPriceBinder<T extends MyPriceActivity> implements Unbinder {
  protected T target;

  public MyPriceBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only labels the error raised when this required view cannot be found.
    target.mLvPrice = finder.findRequiredViewAsType(source, R.id.myprice_list, "field 'mLvPrice'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvPrice = null;

    this.target = null;
  }
}
