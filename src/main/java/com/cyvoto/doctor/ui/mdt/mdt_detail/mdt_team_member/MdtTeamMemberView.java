package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.mdt.MdtMemberInfo;

/**
 * MdtTeamMemberView MDT组长与组诊View
 */

public interface MdtTeamMemberView extends BaseView {
    /**
     * 显示成员信息
     *
     * @param groupInfo
     */
    void showMemberInfo(MdtMemberInfo groupInfo);
}
