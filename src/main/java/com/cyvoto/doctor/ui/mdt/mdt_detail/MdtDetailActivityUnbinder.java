/*
 * Binds MdtDetailActivity's pager, radio group and two radio buttons by id from the source view.
 * It also routes clicks on the chat button, through a debouncing listener, to onViewClicked. The
 * constructor does all the binding at once, and unbind must be called only once afterwards.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.IndexViewPager;

public class MdtDetailActivityUnbinder<T extends MdtDetailActivity> implements Unbinder {
  protected T target;

  private View clickView;

  public MdtDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", IndexViewPager.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click wiring, and it is kept in clickView so unbind
    // can detach the listener.
    View view = finder.findRequiredView(source, R.id.group_chat, "field 'mGroupChat' and method 'onViewClicked'");
    target.mGroupChat = finder.castView(view, R.id.group_chat, "field 'mGroupChat'", RadioButton.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mGroupDdt = finder.findRequiredViewAsType(source, R.id.group_huizhen, "field 'mGroupDdt'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mRadioGroup = null;
    target.mGroupChat = null;
    target.mGroupDdt = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
