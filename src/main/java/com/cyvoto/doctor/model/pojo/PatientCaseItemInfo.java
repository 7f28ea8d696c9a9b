/*
 * Represents one entry of a patient's case history as one shape for several kinds. Each detail
 * field has its own type, so a reader has to pick the one that recordType points to; reading
 * another gives null unless it was set.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * An entry of a patient's case history. recordType tells which part is filled: 1 consult, 2 mdt,
 * 5 questionnaire (bizId), 6 recovery; medicalRecord holds a hospital visit.
 */
public class PatientCaseItemInfo implements Serializable {

    /**
     * An int that reads 0 when never set, and 0 is not among the listed values, so an unset entry
     * matches no kind.
     */
    private int recordType;
    /**
     * A second, separate int beside recordType; nothing here links the two.
     */
    private int type;
    private String title;
    private long createTime;
    /**
     * Plain text kept apart from the questionnaire object, so an entry may carry the reference
     * without a loaded questionnaire.
     */
    private String bizId;
    private ConsultPatientDetailInfo consult;
    private MdtInfo mdt;
    private DiagnoRecordInfo medicalRecord;
    private QuestionnaireInfo questionnaire;
    private PatientRecordInfo recovery;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public ConsultPatientDetailInfo getConsult() {
        return consult;
    }

    public void setConsult(ConsultPatientDetailInfo consult) {
        this.consult = consult;
    }

    public MdtInfo getMdt() {
        return mdt;
    }

    public void setMdt(MdtInfo mdt) {
        this.mdt = mdt;
    }

    public DiagnoRecordInfo getMedicalRecord() {
        return medicalRecord;
    }

    public void setMedicalRecord(DiagnoRecordInfo medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public QuestionnaireInfo getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(QuestionnaireInfo questionnaire) {
        this.questionnaire = questionnaire;
    }

    public PatientRecordInfo getRecovery() {
        return recovery;
    }

    public void setRecovery(PatientRecordInfo recovery) {
        this.recovery = recovery;
    }
}
