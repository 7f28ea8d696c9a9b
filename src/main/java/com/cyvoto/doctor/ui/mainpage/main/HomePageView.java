package com.cyvoto.doctor.ui.mainpage.main;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.HomePageResponse;
import com.cyvoto.doctor.model.pojo.HomePageTaskItemInfo;

import java.util.List;

interface HomePageView extends PagedView {

    /**
     * isRefresh is true when the list was reloaded from page 1 rather than extended with a later
     * page.
     */
    void showHomeContent(List<HomePageTaskItemInfo> datas,int taskCount, List<String> icons, boolean isRefresh);

    void onTaskRemoved(String taskId);

    @Override
    void closeRefresh();

    void showHomePage(HomePageResponse result);
}
