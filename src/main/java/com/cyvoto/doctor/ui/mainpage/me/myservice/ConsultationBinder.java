/*
 * Binds two views of the consultation layout, the item container and the note text, into fields of
 * a ConsultationActivity through a ButterKnife Finder, and clears those fields again on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ConsultationBinder<T extends ConsultationActivity> implements Unbinder {
  protected T target;

  public ConsultationBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLyMain = finder.findRequiredViewAsType(source, R.id.consultion_ly_item, "field 'mLyMain'", LinearLayout.class);
    target.mTvNote = finder.findRequiredViewAsType(source, R.id.consultion_tv_note, "field 'mTvNote'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call lands here and throws;
    // each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyMain = null;
    target.mTvNote = null;

    // Dropping the reference releases the activity.
    this.target = null;
  }
}
