/*
 * The contract the presenter uses to hand a loaded MdtDetailInfo to the screen, on top of the
 * BaseView calls.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;

public interface BasicMdtResultView extends BaseView {
	void showMdtDetail(MdtDetailInfo mdtDetail);
}
