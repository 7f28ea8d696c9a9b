/*
 * Describes one patient entry: identifiers, status values, follow-up start and end times,
 * follow-up project and item names, label names and IDs, a list of health records and an embedded
 * UserInfo. Two public string constants name follow-up status values for fuvStatus. Fields are
 * declared in two groups with accessors mixed in between, but each private field is reached only
 * through its getter and setter, and none of them checks its input.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

public class PatientPersonalInfo implements Serializable {

    /**
     * FUV_DOING and FUV_STOP are plain strings, so comparing them with fuvStatus needs equals; ==
     * tests identity, and a string read from data may be a different object with the same text.
     */
    public static final String FUV_DOING = "DOING";//随访中
    public static final String FUV_STOP = "STOP";//停组或者暂停的
    private String relationship;

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public long getFuvEndTime() {
        return fuvEndTime;
    }

    public void setFuvEndTime(long fuvEndTime) {
        this.fuvEndTime = fuvEndTime;
    }

    public String getFuvStatus() {
        return fuvStatus;
    }

    public void setFuvStatus(String fuvStatus) {
        this.fuvStatus = fuvStatus;
    }

    /**
     * ehrs keeps the list reference passed to setEhrs, so later changes to that list show through
     * here.
     */
    private List<EhrInfo> ehrs;

    public int getIsCasePatient() {
        return isCasePatient;
    }

    public void setIsCasePatient(int isCasePatient) {
        this.isCasePatient = isCasePatient;
    }

    public int getIsFuvPatient() {
        return isFuvPatient;
    }

    public void setIsFuvPatient(int isFuvPatient) {
        this.isFuvPatient = isFuvPatient;
    }

    public List<EhrInfo> getEhrs() {
        return ehrs;
    }

    public void setEhrs(List<EhrInfo> ehrs) {
        this.ehrs = ehrs;
    }

    private String bizId;

    /**
     * isCasePatient, isFuvPatient and isReportPatient are int flags rather than booleans; each
     * reads 0 until set, and no setter limits them to particular values.
     */
    private int isCasePatient;
    private int isFuvPatient;
    private int isReportPatient;
    /**
     * fuvStartTime and fuvEndTime are separate longs that read 0 until set; setting one leaves the
     * other untouched.
     */
    private long fuvStartTime;

    private long fuvEndTime; //随访结束时间
    private String fuvProjectName; //随访条线
    private String fuvProjectId;   //随访项目编号
    /**
     * reportTime is a long while createTime below is a String, so the two times need different
     * handling when they are compared or formatted.
     */
    private long reportTime; //上报时间
    private String drId;
    private String fuvName; //项目名
    private String fuvId;
    /**
     * labelNames is a list while labelIds is a single string, and this class does not keep the two
     * in step; any pairing between names and IDs is up to callers.
     */
    private List<String> labelNames;
    private String id;
    private String labelIds;
    /**
     * patient holds an embedded UserInfo alongside the separate patientId string; setting one does
     * not change the other.
     */
    private UserInfo patient;
    private String patientId;
    /**
     * status is an int, separate from the string fuvStatus; each is set on its own.
     */
    private int status;
    private String createTime;
    private String fuvStatus;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getIsReportPatient() {
        return isReportPatient;
    }

    public void setIsReportPatient(int isReportPatient) {
        this.isReportPatient = isReportPatient;
    }

    public long getFuvStartTime() {
        return fuvStartTime;
    }

    public void setFuvStartTime(long fuvStartTime) {
        this.fuvStartTime = fuvStartTime;

    }

    public String getFuvProjectName() {
        return fuvProjectName;
    }

    public void setFuvProjectName(String fuvProjectName) {
        this.fuvProjectName = fuvProjectName;
    }

    public String getFuvProjectId() {
        return fuvProjectId;
    }

    public void setFuvProjectId(String fuvProjectId) {
        this.fuvProjectId = fuvProjectId;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getLabelNames() {
        return labelNames;
    }

    public String getFuvId() {
        return fuvId;
    }

    public void setFuvId(String fuvId) {
        this.fuvId = fuvId;
    }

    public void setLabelNames(List<String> labelNames) {
        this.labelNames = labelNames;
    }

    public String getDrId() {
        return drId;
    }


    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getFuvName() {
        return fuvName;
    }

    public void setFuvName(String fuvName) {
        this.fuvName = fuvName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The summary prints the flags first, then times, names and IDs, with strings in single
        // quotes so an unset one shows as 'null'.
        return "PatientPersonalInfo{" +
                "isFuvPatient=" + isFuvPatient +
                ", isReportPatient=" + isReportPatient +
                ", isCasePatient=" + isCasePatient +
                ", fuvStartTime=" + fuvStartTime +
                ", fuvProjectName='" + fuvProjectName + '\'' +
                ", fuvProjectId='" + fuvProjectId + '\'' +
                ", reportTime=" + reportTime +
                ", drId='" + drId + '\'' +
                ", fuvName='" + fuvName + '\'' +
                ", fuvId='" + fuvId + '\'' +
                ", labelNames=" + labelNames +
                ", id='" + id + '\'' +
                ", labelIds='" + labelIds + '\'' +
                ", patient=" + patient +
                ", patientId='" + patientId + '\'' +
                ", status=" + status +
                ", createTime='" + createTime + '\'' +
                ", bizId='" + bizId + '\'' +
                ", ehrs=" + ehrs +
                '}';
    }
}
