/*
 * Binds the image picker, tip layout, commit text, picker text and phone input of
 * DoctorAuthorActivity. The tip, commit and picker views each get their own debouncing listener,
 * and each listener calls the same target.onClick(v). The activity therefore has to tell the three
 * apart by the view it receives. unbind() nulls all five target fields, then detaches and forgets
 * the three listened views, and it throws if the bindings were already cleared.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;

public class DoctorAuthorBinder<T extends DoctorAuthorActivity> implements Unbinder {
  protected T target;

  private View tipView;
  private View commitView;
  private View pickerView;

  public DoctorAuthorBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPickerView = finder.findRequiredViewAsType(source, R.id.ipv, "field 'mPickerView'",
                                                       ImagePickerView.class);
    // The local view variable is reused for each clickable lookup. Every result is copied into its
    // own field at once, before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.doctor_author_ly_tip,
                                   "field 'mLyTip' and method 'onClick'");
    target.mLyTip = finder.castView(view, R.id.doctor_author_ly_tip, "field 'mLyTip'",
                                    RelativeLayout.class);
    tipView = view;
    // All three listeners share target.onClick(v). If a clickable view is added, the activity's
    // handler must also recognise its id.
    tipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_author_tv_commit,
                                   "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.doctor_author_tv_commit, "field 'mTvCommit'",
                                       TextView.class);
    commitView = view;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_author_tv_pickker,
                                   "field 'mTvPicker' and method 'onClick'");
    target.mTvPicker = finder.castView(view, R.id.doctor_author_tv_pickker, "field 'mTvPicker'",
                                       TextView.class);
    pickerView = view;
    pickerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The phone input is bound last and has no listener, so unbind() only clears its field.
    target.mEdPhone = finder.findRequiredViewAsType(source, R.id.doctor_author_ed_phone,
                                                    "field 'mEdPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first; the listeners are removed afterwards from the views this binder
    // kept.
    target.mPickerView = null;
    target.mLyTip = null;
    target.mTvCommit = null;
    target.mTvPicker = null;
    target.mEdPhone = null;

    tipView.setOnClickListener(null);
    tipView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    pickerView.setOnClickListener(null);
    pickerView = null;

    this.target = null;
  }
}
