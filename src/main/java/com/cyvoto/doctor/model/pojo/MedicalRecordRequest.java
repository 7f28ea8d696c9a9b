/*
 * Collects the data for adding a hospital visit record: the patient, the record type, the visit
 * time, the institution and the description with attached file keys. Compared with
 * DiagnoRecordInfo it names the time visitTime instead of visitDate and lists files as keys rather
 * than FileInfo objects, so values cannot be copied across without conversion.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A hospital visit record to add for a patient. visitTime is the visit date as text and fileList
 * the uploaded file keys.
 */
public class MedicalRecordRequest implements Serializable {

    private String patientId;
    private String type;
    private String visitTime;
    /**
     * orgId and orgName are separate fields with no check that they name the same institution.
     */
    private String orgId;
    private String orgName;
    private String description;
    private List<String> fileList;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }
}
