/*
 * Adds the success callback the presenter invokes once submission succeeds.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import com.cyvoto.doctor.common.base.BaseView;

public interface AddMdtAdviceView extends BaseView {
    /**
     * 意见提交成功
     */
    void onSubmitSuccess();
}
