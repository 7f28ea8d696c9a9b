/*
 * Gets the filter list loaded by PatientFilterPresenter.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.FilterInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public interface PatientFilterView extends BaseView {
  void showFilters(ListResponse<FilterInfo> data);
}
