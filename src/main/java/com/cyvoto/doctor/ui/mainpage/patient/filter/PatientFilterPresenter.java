/*
 * Fetches filter definitions of a given type through PatientApi and hands them to the attached
 * view's showFilters. The loading flag prevents overlapping requests. The loaded flag makes later
 * calls do nothing until a caller resets it, as the fragments do for types 1 and 2.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FilterInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public class PatientFilterPresenter extends BasePresenter<PatientFilterView> {
  /**
   * Set only after a view has actually shown the result; public so fragments can force a refetch.
   */
  public boolean loaded = false;
  /**
   * True while a request is in flight; reset on both success and failure.
   */
  boolean loading;
  private PatientService filterApi;

  public PatientFilterPresenter() {
    filterApi = new PatientApi();
  }

  void loadFilters(int type) {
    if (loading || loaded) {
      return;
    }
    loading = true;
    filterApi.listFilters(type, new TypedCallback<ListResponse<FilterInfo>>() {

      @Override
      public void onSuccess(ListResponse<FilterInfo> data, String requestCode,
          String msg) {
        onFiltersLoaded(data, requestCode, msg);
      }

      public void onFiltersLoaded(ListResponse<FilterInfo> data, String requestCode,
          String msg) {
        // Loading ends either way; loaded is set only once a view has shown the filters.
        loading = false;
        // If no view is attached, the data is dropped and loaded stays false, so the next call
        // fetches again.
        if (isAttachView()) {
          getView().showFilters(data);
          loaded = true;
        }
      }

      @Override
      public void onFailed(String requestCode, String msg, String errorType) {
        loading = false;
        if (isAttachView()) {
        }
      }
    });
  }
}
