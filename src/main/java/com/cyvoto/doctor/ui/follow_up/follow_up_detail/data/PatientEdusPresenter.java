/*
 * Opens the web page for one patient education entry; it makes no network call and never touches
 * the attached view.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import android.content.Context;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.model.pojo.PatientEdusInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

class PatientEdusPresenter extends BasePresenter<PatientEdusView> {

    private PatientService followUpApi;

    public PatientEdusPresenter() {
        super();
        followUpApi = new PatientApi();
    }

    void openEduWebPage(Context context, PatientEdusInfo eduInfo) {
        HashMap<String, String> param = new HashMap<>();
        // The page gets the entry's reference id as id and the session's uid2 as uid; the URL
        // itself does not depend on the entry.
        param.put("id", eduInfo.getReferenceId());
        param.put("uid", UserSession.getInstance().getUid2());
        CommonWebViewActivity.start(context, followUpApi.getPatientEduViewUrl(), param);
    }

}
