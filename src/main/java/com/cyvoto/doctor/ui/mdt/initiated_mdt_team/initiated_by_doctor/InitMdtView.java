package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

/**
 * The view InitMdtByDocFragment implements: the patient shown once InitMdtByDocPresenter has loaded
 * it (showPatient).
 */
interface InitMdtView extends InitMdtByDocView {
}
