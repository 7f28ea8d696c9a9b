/*
 * Groups the two parts of an application: the applicant's personal info as a SubjectApplyUserInfo,
 * and the application itself as a SubjectApplyItemInfo. Each is stored by reference with a getter
 * and setter.
 */
package com.cyvoto.doctor.model.pojo.subject;

import java.io.Serializable;

public class SubjectApplyDetialInfo implements Serializable{

    private SubjectApplyUserInfo personalInfo;
    private SubjectApplyItemInfo applyInfo;
    public SubjectApplyItemInfo getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(SubjectApplyItemInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public SubjectApplyUserInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(SubjectApplyUserInfo personalInfo) {
        this.personalInfo = personalInfo;
    }
}
