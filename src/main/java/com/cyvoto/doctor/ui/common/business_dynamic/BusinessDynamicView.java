/*
 * Contract between BusinessDynamicPresenter and BusinessDynamicFragment, adding showTasks to the
 * paging calls of PagedView.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;

import java.util.List;

public interface BusinessDynamicView extends PagedView {

    /**
     * 设置任务列表
     *
     * @param tasks     任务列表数据
     * @param isRefresh 是否是刷新动作
     */
    void showTasks(List<DoctorTaskInfo> tasks, boolean isRefresh);

    /**
     * 关闭刷新
     */
    @Override
    void closeRefresh();
}
