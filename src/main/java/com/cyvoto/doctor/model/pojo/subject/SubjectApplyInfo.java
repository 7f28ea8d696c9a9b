/*
 * Extends SubjectApplyUserInfo with the details of one project application: type, linked project,
 * file URL strings, research description and plan, progress, openness and status. The job and
 * latest research description accessors override the parent's, so they read this class's own
 * fields even when the object is handled as a SubjectApplyUserInfo.
 */
package com.cyvoto.doctor.model.pojo.subject;

import java.io.Serializable;

public class SubjectApplyInfo extends SubjectApplyUserInfo implements Serializable {

    /**
     * Shared across all instances and not final, so an assignment anywhere changes the value every
     * caller sees.
     */
    public static String TYPE_APPLY_CYVOTO = "JOIN_PROJECT";
    public static String TYPE_APPLY_CUSTOM = "CUSTOM_PROJECT";

    /**
     * Academic and honors file URLs are each kept in one string; no splitting or parsing happens
     * here.
     */
    private String academicFilesUrls;
    private String applyId;
    private String applyType;
    private String honorsFilesUrls;
    private String job;
    private String joinProjectId;
    private String latestResearchDesc;
    private boolean open;
    private int planCompleteCase;
    private long planCompleteTime;
    private String progress;
    private String projectName;
    /**
     * Research center count is a string, while the planned case count is an int and the planned
     * completion time a long.
     */
    private String researchCenterCount;
    private String researchProgramme;
    private String status;


    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Overrides the inherited getter, so calls through a parent-typed reference return this
     * class's job field.
     */
    @Override
    public String getJob() {
        return job;
    }

    /**
     * Writes only this class's job field; through dynamic dispatch, parent-typed callers reach it
     * too.
     */
    @Override
    public void setJob(String job) {
        this.job = job;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getHonorsFilesUrls() {
        return honorsFilesUrls;
    }

    public void setHonorsFilesUrls(String honorsFilesUrls) {
        this.honorsFilesUrls = honorsFilesUrls;
    }

    public String getAcademicFilesUrls() {
        return academicFilesUrls;
    }

    public void setAcademicFilesUrls(String academicFilesUrls) {
        this.academicFilesUrls = academicFilesUrls;
    }

    public String getJoinProjectId() {
        return joinProjectId;
    }

    public void setJoinProjectId(String joinProjectId) {
        this.joinProjectId = joinProjectId;
    }

    /**
     * Same override pattern as job: the description lives in this class's own field.
     */
    @Override
    public String getLatestResearchDesc() {
        return latestResearchDesc;
    }

    @Override
    public void setLatestResearchDesc(String latestResearchDesc) {
        this.latestResearchDesc = latestResearchDesc;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getPlanCompleteCase() {
        return planCompleteCase;
    }

    public void setPlanCompleteCase(int planCompleteCase) {
        this.planCompleteCase = planCompleteCase;
    }

    public long getPlanCompleteTime() {
        return planCompleteTime;
    }

    public void setPlanCompleteTime(long planCompleteTime) {
        this.planCompleteTime = planCompleteTime;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getResearchCenterCount() {
        return researchCenterCount;
    }

    public void setResearchCenterCount(String researchCenterCount) {
        this.researchCenterCount = researchCenterCount;
    }

    public String getResearchProgramme() {
        return researchProgramme;
    }

    public void setResearchProgramme(String researchProgramme) {
        this.researchProgramme = researchProgramme;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
