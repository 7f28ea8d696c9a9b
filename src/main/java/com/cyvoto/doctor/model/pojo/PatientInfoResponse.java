/*
 * Bundles three header counters with one page of patients, so a single reply fills the patient
 * list. All four values arrive through plain setters and are read back unchanged, and nothing here
 * checks that the counters match the page.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Reply of the patient list: the counters of the header and one page of patients.
 */
public class PatientInfoResponse implements Serializable {

    private int weekCount;
    private int consultCount;
    private int totalCount;
    /**
     * Null when no page was set, while the int counters default to 0, so check for null before
     * reading the page.
     */
    private ListResponse<PatientPersonalInfo> patients;

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ListResponse<PatientPersonalInfo> getPatients() {
        return patients;
    }

    public void setPatients(ListResponse<PatientPersonalInfo> patients) {
        this.patients = patients;
    }
}
