/*
 * Describes a pending follow-up task: its kind, a text description, a creation time, the patient
 * and the identifiers of the group, project, schedule entry and questionnaire it refers to.
 * Nothing in the class ties the identifiers to the kind, so each may be null and a reader must
 * check the one it needs.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A follow-up to-do item. type is SET_TIME, WRITE_QUESTION, SET_FUV_PROJECT or WORK_ORDER.
 */
public class FuvAwaitItemInfo implements Serializable {

    private String id;
    /**
     * Free text, so a value outside the four named ones is stored as it is, and String.equals
     * against those names is case sensitive.
     */
    private String type;
    private String description;
    /**
     * A long that reads 0 when never set, unlike the text timestamps of DoctorTaskInfo.
     */
    private long createTime;
    private UserInfo patient;
    private String fuvGroupId;
    private String fuvProjectId;
    private String fuvScheduleId;
    /**
     * naireId and naireType are independent text fields; nothing checks that one is set when the
     * other is.
     */
    private String naireId;
    private String naireType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }

    public String getFuvGroupId() {
        return fuvGroupId;
    }

    public void setFuvGroupId(String fuvGroupId) {
        this.fuvGroupId = fuvGroupId;
    }

    public String getFuvProjectId() {
        return fuvProjectId;
    }

    public void setFuvProjectId(String fuvProjectId) {
        this.fuvProjectId = fuvProjectId;
    }

    public String getFuvScheduleId() {
        return fuvScheduleId;
    }

    public void setFuvScheduleId(String fuvScheduleId) {
        this.fuvScheduleId = fuvScheduleId;
    }

    public String getNaireId() {
        return naireId;
    }

    public void setNaireId(String naireId) {
        this.naireId = naireId;
    }

    public String getNaireType() {
        return naireType;
    }

    public void setNaireType(String naireType) {
        this.naireType = naireType;
    }
}
