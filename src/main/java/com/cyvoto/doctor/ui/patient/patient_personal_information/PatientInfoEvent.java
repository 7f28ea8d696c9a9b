package com.cyvoto.doctor.ui.patient.patient_personal_information;

/**
 * 患者信息活动，事件
 */
public class PatientInfoEvent {
}
