/*
 * The view contract for the follow-up list: it receives each page of entries and the count and
 * time of new patient reports.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;

import java.util.List;

public interface FuvManageView extends PagedView {

    void showList(List<FlupStatisticsDetailInfo> data, boolean refresh);

    void updateNewPatientCount(int count, String time);
}
