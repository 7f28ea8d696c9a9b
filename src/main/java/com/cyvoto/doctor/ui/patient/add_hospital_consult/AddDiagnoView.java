/*
 * View contract for the visit-record form, adding a callback for successful submission.
 */
package com.cyvoto.doctor.ui.patient.add_hospital_consult;

import com.cyvoto.doctor.common.base.BaseView;

public interface AddDiagnoView extends BaseView{
    void onSubmitSuccess();
}
