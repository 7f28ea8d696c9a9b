/*
 * Contract through which the presenter pushes loaded patient data to the screen and ends its
 * refresh indicator.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.MdtInfo;

/**
 * 基本资料View接口.
 *
 */
public interface BasicPatientDataView extends BaseView {

    /**
     * 显示患者信息.
     *
     * @param mdtInfo MDT信息.
     */
    void showPatientInfo(MdtInfo mdtInfo);

    /**
     * Called on both success and failure, before the data or the message is shown.
     */
    void stopRefresh();


}
