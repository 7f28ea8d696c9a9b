/*
 * Holds one home-page to-do entry: its id and business id, an event kind as text, a display title,
 * name and description, a link, a creation time and the patient.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A to-do item of the home page; eventType is a MainTaskAdapter.TaskEventType name.
 */
public class HomePageTaskItemInfo implements Serializable {

    private String id;
    private String bizId;
    /**
     * Stored as text, so the reader must match it against the event type names itself; a name not
     * among them matches nothing, and the field is null when never set.
     */
    private String eventType;
    private String title;
    private String name;
    private String desc;
    private String url;
    /**
     * A long that reads 0 when never set, unlike the text timestamps of DoctorTaskInfo.
     */
    private long createTime;
    private UserInfo patient;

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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
