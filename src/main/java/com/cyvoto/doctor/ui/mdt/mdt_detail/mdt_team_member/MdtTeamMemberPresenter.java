/*
 * Fetches the members of an MDT group through DoctorApi and hands either the result or the error
 * message to the attached MdtTeamMemberView, showing a loading indicator while the request runs.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.mdt.MdtMemberInfo;

/**
 * MdtTeamMemberPresenter Mdt组长组员Presenter
 */

public class MdtTeamMemberPresenter extends BasePresenter<MdtTeamMemberView> {

    private DoctorApi apiService;

    public MdtTeamMemberPresenter() {
        apiService = new DoctorApiImpl();
    }

    /**
     * 获取MDT组诊成员
     */
    public void loadTeamMembers(String mdtgrupid) {
        // A view must be attached when this is called, because the loading indicator is shown
        // without a check.
        getView().showLoading();
        apiService.fetchMdtMembers(mdtgrupid, new TypedCallback<MdtMemberInfo>() {
            @Override
            public void onSuccess(MdtMemberInfo data, String code, String msg) {
                // Each callback touches the view only if it is still attached, so a response that
                // arrives after the view detaches is dropped.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showMemberInfo(data);
                }
            }

            @Override
            public void onFailed(String tag, String code, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }
}
