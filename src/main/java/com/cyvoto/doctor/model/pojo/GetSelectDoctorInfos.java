/*
 * Combines a leader DoctorInfo, a ListResponse of doctors and a list of DiseaseSortInfo tumours
 * into one serializable holder with plain getter and setter pairs.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

public class GetSelectDoctorInfos implements Serializable {


    private DoctorInfo leader;

    /**
     * doctors is a ListResponse, so besides its entries it carries the inherited BaseList data and
     * its own patient field.
     */
    private ListResponse<DoctorInfo> doctors;

    private List<DiseaseSortInfo> tumours;

    public DoctorInfo getLeader() {
        return leader;
    }

    public void setLeader(DoctorInfo leader) {
        this.leader = leader;
    }

    public ListResponse<DoctorInfo> getDoctors() {
        return doctors;
    }

    public void setDoctors(ListResponse<DoctorInfo> doctors) {
        this.doctors = doctors;
    }

    public List<DiseaseSortInfo> getTumours() {
        return tumours;
    }

    public void setTumours(List<DiseaseSortInfo> tumours) {
        this.tumours = tumours;
    }

    @Override
    public String toString() {
        return "GetSelectDoctorInfos{" +
                "doctors=" + doctors +
                ", tumours=" + tumours +
                '}';
    }
}
