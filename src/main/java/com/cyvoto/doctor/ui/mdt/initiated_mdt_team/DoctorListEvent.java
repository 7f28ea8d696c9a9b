/*
 * Event object that carries a list of doctors in one public final field.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team;

import com.cyvoto.doctor.model.pojo.DoctorInfo;

import java.util.List;

public class DoctorListEvent {
    public final List<DoctorInfo> doctors;
    public DoctorListEvent(List<DoctorInfo> doctors) {
        this.doctors = doctors;
    }
}
