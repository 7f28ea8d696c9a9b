/*
 * Fetches paged patient records from PatientService and reports them to a PatientRecordView.
 * loadRecords relies on the inherited isLoadingData flag and mCurrentPage counter. It drops calls
 * while a request is pending, sets the page to 1 for a refresh or to the next page otherwise, and
 * restores the earlier page when the request fails. Both callbacks only act while a view is
 * attached. Two more methods open web pages for a given record id.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

import android.content.Context;

import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientRecordInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

class PatientRecordPresenter extends BaseListPresenter<PatientRecordView> {

  private PatientService patientService = new PatientApi();

  /**
   * Opens a web page whose address comes from the service, with the record id sent as bizId.
   */
  public void openFeedback(Context context, String recordId) {
    HashMap<String, String> params = new HashMap<>();
    params.put("bizId", recordId);
    CommonWebViewActivity.start(context, patientService.getFeedbackViewUrl(recordId), params);
  }

  void loadRecords(String patientId, String queryType, final boolean isRefresh) {

    // A call made while a request is pending is dropped, even a refresh.
    if (isLoadingData) {
      return;
    }

    // Saved so a failed request can put the page counter back.
    final int previousPage = mCurrentPage;
    if (isRefresh) {
      mCurrentPage = 1;
    } else {
      mCurrentPage += 1;
    }

    isLoadingData = true;

    patientService.listPatientCases(patientId, queryType, mCurrentPage, new TypedCallback<ListResponse<PatientRecordInfo>>() {
      @Override
      public void onSuccess(ListResponse<PatientRecordInfo> data, String resultCode, String resultMsg) {

        if (isAttachView()) {

          // When data is null the list is left unchanged, but the loading flag and the refresh
          // animation are still reset.
          if (data != null) {
            getView().onRecordsLoaded(data, isRefresh);

            // A next value of 0 means no page follows, so the footer is hidden; any other value
            // shows the load-more footer.
            if (data.getNext() == 0) {
              getView().showLoadCompete();
            } else {
              getView().showLoadMore();
            }
          }

          isLoadingData = false;

          getView().closeRefresh();
          getView().hideLoading();
        }
      }

      @Override
      public void onFailed(String resultCode, String resultMsg, String errorMsg) {

        if (isAttachView()) {

          getView().closeRefresh();
          getView().showToast(errorMsg);

          // A counter of 0 hides the footer; any other page shows the failed state.
          if (mCurrentPage == 0) {
            getView().hideLoadFooter();
          } else {
            getView().showLoadFailed();
          }

          isLoadingData = false;
          // The page steps back to the one before the request, so the next load-more asks for the
          // same page again. A failed page 3 leaves 2, and a failed refresh keeps the shown pages.
          mCurrentPage = previousPage;
        }
      }
    });
  }

  /**
   * Opens the recovery page with the id as its parameter.
   */
  public void openRecoveryInfo(Context context, String id) {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", id);
    CommonWebViewActivity.start(context, patientService.getRecoveryInfoUrl(id), params);
  }

}
