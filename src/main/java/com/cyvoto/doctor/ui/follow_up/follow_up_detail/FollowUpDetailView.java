/*
 * Callbacks the follow-up detail presenter uses to deliver a loaded plan and to report a finished
 * follow-up.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.FollowupPlanDetailResponse;

interface FollowUpDetailView extends BaseView {

    void showPlanDetail(FollowupPlanDetailResponse response);

    void onFinishSuccess();

}
