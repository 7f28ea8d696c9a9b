/*
 * Binds and unbinds the WenzhenViewHolder view fields by id. The constructor looks up each of the
 * eight views from the source and stores it in the holder's package-visible fields. unbind sets
 * all eight back to null, so the holder stops referencing the views.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class WenzhenViewHolderUnbinder<T extends WenzhenViewHolder> implements Unbinder {
  protected T target;

  /**
   * The generic bound lets a subclass of WenzhenViewHolder reuse this binder. A lookup whose id is
   * absent, or whose view is not the requested class, fails with the quoted field text.
   */
  public WenzhenViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBingqingmiaoshu = finder.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu, "field 'tvBingqingmiaoshu'", TextView.class);
    target.tvYishengjianyi = finder.findRequiredViewAsType(source, R.id.tv_yishengjianyi, "field 'tvYishengjianyi'", TextView.class);
    target.tvBingqingmiaoshuTitle = finder.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu_title, "field 'tvBingqingmiaoshuTitle'", TextView.class);
    target.tvYishengjianyiTitle = finder.findRequiredViewAsType(source, R.id.tv_yishengjianyi_title, "field 'tvYishengjianyiTitle'", TextView.class);
    target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once only: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.tvDate = null;
    target.tvBingqingmiaoshu = null;
    target.tvYishengjianyi = null;
    target.tvBingqingmiaoshuTitle = null;
    target.tvYishengjianyiTitle = null;
    target.cvContent = null;
    target.tvType = null;

    this.target = null;
  }
}
