/*
 * Callback through which PatientDiseaseDataPresenter hands a loaded consult record to the screen;
 * the activity's implementation ignores null.
 */
package com.cyvoto.doctor.ui.inquiry.patient_disease_data;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;

public interface PatientDiseaseDataView extends BaseView {

  void showConsultDetail(ConsultPatientDetailInfo data);
}
