/*
 * Callback used by the presenter; the activity's showDetail ignores null.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;

interface MdtDetailView extends BaseView {
    void showDetail(MdtDetailInfo mdtDetailInfo);
}
