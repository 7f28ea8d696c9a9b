/*
 * Binds the views of SubjectApplyActivity by id into its fields and routes clicks on four of them
 * to its onClick, then undoes all of this in unbind. The constructor looks up each view with
 * findRequiredView or findRequiredViewAsType, so a missing id or a wrong view class fails at bind
 * time with the field named in the message. The four clickable views are kept in fields so unbind
 * can remove their listeners. unbind may run only once; a second call throws.
 */
package com.cyvoto.doctor.ui.subject.apply;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.common.widget.CountEditText;

public class SubjectApplyActivityUnbinder<T extends com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity> implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * The tip, example, time and commit views are held only so unbind can detach their listeners.
   */
  private View tipView;

  private View exampleView;

  private View timeView;

  private View commitView;

  public SubjectApplyActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtArticle = finder.findRequiredViewAsType(source, R.id.subject_et_article, "field 'mEtArticle'", CountEditText.class);
    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.subject_checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mLyOpen = finder.findRequiredViewAsType(source, R.id.subject_ly_open, "field 'mLyOpen'", LinearLayout.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.subject_tv_name, "field 'mTvName'", TextView.class);
    target.mTvOrgname = finder.findRequiredViewAsType(source, R.id.subject_tv_orgname, "field 'mTvOrgname'", TextView.class);
    target.mTvDepartmentName = finder.findRequiredViewAsType(source, R.id.subject_tv_departmentName, "field 'mTvDepartmentName'", TextView.class);
    target.mEdTitlename = finder.findRequiredViewAsType(source, R.id.subject_ed_titlename, "field 'mEdTitlename'", EditText.class);
    // This view is both bound to a field and given a click listener, so it is found once and then
    // cast. The message names both uses for error reports.
    exampleView = finder.findRequiredView(source, R.id.subject_tv_example, "field 'mTvExample' and method 'onClick'");
    target.mTvExample = finder.castView(exampleView, R.id.subject_tv_example, "field 'mTvExample'", TextView.class);
    ((View)exampleView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
      // handled, so a quick double tap runs onClick once.
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view to the activity's onClick, which branches on its id.
        target.onClick(p0);
      }
    });
    target.mPickLearning = finder.findRequiredViewAsType(source, R.id.subjec_imagePick_learning, "field 'mPickLearning'", ImagePickerView.class);
    target.mPickHonor = finder.findRequiredViewAsType(source, R.id.subjec_imagePick_honor, "field 'mPickHonor'", ImagePickerView.class);
    target.mEdCount = finder.findRequiredViewAsType(source, R.id.subject_ed_count, "field 'mEdCount'", EditText.class);
    timeView = finder.findRequiredView(source, R.id.subject_tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = finder.castView(timeView, R.id.subject_tv_time, "field 'mTvTime'", TextView.class);
    ((View)timeView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLyCyvoto = finder.findRequiredViewAsType(source, R.id.subject_ly_cyvoto, "field 'mLyCyvoto'", LinearLayout.class);
    target.mEtTitle = finder.findRequiredViewAsType(source, R.id.subject_et_title, "field 'mEtTitle'", EditText.class);
    target.mEdResearch = finder.findRequiredViewAsType(source, R.id.subject_ed_research, "field 'mEdResearch'", CountEditText.class);
    target.mEdResearchCount = finder.findRequiredViewAsType(source, R.id.subject_et_researchCount, "field 'mEdResearchCount'", EditText.class);
    target.mEdMarch = finder.findRequiredViewAsType(source, R.id.subject_ed_march, "field 'mEdMarch'", CountEditText.class);
    target.mLyAuthor = finder.findRequiredViewAsType(source, R.id.subjec_ly_author, "field 'mLyAuthor'", LinearLayout.class);
    tipView = finder.findRequiredView(source, R.id.doctor_author_ly_tip, "field 'mLyTip' and method 'onClick'");
    target.mLyTip = finder.castView(tipView, R.id.doctor_author_ly_tip, "field 'mLyTip'", RelativeLayout.class);
    ((View)tipView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button has no field in the activity, only a listener, so it is looked up with
    // findRequiredView alone.
    commitView = finder.findRequiredView(source, R.id.subject_tv_commit, "method 'onClick'");
    ((View)commitView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the check and the clearing use one reference.
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor set, so the activity holds no views after unbinding.
    target.mEtArticle = null;
    target.mCheckbox = null;
    target.mLyOpen = null;
    target.mTvName = null;
    target.mTvOrgname = null;
    target.mTvDepartmentName = null;
    target.mEdTitlename = null;
    target.mTvExample = null;
    target.mPickLearning = null;
    target.mPickHonor = null;
    target.mEdCount = null;
    target.mTvTime = null;
    target.mLyCyvoto = null;
    target.mEtTitle = null;
    target.mEdResearch = null;
    target.mEdResearchCount = null;
    target.mEdMarch = null;
    target.mLyAuthor = null;
    target.mLyTip = null;

    // Removes the click listeners, which reference target, before dropping the views.
    exampleView.setOnClickListener(null);
    exampleView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    // Cleared last; this null is what the guard at the top checks.
    this.target = null;
  }
}
