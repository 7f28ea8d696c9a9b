/*
 * Binds the other-filter fragment's item container and scroll view by id when constructed, and
 * nulls both in unbind. After the first unbind the target is dropped, so a second call throws
 * IllegalStateException instead of touching a released fragment.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class PatientFilterOtherFragmentUnbinder<T extends PatientFilterOtherFragment>
    implements Unbinder {
  protected T target;

  public PatientFilterOtherFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.mLyItem =
        finder.findRequiredViewAsType(source, R.id.pfo_ly_item, "field 'mLyItem'",
            LinearLayout.class);
    target.mSv =
        finder.findRequiredViewAsType(source, R.id.pfo_sv, "field 'mSv'",
            NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLyItem = null;
    target.mSv = null;
    this.target = null;
  }
}
