/*
 * Holds one research subject's details: text fields such as name, description, organisations,
 * collection area and publications; counts of medical records and members; an open flag, a join
 * flag and a status string; and a list of UserInfo entries in piList. Every member is a plain
 * getter or setter over a private field, and toString assembles a readable dump of most of them.
 * The class is Serializable, so Java serialization of the whole object succeeds only if the piList
 * entries are serializable as well.
 */
package com.cyvoto.doctor.model.pojo.subject;

import com.cyvoto.doctor.model.pojo.UserInfo;

import java.io.Serializable;
import java.util.List;

public class SubjectInfo implements Serializable {

    private String bannerUrl;

    private String collectArea;

    private String competentOrg;

    private String creator;

    private String description;

    private String id;

    private String leadOrg;

    /**
     * Record count as an int, so it defaults to 0 when never set.
     */
    private int medicalRecords;

    private String name;

    /**
     * Defaults to false until setOpen is called.
     */
    private boolean open;

    private String participateDepartment;

    /**
     * Stored by reference; the setter does not copy, so later edits to the passed list show up
     * here.
     */
    private List<UserInfo> piList;

    private String publishJournal;

    private String publishPaper;

    /**
     * Paper title and paper URL are separate strings; nothing keeps them consistent.
     */
    private String publishPaperUrl;

    /**
     * Status and subsidize type are free strings; no allowed values are checked here.
     */
    private String status;

    private String subsidizeType;

    private String servicePageUrl;
    /**
     * Join marker kept as an int rather than a boolean; getIsJoin returns it unchanged, and it
     * defaults to 0.
     */
    private int isJoin;

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public List<UserInfo> getPiList() {
        return piList;
    }

    public void setPiList(List<UserInfo> piList) {
        this.piList = piList;
    }

    /**
     * Declared between methods but still an instance field like the others; it is the one field
     * toString leaves out.
     */
    private int memberCount;

    public String getServicePageUrl() {
        return servicePageUrl;
    }

    public void setServicePageUrl(String servicePageUrl) {
        this.servicePageUrl = servicePageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCollectArea() {
        return collectArea;
    }

    public void setCollectArea(String collectArea) {
        this.collectArea = collectArea;
    }

    public String getCompetentOrg() {
        return competentOrg;
    }

    public void setCompetentOrg(String competentOrg) {
        this.competentOrg = competentOrg;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeadOrg() {
        return leadOrg;
    }

    public void setLeadOrg(String leadOrg) {
        this.leadOrg = leadOrg;
    }

    public int getMedicalRecords() {
        return medicalRecords;
    }

    public void setMedicalRecords(int medicalRecords) {
        this.medicalRecords = medicalRecords;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getParticipateDepartment() {
        return participateDepartment;
    }

    public void setParticipateDepartment(String participateDepartment) {
        this.participateDepartment = participateDepartment;
    }

    public String getPublishJournal() {
        return publishJournal;
    }

    public void setPublishJournal(String publishJournal) {
        this.publishJournal = publishJournal;
    }

    public String getPublishPaper() {
        return publishPaper;
    }

    public void setPublishPaper(String publishPaper) {
        this.publishPaper = publishPaper;
    }

    public String getPublishPaperUrl() {
        return publishPaperUrl;
    }

    public void setPublishPaperUrl(String publishPaperUrl) {
        this.publishPaperUrl = publishPaperUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubsidizeType() {
        return subsidizeType;
    }

    public void setSubsidizeType(String subsidizeType) {
        this.subsidizeType = subsidizeType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Builds the text by string concatenation, so a null unquoted field prints as null and a null
     * quoted one as 'null'. piList appears through the list's own toString, which calls toString
     * on each UserInfo. Because memberCount is absent, two subjects differing only in member count
     * print the same.
     */
    @Override
    public String toString() {
        return "SubjectInfo{" +
                "bannerUrl='" + bannerUrl + '\'' +
                ", collectArea='" + collectArea + '\'' +
                ", competentOrg='" + competentOrg + '\'' +
                ", creator='" + creator + '\'' +
                ", description='" + description + '\'' +
                ", id='" + id + '\'' +
                ", leadOrg='" + leadOrg + '\'' +
                ", medicalRecords=" + medicalRecords +
                ", name='" + name + '\'' +
                ", open=" + open +
                ", participateDepartment='" + participateDepartment + '\'' +
                ", piList=" + piList +
                ", publishJournal='" + publishJournal + '\'' +
                ", publishPaper='" + publishPaper + '\'' +
                ", publishPaperUrl='" + publishPaperUrl + '\'' +
                ", status='" + status + '\'' +
                ", subsidizeType='" + subsidizeType + '\'' +
                ", servicePageUrl='" + servicePageUrl + '\'' +
                ", isJoin=" + isJoin +
                '}';
    }
}
