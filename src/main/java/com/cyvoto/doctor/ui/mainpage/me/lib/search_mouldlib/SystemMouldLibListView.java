/*
 * The contract the presenter drives: PagedView's loading and footer callbacks plus showItems,
 * which receives a page and whether it replaces the list.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.List;

interface SystemMouldLibListView extends PagedView {
    void showItems(List<QuestionnaireInfo> items, boolean isRefresh);
}
