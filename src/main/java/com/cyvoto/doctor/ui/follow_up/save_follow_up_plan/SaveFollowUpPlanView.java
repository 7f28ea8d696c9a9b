/*
 * Adds one step to BaseView: what the presenter calls after a successful save.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import com.cyvoto.doctor.common.base.BaseView;

interface SaveFollowUpPlanView extends BaseView {

    /**
     * 跳转到计划库
     */
    void navigateToPlanLib();

}
