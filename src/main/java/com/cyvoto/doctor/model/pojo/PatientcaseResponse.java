/*
 * Extends a generic page of case items with the id of the doctor in charge, held as a string and
 * set separately from the page.
 */
package com.cyvoto.doctor.model.pojo;

/**
 * One page of a patient's case history, with the patient and the id of the doctor in charge.
 */
public class PatientcaseResponse extends ListResponse<PatientCaseItemInfo> {

    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
