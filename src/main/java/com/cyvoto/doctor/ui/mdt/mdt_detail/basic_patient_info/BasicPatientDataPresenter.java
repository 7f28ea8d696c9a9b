/*
 * Loads basic patient data for a business id through DoctorApi and passes it to the attached
 * BasicPatientDataView. Both callbacks first end the view's refresh, then show either the data or
 * the failure message.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GetBasicPatientData;

/**
 * 基本资料Presenter.
 *
 */
class BasicPatientDataPresenter extends BasePresenter<BasicPatientDataView> {

    /**
     * Each presenter creates its own API instance.
     */
    private DoctorApi dataApi = new DoctorApiImpl();

    /**
     * 加载患者数据.
     *
     * @param bizId 业务ID.
     */
    public void loadPatientData(String bizId) {
        String uid;
        // Without a logged-in user, the request is still sent, with an empty uid.
        if (UserSession.getInstance().getUser() == null) {
            uid = "";
        } else {
            uid = UserSession.getInstance().getUser().getUid();
        }
        dataApi.fetchBasicPatientData(uid, bizId, new TypedCallback<GetBasicPatientData>() {
            @Override
            public void onSuccess(GetBasicPatientData result, String resultCode, String requestId) {
                // The response can arrive after the view has detached; in that case it is dropped.
                if (isAttachView()) {
                    getView().stopRefresh();
                    // The result is passed where an MdtInfo is expected, so GetBasicPatientData
                    // must be a subtype of MdtInfo.
                    getView().showPatientInfo(result);
                }
            }

            @Override
            public void onFailed(String httpCode, String errorCode, String message) {
                if (isAttachView()) {
                    getView().stopRefresh();
                    getView().showToast(message);
                }

            }
        });

    }
}
