/*
 * The paging view contract plus showList, which receives one page of templates and whether it
 * replaces the list.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.List;

interface MouldLibListView extends PagedView{
	void showList(List<QuestionnaireInfo> byChUnitList, boolean refresh);
}
