/*
 * Butter Knife binding for AddDiagnoRecordActivity. The constructor assigns each view field from
 * source and attaches debouncing click listeners that call onCommitListener, onDatePicker,
 * onChooseLabel and onDiseaseSelect. The clicked views are kept in private fields so unbind can
 * remove those listeners. unbind clears the activity's view fields, detaches the listeners and
 * drops target, after which another unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.patient.add_hospital_consult;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;

public class AddDiagnoRecordActivityUnbinder<T extends AddDiagnoRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can clear their click listeners.
   */
  private View viewDatePicker;

  private View viewChooseLabel;

  private View viewDiseaseSelect;

  private View viewCommit;

  public AddDiagnoRecordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvJzlxValue = finder.findRequiredViewAsType(source, R.id.tv_jzlx_value, "field 'mTvJzlxValue'", TextView.class);
    target.mTvJzsjValue = finder.findRequiredViewAsType(source, R.id.tv_jzsj_value, "field 'mTvJzsjValue'", TextView.class);
    target.mTvJzzl = finder.findRequiredViewAsType(source, R.id.tv_jzzl, "field 'mTvJzzl'", TextView.class);
    target.mPickerView = finder.findRequiredViewAsType(source, R.id.ipv, "field 'mPickerView'", ImagePickerView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvCount'", TextView.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'mEdtContent'", EditText.class);
    // tv_commit is both a field and a click target: found once, cast to TextView for mTvCommit,
    // and reused for the listener.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onCommitListener'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    viewCommit = view;
    // DebouncingOnClickListener ignores a further click until the main thread has re-enabled
    // clicks after the current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitListener();
      }
    });
    target.mTvJibingleixingValue = finder.findRequiredViewAsType(source, R.id.tv_jibingleixing_value, "field 'mTvJibingleixingValue'", TextView.class);
    // These layouts are bound only for clicks, so findRequiredView is used without a cast; the
    // quoted text names the method in the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.layout_jzsj, "method 'onDatePicker'");
    viewDatePicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDatePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_jzlx, "method 'onChooseLabel'");
    viewChooseLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseLabel();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_jibingleixing, "method 'onDiseaseSelect'");
    viewDiseaseSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiseaseSelect();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvJzlxValue = null;
    target.mTvJzsjValue = null;
    target.mTvJzzl = null;
    target.mPickerView = null;
    target.mTvCount = null;
    target.mEdtContent = null;
    target.mTvCommit = null;
    target.mTvJibingleixingValue = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewDatePicker.setOnClickListener(null);
    viewDatePicker = null;
    viewChooseLabel.setOnClickListener(null);
    viewChooseLabel = null;
    viewDiseaseSelect.setOnClickListener(null);
    viewDiseaseSelect = null;

    this.target = null;
  }
}
