/*
 * Runs the patient screen's network work and hands results to the attached
 * PatientPersonalInfoView. Each request shows the loading state and calls PatientService or
 * FollowUpApi. Both callbacks check isAttachView before hiding loading and passing on the data or
 * the failure message as a toast, so replies that arrive after the view detaches are dropped.
 * openPatientWebPage makes no request and opens a web page directly.
 */
package com.cyvoto.doctor.ui.patient.patient_personal_information;

import android.content.Context;
import android.text.TextUtils;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.CallResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

/**
 * 患者个人信息presenter
 */
public class PatientPersonalInfoPresenter extends BasePresenter<PatientPersonalInfoView> {

  private PatientService patientService;

  private FollowUpApi followUpApi;

  public PatientPersonalInfoPresenter() {
    patientService = new PatientApi();
    followUpApi = new FollowUpApiImpl();
  }

  /**
   * 加载患者个人信息
   *
   * @param patientId 患者id
   */
  public void loadPatientInfo(String patientId) {
    // A null or empty id makes no request and shows no loading state.
    if (!TextUtils.isEmpty(patientId)) {
      getView().showLoading();
      patientService.getPatientInfo(patientId, new TypedCallback<PatientPersonalInfo>() {
        @Override
        public void onSuccess(PatientPersonalInfo data, String message, String msgCode) {
          if (isAttachView()) {
            getView().hideLoading();
            getView().showPatientInfo(data);
          }
        }

        @Override
        public void onFailed(String code, String type, String message) {
          if (isAttachView()) {
            getView().hideLoading();
            getView().showToast(message);
          }
        }
      });
    }
  }

  /**
   * 跳转到康复指导页面
   *
   * @param context context
   * @param patientId 患者Id
   */
  public void openPatientWebPage(Context context, String patientId) {
    // The id goes both into the URL built by the service and into the extra params handed to the
    // web page.
    HashMap<String, String> params = new HashMap<>();
    params.put("patientId", patientId);
    CommonWebViewActivity.start(context, patientService.getRecoveryPageUrl(patientId), params);
  }

  /**
   * Unlike loadPatientInfo, there is no id check here; success goes to showCallTip and failure to
   * a toast.
   */
  public void requestCall(String patientId) {
    getView().showLoading();
    patientService.callPatient(patientId, new TypedCallback<CallResponse>() {
      @Override
      public void onSuccess(CallResponse data, String message, String requestCode) {
        if (isAttachView()) {
          getView().hideLoading();
          getView().showCallTip(data);
        }
      }

      @Override
      public void onFailed(String code, String type, String message) {
        if (isAttachView()) {
          getView().hideLoading();
          getView().showToast(message);
        }
      }
    });
  }

  /**
   * Sends info's id with the patient id to followUpApi.cancelFuv; on success the same info object
   * is handed to showFlupPlanSaved.
   */
  public void saveFlupPlan(final FlupStatisticsDetailInfo info, String patientId) {
    getView().showLoading();
    followUpApi.cancelFuv(info.getId(), patientId, new TypedCallback() {
      @Override
      public void onSuccess(Object data, String requestCode, String message) {
        if (isAttachView()) {
          getView().hideLoading();
          getView().showFlupPlanSaved(info);
        }
      }

      @Override
      public void onFailed(String code, String type, String message) {
        if (isAttachView()) {
          getView().hideLoading();
          getView().showToast(message);
        }
      }
    });
  }

  /**
   * date is passed through as the caller built it, e.g. "Y-M-D" without zero padding from the
   * activity's picker.
   */
  public void saveFlupTime(String fuvId, final String patientId, String date) {
    getView().showLoading();
    followUpApi.assignFuvTask(fuvId, patientId, date, new TypedCallback() {
      @Override
      public void onSuccess(Object data, String requestCode, String message) {
        if (isAttachView()) {
          getView().hideLoading();
          getView().showFlupTimeSaved();
        }
      }

      @Override
      public void onFailed(String code, String type, String message) {
        if (isAttachView()) {
          getView().hideLoading();
          getView().showToast(message);
        }
      }
    });
  }
}
