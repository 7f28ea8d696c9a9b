/*
 * Bundles a patient, a list of DiagnoRecordInfo records and a ListResponse of DoctorTaskInfo
 * traces into one serializable result, each read and written through a plain accessor pair.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

public class GetInquiryDataResponse implements Serializable {

    private PatientInfo patient;

    private List<DiagnoRecordInfo> records;

    /**
     * traces is a ListResponse rather than a bare List, so besides its entries it carries the
     * inherited BaseList data and a patient field of its own.
     */
    private ListResponse<DoctorTaskInfo> traces;

    public PatientInfo getPatient() {
        return patient;
    }

    public void setPatient(PatientInfo patient) {
        this.patient = patient;
    }

    public List<DiagnoRecordInfo> getRecords() {
        return records;
    }

    public void setRecords(List<DiagnoRecordInfo> records) {
        this.records = records;
    }

    public ListResponse<DoctorTaskInfo> getTraces() {
        return traces;
    }

    public void setTraces(ListResponse<DoctorTaskInfo> traces) {
        this.traces = traces;
    }

    @Override
    public String toString() {
        return "GetInquiryDataResponse{" +
                "patient=" + patient +
                ", records=" + records +
                ", traces=" + traces +
                '}';
    }
}
