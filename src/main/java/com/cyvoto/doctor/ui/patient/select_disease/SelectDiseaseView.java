/*
 * The view contract that the disease presenter calls to deliver a list of categories for display.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;

import java.util.List;

interface SelectDiseaseView extends BaseView {

    void showDiseases(List<DiseaseSortInfo> diseases);
}
