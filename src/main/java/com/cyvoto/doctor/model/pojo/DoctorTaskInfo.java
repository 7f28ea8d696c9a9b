/*
 * Holds one doctor business item for the schedule and dynamic lists: its own id, a second business
 * id, a numeric kind and status, display texts, an avatar, a leader name, a message, two
 * timestamps and the patient. The fields are set and read back unchanged; the class validates and
 * converts nothing, so a type outside 1 to 4 is stored as given.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A business item of the doctor (consultation, MDT, follow-up, visit record) as shown in the
 * schedule and dynamic lists. createTime and lastUpdateTime are epoch milliseconds as text.
 */
public class DoctorTaskInfo implements Serializable {

    private String id;
    /**
     * A second identifier kept beside id; both are plain text and nothing here ties one to the
     * other.
     */
    private String bizId;
    /**
     * 1 inquiry, 2 consultation, 3 follow-up, 4 diagnosis record.
     */
    private int type;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from an unset status.
     */
    private int status;
    private String title;
    private String name;
    private String description;
    private String avatar;
    private String leaderName;
    private String message;
    /**
     * Both times are text, unlike the long createTime of FuvScheduleInfo and HomePageTaskItemInfo,
     * so they must be parsed before comparing; comparing the strings directly puts "9" after "10".
     */
    private String createTime;
    private String lastUpdateTime;
    private UserInfo patient;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }
}
