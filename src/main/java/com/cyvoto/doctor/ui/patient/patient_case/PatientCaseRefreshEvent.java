package com.cyvoto.doctor.ui.patient.patient_case;

/**
 * 患者病历刷新事件. Carries no data: an open PatientCaseActivity reloads its timeline from the first
 * page when one is posted.
 */
public class PatientCaseRefreshEvent {
}
