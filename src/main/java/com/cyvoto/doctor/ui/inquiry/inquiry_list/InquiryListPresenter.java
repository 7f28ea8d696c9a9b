/*
 * Sends a request to switch one personal service on or off and reports the answer to an attached
 * InquiryListView. Each callback checks isAttachView before touching the view, so a reply that
 * arrives after detach is dropped. On success the returned info is also saved in UserSession.
 */
package com.cyvoto.doctor.ui.inquiry.inquiry_list;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;

public class InquiryListPresenter extends BasePresenter<InquiryListView> {

  private DoctorApi service;

  public InquiryListPresenter() {
    service = new DoctorApiImpl();
  }

  /**
   * open is sent as 1 or 0; no loading indicator is shown here, yet both outcomes hide one.
   */
  public void updateOpenFlat(int businessId, final boolean open) {
    service.fetchPersonalServer(businessId, open ? 1 : 0,
        new TypedCallback<PersonalServerInfo>() {
          @Override public void onSuccess(PersonalServerInfo data, String code, String msg) {
            handleSuccess(data, code, msg);
          }

          public void handleSuccess(PersonalServerInfo data, String code, String msg) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showPersonalServerInfo(data);

              UserSession.getInstance().savePersonalServer(data);
            }
          }

          @Override public void onFailed(String code, String errorMsg, String msg) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showToast(msg);
              getView().onOpenFailed();
            }
          }
        });
  }
}
