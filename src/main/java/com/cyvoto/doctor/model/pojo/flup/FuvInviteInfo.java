/*
 * Describes one invitation to a follow-up group as plain fields: the group's id, name, avatar and
 * remark, who sent the invitation, and a membership flag. All are set and read through accessors
 * without checks.
 */
package com.cyvoto.doctor.model.pojo.flup;

import java.io.Serializable;

/**
 * An invitation to join a follow-up group; isMember 1 once the doctor has joined.
 */
public class FuvInviteInfo implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String appRemark;
    private String inviterName;
    /**
     * An int, not a boolean. An omitted value reads as 0, meaning not joined, and nothing here
     * maps values other than 0 and 1, so callers compare against 1.
     */
    private int isMember;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAppRemark() {
        return appRemark;
    }

    public void setAppRemark(String appRemark) {
        this.appRemark = appRemark;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }
}
