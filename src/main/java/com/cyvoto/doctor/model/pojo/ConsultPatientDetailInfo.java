/*
 * The Serializable aggregate for one consultation: the text, its creation time, the doctor, the
 * attached files and the advice list, each as a nested bean or list.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's consultation request: the description, its images and the doctors' advice.
 * createTime is epoch milliseconds as text.
 */
public class ConsultPatientDetailInfo implements Serializable {

    private String id;
    private String description;
    /**
     * Has to go through Long.parseLong before any date formatting; null or non-digit text makes
     * that call throw NumberFormatException.
     */
    private String createTime;
    private DoctorInfo doctor;
    private List<FileInfo> fileList;
    /**
     * Stays null until set, so a missing advice list is not the same as an empty one.
     */
    private List<DoctorAdviceInfo> advice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public DoctorInfo getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorInfo doctor) {
        this.doctor = doctor;
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public List<DoctorAdviceInfo> getAdvice() {
        return advice;
    }

    public void setAdvice(List<DoctorAdviceInfo> advice) {
        this.advice = advice;
    }
}
