/*
 * Serializable record of one doctor's opinion entry. It holds diagnosis, suggestion and
 * hospitalization plan text, the DoctorInfo who wrote it, two signature strings, a type code and
 * name, and audit fields for creation and last update. Each accessor stores or returns its field
 * directly, with no checks or conversion.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * 会诊意见
 */

public class DoctorAdviceInfo implements Serializable{

    /**
     * Kept as an int rather than a boolean and defaults to 0; no value is interpreted here.
     */
    private int isLeader;
    /**
     * Separate from sign below; nothing here copies one into the other.
     */
    private String localSign;

    /**
     * The type code and typeName are set independently, so nothing keeps the name in step with the
     * code.
     */
    private int type;
    private String typeName;
    private boolean activated;
    private String bizId;
    /**
     * The audit strings are plain values; no setter fills them from the times or from each other.
     */
    private String createBy;
    private String createInfo;
    /**
     * Both timestamps are longs that default to 0 when unset; this class fixes no unit for them.
     */
    private long createTime;
    private String diagnosis;
    /**
     * Stored by reference, so a caller that edits the returned DoctorInfo changes this record's
     * doctor too; DoctorInfo.clone can give a separate object.
     */
    private DoctorInfo doctor;
    private String drId;
    private String extrainfo;
    private String hospitalizePlan;
    /**
     * Record id, distinct from bizId and drId; none of the three is checked or derived here.
     */
    private String id;
    private String lastUpdateBy;
    private long lastUpdateTime;
    private String sign;
    private String suggestion;

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public String getLocalSign() {
        return localSign;
    }

    public void setLocalSign(String localSign) {
        this.localSign = localSign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(String createInfo) {
        this.createInfo = createInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public DoctorInfo getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorInfo doctor) {
        this.doctor = doctor;
    }

    public String getDrId() {
        return drId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getHospitalizePlan() {
        return hospitalizePlan;
    }

    public void setHospitalizePlan(String hospitalizePlan) {
        this.hospitalizePlan = hospitalizePlan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastUpdateBy() {
        return lastUpdateBy;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * Omits isLeader and localSign. The two long timestamps are quoted like the strings, so an
     * unset time prints as createTime='0', and doctor is printed through that object's own
     * toString.
     */
    @Override
    public String toString() {
        return "DoctorAdviceInfo{" +
                "activated=" + activated +
                ", bizId='" + bizId + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createInfo='" + createInfo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", doctor=" + doctor +
                ", drId='" + drId + '\'' +
                ", extrainfo='" + extrainfo + '\'' +
                ", hospitalizePlan='" + hospitalizePlan + '\'' +
                ", id='" + id + '\'' +
                ", lastUpdateBy='" + lastUpdateBy + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", sign='" + sign + '\'' +
                ", suggestion='" + suggestion + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
