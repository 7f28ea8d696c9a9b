/*
 * Extends PagedView with showRecords, which gets one page of records and the refresh flag, and
 * redeclares closeRefresh unchanged.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;

import java.util.List;

public interface ConsultRecordView extends PagedView {
    void showRecords(List<DiagnoRecordInfo> result, boolean refresh);

    @Override
    void closeRefresh();
}
