/*
 * Loads the MDT detail for one id and status through DoctorApi and hands the result to the
 * attached view. On success the view receives showDetail and then hideLoading2. On failure it
 * receives the server message as a toast and then hideLoading2, so the loading state ends either
 * way.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;

public class ConsultationDynamicPresenter extends BasePresenter<ConsultationDynamicView> {

    /**
     * Each presenter instance creates its own API client.
     */
    private DoctorApi api = new DoctorApiImpl();

    public void loadConsultationDynamic(String mdtId, int status) {

        api.fetchMdtDetail(mdtId, status, new TypedCallback<MdtDetailInfo>() {
            @Override
            public void onSuccess(MdtDetailInfo data, String actionCode, String message) {
                handleDetailSuccess(data, actionCode, message);
            }

            public void handleDetailSuccess(MdtDetailInfo data, String actionCode, String message) {
                // The reply arrives later, and the view may have detached by then; in that case
                // the result is dropped.
                if (isAttachView()) {
                    getView().showDetail(data);
                    getView().hideLoading2();
                }
            }

            @Override
            public void onFailed(String errCode, String status, String message) {
                // The same attachment check applies to failures, so nothing is shown on a detached
                // view.
                if (isAttachView()) {
                    getView().showToast(message);
                    getView().hideLoading2();
                }
            }
        });
    }

}
