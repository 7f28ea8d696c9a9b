/*
 * Screen contract for the template picker. It adds to PagedView one call that receives a page of
 * templates and whether that page replaces the list or extends it.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;

import java.util.List;

interface SelectFollowUpTempView extends PagedView{
    void showTemplates(List<FollowUpDetailInfo> templates,boolean refresh);
}
