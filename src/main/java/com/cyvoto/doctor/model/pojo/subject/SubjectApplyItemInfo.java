/*
 * Carries one research-project application as plain data: name, programme, centre count, planned
 * cases, progress, open flag, two long time values, how the subject was chosen, the linked subject
 * id and the review state. Every member is a field or an accessor; there is no logic.
 */
package com.cyvoto.doctor.model.pojo.subject;

import java.io.Serializable;

/**
 * The project part of a research subject application.
 */
public class SubjectApplyItemInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * changing fields changes it and stops older serialized objects from being read back.
     */
    private String id;
    private String projectName;
    private String researchProgramme;
    /**
     * Kept as a String, unlike planCompleteCase, so the centre count is stored as whatever text is
     * set, unparsed.
     */
    private String researchCenterCount;
    private int planCompleteCase;
    private String progress;
    private boolean open;
    /**
     * Both time fields are raw long values; the class applies no unit or conversion to them.
     */
    private long applyTime;
    private long planCompleteTime;
    /**
     * SubjectApplyInfo.TYPE_APPLY_CYVOTO (joinProjectId names the subject) or TYPE_APPLY_CUSTOM.
     */
    private String applyType;
    private String joinProjectId;
    /**
     * The review state: AUDITING, PASS or REJECT.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getResearchProgramme() {
        return researchProgramme;
    }

    public void setResearchProgramme(String researchProgramme) {
        this.researchProgramme = researchProgramme;
    }

    public String getResearchCenterCount() {
        return researchCenterCount;
    }

    public void setResearchCenterCount(String researchCenterCount) {
        this.researchCenterCount = researchCenterCount;
    }

    public int getPlanCompleteCase() {
        return planCompleteCase;
    }

    public void setPlanCompleteCase(int planCompleteCase) {
        this.planCompleteCase = planCompleteCase;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * The last four fields (planCompleteTime, applyType, joinProjectId, status) have getters but
     * no setters here, so code outside the class can read them but not assign them.
     */
    public long getPlanCompleteTime() {
        return planCompleteTime;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getJoinProjectId() {
        return joinProjectId;
    }

    public String getStatus() {
        return status;
    }
}
