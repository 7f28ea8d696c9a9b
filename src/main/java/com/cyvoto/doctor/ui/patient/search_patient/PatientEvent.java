/*
 * Event carrying a newly entered patient; the constructor creates an empty UserInfo, so getPatient
 * is non-null unless setPatient receives null.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import com.cyvoto.doctor.model.pojo.UserInfo;

/**
 * 创建患者EVENT
 */
public class PatientEvent {
    UserInfo patient;

    public PatientEvent() {
        patient = new UserInfo();
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }
}
