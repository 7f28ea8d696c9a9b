package com.cyvoto.doctor.ui.patient.patient_case;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.PatientcaseResponse;

/**
 * 患者病历界面: the paged timeline of PatientCaseActivity.
 */
public interface PatientCaseView extends PagedView {

    /**
     * A loaded page; clear says whether it replaces the rows (first page) or is appended.
     */
    void showCases(PatientcaseResponse response, boolean clear);

    /**
     * false while a load runs, so the filters cannot change under it; true once it is done.
     */
    void setRefreshing(boolean refresh);
}
