/*
 * Binds SubjectIntroFragment's view fields to views found in a source, wires two of them to the
 * fragment's onClick, and undoes all of it in unbind. The constructor looks up every view right
 * away through the ButterKnife Finder, so a missing or wrongly typed view fails at bind time
 * rather than later. The two clickable views are also kept in private fields, because unbind
 * clears the fragment's fields before it detaches their listeners. unbind may run once; a second
 * call throws.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.ExpandTextView;

public class SubjectIntroFragmentUnbinder<T extends SubjectIntroFragment> implements Unbinder{
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the first PI view after the fragment's
   * own field has been cleared.
   */
  private View pi1View;

  private View pi2View;

  public SubjectIntroFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mKetijianjie = finder.findRequiredViewAsType(source, R.id.ketijianjie, "field 'mKetijianjie'", ExpandTextView.class);
    view = finder.findRequiredView(source, R.id.tv_pi1, "field 'mTvPi1' and method 'onClick'");
    target.mTvPi1 = finder.castView(view, R.id.tv_pi1, "field 'mTvPi1'", TextView.class);
    pi1View = view;
    // Both PI views forward to the fragment's single onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pi2, "field 'mTvPi2' and method 'onClick'");
    target.mTvPi2 = finder.castView(view, R.id.tv_pi2, "field 'mTvPi2'", TextView.class);
    pi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvQiantoudanwei = finder.findRequiredViewAsType(source, R.id.tv_qiantoudanwei, "field 'mTvQiantoudanwei'", TextView.class);
    target.mTvZhuguandanwei = finder.findRequiredViewAsType(source, R.id.tv_zhuguandanwei, "field 'mTvZhuguandanwei'", TextView.class);
    target.mTvZizhuleibie = finder.findRequiredViewAsType(source, R.id.tv_zizhuleibie, "field 'mTvZizhuleibie'", TextView.class);
    target.mTvZhengjiquyu = finder.findRequiredViewAsType(source, R.id.tv_zhengjiquyu, "field 'mTvZhengjiquyu'", TextView.class);
    target.mTvCanyukeshi = finder.findRequiredViewAsType(source, R.id.tv_canyukeshi, "field 'mTvCanyukeshi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind has run, so a repeat call
    // fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mKetijianjie = null;
    target.mTvPi1 = null;
    target.mTvPi2 = null;
    target.mTvQiantoudanwei = null;
    target.mTvZhuguandanwei = null;
    target.mTvZizhuleibie = null;
    target.mTvZhengjiquyu = null;
    target.mTvCanyukeshi = null;

    pi1View.setOnClickListener(null);
    pi1View = null;
    pi2View.setOnClickListener(null);
    pi2View = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
