/*
 * Declares the screen callbacks the presenter drives: the paged-list methods from PagedView, plus
 * delivering a page of plans and signalling that statistics arrived.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.List;

interface FollowPlanLibView extends PagedView {
    /**
     * isRefresh carries the presenter's refresh flag, which is true when page 1 was requested.
     */
    void showPlans(List<QuestionnaireInfo> plans, boolean isRefresh);

    void showStatisticsDetail();

}
