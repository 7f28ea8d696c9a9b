/*
 * Carries one MDT consultation request as a plain bean: the patient, the disease both as display
 * text and as an id, the case description with attached files, the patient's appeal and the
 * suggestion. The class keeps no rule tying the fields together, so any of them may be null.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An MDT consultation request: the patient, the disease, the description with its files, the
 * patient's appeal and the resulting suggestion.
 */
public class MdtInfo implements Serializable {

    private String id;
    private UserInfo patient;
    /**
     * disease and diseaseId are set separately and nothing keeps them in step; changing one does
     * not update the other.
     */
    private String disease;
    private String diseaseId;
    private String description;
    private String appeal;
    private String suggestion;
    /**
     * Holds FileInfo objects, unlike MedicalRecordRequest whose fileList holds only key strings;
     * the setter keeps the given list itself.
     */
    private List<FileInfo> fileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppeal() {
        return appeal;
    }

    public void setAppeal(String appeal) {
        this.appeal = appeal;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }
}
