/*
 * Callbacks the presenter uses to show a loaded statistics list or the empty state.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.data_statistics;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.FollowupStatistics;

import java.util.List;

interface DataStatisticsView extends BaseView {

    void showStatistics(List<FollowupStatistics> list);

    void showEmpty();
}
