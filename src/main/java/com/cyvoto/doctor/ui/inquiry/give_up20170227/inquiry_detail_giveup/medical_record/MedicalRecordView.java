/*
 * Adds to PagedView a method that receives one page of inquiry data and the refresh flag the
 * presenter used for that load.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.GetInquiryDataResponse;

public interface MedicalRecordView extends PagedView {

    void showRecords(GetInquiryDataResponse inquiryDataResponse, boolean isRefresh);
}
