/*
 * Describes one chat group, used both for list replies and for the locally cached row: id, name,
 * numeric type, owner id, note, member limit, a reference id and an avatar. The class keeps no
 * link between its fields; each is read and written on its own.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A chat group as listed and as cached in the tab_group_chat table. userId is the owner.
 */
public class GroupChatInfo implements Serializable {

    private String id;
    private String groupName;
    private int type;
    /**
     * Comparing this with the current user's id tells whether that user owns the group; the
     * comparison is on text, so both ids must be in the same form.
     */
    private String userId;
    private String note;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from an unknown limit.
     */
    private int maxUsers;
    private String refId;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
