/*
 * Plain data for the applicant part of one research application: job, latest research description
 * and two lists of uploaded files. Nothing is validated or copied; the lists are stored and
 * returned by reference and stay null until set.
 */
package com.cyvoto.doctor.model.pojo.subject;

import com.cyvoto.doctor.model.pojo.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The applicant part of a research subject application, with the honour and academic files.
 */
public class SubjectApplyUserInfo implements Serializable {

    private String job;
    private String latestResearchDesc;
    /**
     * Holds PhotoInfo entries, not bare URL strings, despite the field's name.
     */
    private List<PhotoInfo> honorsFilesUrl;
    /**
     * The same shape as honorsFilesUrl: PhotoInfo entries, kept in the order given.
     */
    private List<PhotoInfo> academicFilesUrl;

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLatestResearchDesc() {
        return latestResearchDesc;
    }

    public void setLatestResearchDesc(String latestResearchDesc) {
        this.latestResearchDesc = latestResearchDesc;
    }

    public List<PhotoInfo> getHonorsFilesUrl() {
        return honorsFilesUrl;
    }

    public void setHonorsFilesUrl(List<PhotoInfo> honorsFilesUrl) {
        this.honorsFilesUrl = honorsFilesUrl;
    }

    public List<PhotoInfo> getAcademicFilesUrl() {
        return academicFilesUrl;
    }

    public void setAcademicFilesUrl(List<PhotoInfo> academicFilesUrl) {
        this.academicFilesUrl = academicFilesUrl;
    }
}
