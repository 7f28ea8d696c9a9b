/*
 * Holds one activity entry of a follow-up group as a type, a description, a creation time and an
 * optional questionnaire id. createTime is a long that reads 0 when never set, and naireId is null
 * until its setter fills it, so a reader must test it before opening a questionnaire.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * An entry of a follow-up group's activity list; questionnaire entries carry naireId.
 */
public class FuvDynamicInfo implements Serializable {

    private String type;
    private String description;
    private long createTime;
    private String naireId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNaireId() {
        return naireId;
    }

    public void setNaireId(String naireId) {
        this.naireId = naireId;
    }
}
