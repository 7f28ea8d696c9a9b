/*
 * Adds to the paged view a callback that receives one loaded page and whether it replaces the
 * list.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientRecordInfo;

interface PatientRecordView extends PagedView {

  void onRecordsLoaded(ListResponse<PatientRecordInfo> data, boolean isRefresh);

}
