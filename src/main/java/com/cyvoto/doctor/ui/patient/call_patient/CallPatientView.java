/*
 * Callbacks the call presenter uses to hand over a call response or to close the screen.
 */
package com.cyvoto.doctor.ui.patient.call_patient;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.CallResponse;

/**
 * 拨打电话
 */

interface CallPatientView extends BaseView {

    void onCallResponse(CallResponse data);

    void closeView();
}
