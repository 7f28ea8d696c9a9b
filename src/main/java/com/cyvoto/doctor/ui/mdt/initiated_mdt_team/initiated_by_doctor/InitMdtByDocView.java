/*
 * Screen contract for InitMdtByDocPresenter, adding the callback that receives the loaded
 * patient's UserInfo.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.UserInfo;

interface InitMdtByDocView extends BaseView{
    void showPatient(UserInfo userInfo);
}
