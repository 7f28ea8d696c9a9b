/*
 * These are the callbacks the presenter drives: showDetail delivers the loaded MDT detail, and
 * hideLoading2 ends loading after success or failure.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;

public interface ConsultationDynamicView extends BaseView {
    /**
     * 显示会诊详情
     */
    void showDetail(MdtDetailInfo doctorConsultationInfo);

    void hideLoading2();
}
