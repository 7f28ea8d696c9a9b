/*
 * Holds the detail of one conversation in a single shape for both kinds: a group uses id,
 * groupName, userId and members, a single chat uses friend and records. Fields of the other kind
 * are null unless set, so a reader must choose the kind by which fields are present.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a group chat (owner userId, members) or of a single chat (friend and the patients in
 * records).
 */
public class GroupDetailInfo implements Serializable {

    private String id;
    private String groupName;
    private String userId;
    /**
     * members and records are stored as given, without a copy, and may be null as well as empty.
     */
    private List<UserInfo> members;
    private UserInfo friend;
    private List<UserInfo> records;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserInfo> getMembers() {
        return members;
    }

    public void setMembers(List<UserInfo> members) {
        this.members = members;
    }

    public UserInfo getFriend() {
        return friend;
    }

    public void setFriend(UserInfo friend) {
        this.friend = friend;
    }

    public List<UserInfo> getRecords() {
        return records;
    }

    public void setRecords(List<UserInfo> records) {
        this.records = records;
    }
}
