/*
 * Search conditions for the doctor list, set one field at a time and read back as-is. Nothing here
 * checks ranges or combinations. Unset strings stay null and unset ints stay 0, so both values
 * appear in the JSON unless the serializer drops nulls.
 */
package com.cyvoto.doctor.model.request;

import java.io.Serializable;

/**
 * Search conditions of the doctor list (business/supplyList); sent as its JSON fields.
 */
public class DoctorFilter implements Serializable {

    private String uid;
    /**
     * Stays 0 until set; this class does not fix whether pages count from 0 or 1.
     */
    private int page;
    /**
     * Page length; stays 0 until set, and nothing here rejects 0 or negative values.
     */
    private int size;
    private String orgId;
    private String areaId;
    private String tumourId;
    private String businessId;
    /**
     * Free-text query, sent as given without trimming.
     */
    private String search;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTumourId() {
        return tumourId;
    }

    public void setTumourId(String tumourId) {
        this.tumourId = tumourId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
