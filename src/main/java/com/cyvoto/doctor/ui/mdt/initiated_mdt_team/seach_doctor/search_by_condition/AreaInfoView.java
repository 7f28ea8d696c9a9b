/*
 * Contract for AreaInfoPresenter's view: it receives the organization list from a successful
 * search.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.AreaInfo;

import java.util.List;

public interface AreaInfoView extends BaseView {
    public void showAreaInfos(List<AreaInfo> areaInfos);
}
