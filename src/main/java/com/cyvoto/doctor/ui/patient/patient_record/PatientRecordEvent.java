/*
 * Carries no data; posting it makes an open PatientRecordActivity reload its visits tab.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

public class PatientRecordEvent {
}
