/*
 * Holds one row of a patient's follow-up schedule: identifiers, a numeric type and status, title,
 * name, description, submission text, an emphasis level and a creation time. It mirrors
 * DoctorTaskInfo in id, bizId, type and status, but keeps createTime as a long instead of text, so
 * values cannot be copied across without conversion.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * An entry of a patient's follow-up schedule. highLight 1 and 2 select the row's emphasis.
 */
public class FuvScheduleInfo implements Serializable {

    private String id;
    private String bizId;
    /**
     * type and status are ints that read 0 when never set; the class defines no named values for
     * them.
     */
    private int type;
    private int status;
    private String title;
    private String name;
    private String description;
    private String submitInfo;
    /**
     * Reads 0 when never set, a value matching neither 1 nor 2; any other number is stored
     * unchanged since the setter does no range check.
     */
    private int highLight;
    private long createTime;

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

    public String getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }

    public int getHighLight() {
        return highLight;
    }

    public void setHighLight(int highLight) {
        this.highLight = highLight;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
