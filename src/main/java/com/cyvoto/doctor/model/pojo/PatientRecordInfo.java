/*
 * Describes one entry of a patient's record list as plain fields set and read through accessors.
 * An int code tells which kind of record it is, and the four long times are stored raw: no method
 * here converts, orders or checks them.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * An entry of a patient's record list (consultation, MDT, hospital stay ...). Times are epoch
 * milliseconds; outdate 0 means still in hospital.
 */
public class PatientRecordInfo implements Serializable {

    private String id;
    /**
     * No constants or checks for type live in this class, and an omitted value reads as 0.
     */
    private int type;
    private String title;
    private String description;
    private String doctorName;
    private String orgName;
    private long createTime;
    private long indate;
    /**
     * A long defaults to 0, so a record whose reply lacks outdate also reads as still in hospital.
     * For example, a stay with indate set and outdate omitted shows as ongoing.
     */
    private long outdate;
    /**
     * Kept apart from createTime, and nothing here ties the two together. Both read 0 when unset.
     */
    private long treatmentTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getIndate() {
        return indate;
    }

    public void setIndate(long indate) {
        this.indate = indate;
    }

    public long getOutdate() {
        return outdate;
    }

    public void setOutdate(long outdate) {
        this.outdate = outdate;
    }

    public long getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(long treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
