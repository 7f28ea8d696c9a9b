/*
 * Builds and sends the MDT submit request for the confirmation view. It joins the uids of the
 * doctors whose select flag is true into one comma-separated string, and for an MDT without an id
 * it also sends the details as JSON. The request goes through DoctorApi, and the result reaches
 * the view only if the view is still attached.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import android.text.TextUtils;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.model.pojo.FileInfo;
import com.cyvoto.doctor.model.pojo.MdtInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmCommitPresenter extends BasePresenter<ConfirmCommitView> {

    private DoctorApi mApi;

    public ConfirmCommitPresenter() {
        mApi = new DoctorApiImpl();
    }

    public void submit(String mdtId, List<DoctorInfo> doctors, MdtInfo mdtInfo, boolean isFree) {

        // When no user is logged in, the request is sent with an empty uid.
        String uid = UserSession.getInstance().getUser() == null ? "" : UserSession.getInstance().getUser().getUid();

        StringBuilder builder = new StringBuilder();
        // Selected uids a and b give "a,b,", with a trailing comma after each uid.
        for (DoctorInfo doctor : doctors) {
            if (doctor.isSelect()) {
                builder.append(doctor.getUid()).append(",");
            }
        }

        // This second check covers a list whose doctors all have their select flag false.
        if (TextUtils.isEmpty(builder.toString())) {
            getView().showToast("请先选择会诊专家");
            return;
        }

        String paramString = "";

        // JSON is built only when there is no MDT id; otherwise paramString stays empty.
        if (TextUtils.isEmpty(mdtId)) {
            String appeal = mdtInfo.getAppeal();
            String description = mdtInfo.getDescription();
            String disease = mdtInfo.getDiseaseId();
            String patientId = mdtInfo.getPatient().getUid();
            try {
                JSONObject object = new JSONObject();
                object.put("appeal", appeal);
                object.put("description", description);
                object.put("disease", disease);
                object.put("patientId", patientId);

                JSONArray array = new JSONArray();
                for (FileInfo file : mdtInfo.getFileList()) {
                    array.put(file.getUrl());
                }
                object.put("fileList", array);
                paramString = object.toString();
            } catch (JSONException e) {
                // If JSON building fails, paramString stays empty and the request is still sent.
                e.printStackTrace();
            }
        }

        getView().showLoading();
        // The free flag goes to the API as 1 for free and 0 for paid.
        mApi.submitWithParams(uid, isFree ? 1 : 0, mdtId, builder.toString(), paramString, new TypedCallback<Object>() {
            @Override public void onSuccess(Object result, String code, String data) {
                // Skips all view calls if the view detached while the request was running.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(data);
                    getView().onCommitResult(isFree);
                }
            }

            @Override public void onFailed(String code, String errorMsg, String detailMsg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(detailMsg);
                }
            }
        });
    }
}
