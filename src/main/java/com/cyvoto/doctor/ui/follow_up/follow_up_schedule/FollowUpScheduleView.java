/*
 * Screen contract for the schedule list: it receives each loaded page with its direction and
 * whether the server flags more forward items.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FuvScheduleInfo;

import java.util.List;

interface FollowUpScheduleView extends PagedView {
    void showSchedules(List<FuvScheduleInfo> dataList,boolean forward,boolean forwardNext);
}
