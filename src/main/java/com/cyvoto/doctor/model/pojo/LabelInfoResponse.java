/*
 * Pairs one LabelInfo with a ListResponse of PatientPersonalInfo entries, so a label and a patient
 * list travel together in one response.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class LabelInfoResponse implements Serializable{
	private LabelInfo label;

	private ListResponse<PatientPersonalInfo> patients;

	public LabelInfo getLabel() {
		return label;
	}

	public void setLabel(LabelInfo label) {
		this.label = label;
	}

	public ListResponse<PatientPersonalInfo> getPatients() {
		return patients;
	}

	public void setPatients(ListResponse<PatientPersonalInfo> patients) {
		this.patients = patients;
	}

}
