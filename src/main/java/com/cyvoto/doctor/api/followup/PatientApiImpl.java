package com.cyvoto.doctor.api.followup;

/**
 * The patient calls are PatientApi's (e.g. listReportedPatients: GET patient/report).
 */
public class PatientApiImpl extends PatientApi {
}
