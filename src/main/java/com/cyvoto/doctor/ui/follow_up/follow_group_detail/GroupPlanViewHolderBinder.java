/*
 * Fills the view fields of a plan-list row holder from its item layout and clears them on unbind.
 * The constructor looks up five container views as ViewGroup and five text views as TextView.
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * must hold all ten views. No click listeners are set here, so unbind only nulls the fields and
 * then the target.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class GroupPlanViewHolderBinder<T extends FuvGroupPlanProjectListActivity.MyViewHolder>
    implements Unbinder {

  protected T target;

  public GroupPlanViewHolderBinder(T target, Finder finder,
      Object source) {
    this.target = target;

    target.content = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_content,
            "field 'content'", ViewGroup.class);
    target.nameLayout = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_name,
            "field 'nameLayout'", ViewGroup.class);
    target.planDetail = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_detail,
            "field 'planDetail'", ViewGroup.class);
    target.planCount = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_plan,
            "field 'planCount'", ViewGroup.class);
    target.startEndTime = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_start_end_time,
            "field 'startEndTime'", ViewGroup.class);

    target.stop = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_tv_end,
            "field 'stop'", TextView.class);
    target.projectName = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_tv_projectName,
            "field 'projectName'", TextView.class);
    target.name = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_tv_name,
            "field 'name'", TextView.class);
    target.count = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_start_tv_plancount,
            "field 'count'", TextView.class);
    target.time = finder
        .findRequiredViewAsType(source, R.id.fuv_group_plan_ly_start_tv_time,
            "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.content = null;
    target.nameLayout = null;
    target.planDetail = null;
    target.planCount = null;
    target.startEndTime = null;

    target.stop = null;
    target.projectName = null;
    target.name = null;
    target.count = null;
    target.time = null;


    // Clearing target last is what makes a later unbind reach the check above.
    this.target = null;
  }
}
