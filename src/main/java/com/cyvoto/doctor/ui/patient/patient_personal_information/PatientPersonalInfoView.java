/*
 * Callbacks the presenter drives on the activity for loaded patient details, call confirmation and
 * saved follow-up plan or time; loading and toast methods come from BaseView.
 */
package com.cyvoto.doctor.ui.patient.patient_personal_information;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.CallResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;

/**
 * 患者个人信息界面
 */
public interface PatientPersonalInfoView extends BaseView {

  void showCallTip(CallResponse data);

  void showPatientInfo(PatientPersonalInfo response);

  void showFlupPlanSaved(FlupStatisticsDetailInfo info);

  void showFlupTimeSaved();
}
