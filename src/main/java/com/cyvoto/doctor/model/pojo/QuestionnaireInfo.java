/*
 * Carries one questionnaire or education template together with the fields a screen fills in when
 * sending it. Server fields and screen-set fields sit side by side behind plain accessors. Nothing
 * here checks that bizId, patientId and patientInfo agree with one another, so whoever sets one
 * must keep the others in step.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A questionnaire or patient education template. enType 0 is a questionnaire; tempState 1 marks a
 * system template, 0 one of the doctor's own. select, bizId, patientId and patientInfo are set by
 * the screens before sending it to a patient.
 */
public class QuestionnaireInfo implements Serializable {

    private String id;
    private String name;
    private String title;
    private String description;
    private String bizId;
    private String referenceId;
    /**
     * An omitted enType parses as 0 and so reads as a questionnaire, not an education item.
     */
    private int enType;
    /**
     * An omitted tempState is also 0, so the entry counts as the doctor's own template rather than
     * a system one.
     */
    private int tempState;
    private String patientId;
    /**
     * Holds the whole UserInfo object, while patientId holds only a string id. The two are set
     * independently.
     */
    private UserInfo patientInfo;
    /**
     * Defaults to false, so a new object is unselected until setSelect(true) is called.
     */
    private boolean select;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public int getEnType() {
        return enType;
    }

    public void setEnType(int enType) {
        this.enType = enType;
    }

    public int getTempState() {
        return tempState;
    }

    public void setTempState(int tempState) {
        this.tempState = tempState;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public UserInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(UserInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
