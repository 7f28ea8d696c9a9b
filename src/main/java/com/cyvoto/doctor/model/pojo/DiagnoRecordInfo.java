/*
 * Carries one hospital visit of a patient between the server reply and the screens that show it:
 * when and where it took place, the diseases, the admission number, who created it and when, the
 * attached files and the patient. Every field is a plain reference with a matching getter and
 * setter and no checks, so any of them may be null and a reader must test before use.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A hospital visit record of a patient. visitDate and createTime are epoch milliseconds as text.
 */
public class DiagnoRecordInfo implements Serializable {

    private String id;
    private String type;
    /**
     * Kept as text rather than a long, so a reader must parse it before formatting; a null or
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    private String visitDate;
    private String orgName;
    private String diseases;
    private String description;
    private String admissionNumber;
    private String createInfo;
    private String createTime;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through this record.
     */
    private List<FileInfo> fileList;
    private UserInfo patient;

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

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

    public String getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(String createInfo) {
        this.createInfo = createInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }
}
