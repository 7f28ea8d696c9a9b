/*
 * Adds to the paging callbacks the one method that hands a page of follow-up events to the screen,
 * replacing the shown list when refresh is true.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FuvDynamicInfo;

import java.util.List;

public interface FuvDynamicView extends PagedView {

    void showData(List<FuvDynamicInfo> list, boolean refresh);

}
