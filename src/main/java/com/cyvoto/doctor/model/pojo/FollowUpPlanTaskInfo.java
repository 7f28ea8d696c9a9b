/*
 * Holds one follow-up plan task as a serializable bean: two long timestamps, text identifiers that
 * tie the task to a plan, a plan item and a referenced record, an int state, a type code with its
 * display name, and the patient it concerns. Each private field is read and written only through
 * its paired getter and setter, and none of them checks its input, so values come back exactly as
 * they were set, nulls included. toString builds a one-line summary for logging.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class FollowUpPlanTaskInfo implements Serializable {

    /**
     * feedBackDate and executeDate are primitive longs that read 0 until set, so a 0 cannot be
     * told apart from a date that was never given.
     */
    private long feedBackDate;
    private long executeDate;
    private String typeName;
    private String fuvPlanId;
    private String fuvPlanItemId;
    private String id;
    private String refId;
    /**
     * state is a plain int with no range applied here; 0 is both the default and a value a caller
     * may set.
     */
    private int state;
    private String type;
    private UserInfo patient;

    public long getFeedBackDate() {
        return feedBackDate;
    }

    public void setFeedBackDate(long feedBackDate) {
        this.feedBackDate = feedBackDate;
    }

    public long getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(long executeDate) {
        this.executeDate = executeDate;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFuvPlanId() {
        return fuvPlanId;
    }

    public void setFuvPlanId(String fuvPlanId) {
        this.fuvPlanId = fuvPlanId;
    }

    public String getFuvPlanItemId() {
        return fuvPlanItemId;
    }

    public void setFuvPlanItemId(String fuvPlanItemId) {
        this.fuvPlanItemId = fuvPlanItemId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        // The setter stores the given UserInfo reference itself, so later changes to that object
        // show through this task.
        this.patient = patient;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so an unset typeName prints as typeName='null'.
        return "FollowUpPlanTaskInfo{" +
                "executeDate=" + executeDate +
                ", typeName='" + typeName + '\'' +
                ", fuvPlanId='" + fuvPlanId + '\'' +
                ", fuvPlanItemId='" + fuvPlanItemId + '\'' +
                ", id='" + id + '\'' +
                ", refId='" + refId + '\'' +
                ", state=" + state +
                ", type='" + type + '\'' +
                ", patient=" + patient +
                '}';
    }
}
