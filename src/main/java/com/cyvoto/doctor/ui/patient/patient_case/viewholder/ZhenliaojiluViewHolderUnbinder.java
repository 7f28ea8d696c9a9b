/*
 * Binds and unbinds the ZhenliaojiluViewHolder view fields. The constructor looks up seven views
 * by id in the source and assigns them to the holder. unbind nulls the same seven fields, so the
 * holder no longer keeps the views.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ZhenliaojiluViewHolderUnbinder<T extends ZhenliaojiluViewHolder> implements Unbinder {
  protected T target;

  public ZhenliaojiluViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail with the quoted field description when an id is missing from the
    // layout; the typed ones also fail when the view has another class.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvJiuzhenleixing = finder.findRequiredViewAsType(source, R.id.tv_jiuzhenleixing, "field 'tvJiuzhenleixing'", TextView.class);
    target.tvJiuzhenshijian = finder.findRequiredViewAsType(source, R.id.tv_jiuzhenshijian, "field 'tvJiuzhenshijian'", TextView.class);
    target.tvBingqingmiaoshu = finder.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu, "field 'tvBingqingmiaoshu'", TextView.class);
    target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.tvDate = null;
    target.tvJiuzhenleixing = null;
    target.tvJiuzhenshijian = null;
    target.tvBingqingmiaoshu = null;
    target.cvContent = null;
    target.tvType = null;

    this.target = null;
  }
}
