/*
 * Loads one MDT detail through DoctorApi and reports the result to MdtDetailView. loadDetail shows
 * loading first, then either hides it and passes the detail (which may be null) to showDetail, or
 * hides it and shows the failure message as a toast. Both callbacks first check that the view is
 * still attached.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;

/**
 * mdt详情
 */
class MdtDetailPresenter extends BasePresenter<MdtDetailView> {

    private DoctorApi api = new DoctorApiImpl();


    public void loadDetail(String id) {
        getView().showLoading();

        String currentUid = UserSession.getInstance().getUser() == null ? null : UserSession.getInstance().getUser().getUid();

        api.fetchMdtDetail(id, 2, new TypedCallback<MdtDetailInfo>() {
            @Override
            public void onSuccess(MdtDetailInfo mdtDetailInfo, String desc, String code) {
                // If the view has detached by the time the response arrives, the result and the
                // hiding of the loading indicator are both dropped.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showDetail(mdtDetailInfo);
                }
            }

            @Override
            public void onFailed(String desc, String code, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }
}
