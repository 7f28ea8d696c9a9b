/*
 * Holds one user record as received from the server, with plain accessors over private fields plus
 * two public fields used directly. Status checks turn the raw drCertifyStatus text and the sign
 * number into booleans through exact comparisons. getGenderString turns the gender code into
 * display text. No setter validates its input, so every value is kept exactly as given. clone
 * produces a field-by-field copy of the whole record.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it: the logged-in doctor (kept by UserSession together with sskey,
 * impwd and activate), a friend, a patient or a group member. DoctorInfo and PatientInfo extend it
 * without adding fields. Ids are strings, times are epoch milliseconds. A few fields (select,
 * delete, sortLetters, chatType, groupType, leader, notCanChangeSelect) are only set by the screens
 * and never come from the server.
 */
public class UserInfo implements Serializable, Cloneable {

    /**
     * Doctor certification states held in drCertifyStatus.
     */
    public static final String AUTH_UN = "UNCERTIFIED";
    public static final String AUTH_ING = "CERTIFYING";
    public static final String AUTH_NO = "REJECTED";
    /**
     * The checks call equals on these exact strings, so case matters. A value such as "certified",
     * or a null status, fails all four certification checks.
     */
    public static final String AUTH_ED = "CERTIFIED";

    /**
     * Review states of an info update held in isUpdateAudit. AUTH_UPDATE_ED is 0, so a doctor who
     * never sent an update counts as reviewed.
     */
    public static final int AUTH_UPDATE_ED = 0;
    public static final int AUTH_UPDATE_ING = 1;
    /**
     * No method in this class compares isUpdateAudit with these values, so callers compare the int
     * themselves.
     */
    public static final int AUTH_UPDATE_NO = 2;

    /**
     * isReportPatient value of a patient who reported to the current doctor.
     */
    public static final int TYPE_PATIENT_MY = 1;

    /**
     * Distinct from id, and nothing in this class links or compares the two.
     */
    private String uid;
    /**
     * Session key returned by login; UserSession keeps it when a fresh copy of the user is saved.
     */
    private String sskey;
    /**
     * Chat password returned by login.
     */
    private String impwd;
    /**
     * 0 until the account has been activated (profile supplemented).
     */
    private int activate;
    private String id;
    private String name;
    private String nickName;
    private String avatar;
    /**
     * "MAN", "LADY" or "UNKNOWN".
     */
    private String gender;
    /**
     * Kept as text as sent. Nothing here parses it, so an empty or non-numeric age passes through
     * untouched.
     */
    private String age;
    private String phone;
    private String desc;
    private String orgId;
    private String orgName;
    private String department;
    private String departmentId;
    private String departmentName;
    private String deptPhone;
    private String titleId;
    private String titleName;
    /**
     * 1000 patient, 2000 doctor, 2100 established doctor, 2200 expert.
     */
    private int roleId;
    private String adept;
    private String introduction;
    private String education;
    private String honor;
    private String achievement;
    private String canonicalStatus;
    /**
     * One of the AUTH_* strings.
     */
    private String drCertifyStatus;
    /**
     * Review state of an info update made after certification, one of the AUTH_UPDATE_* values.
     */
    private int isUpdateAudit;
    private String authRemark;
    /**
     * Contract state: 0 not signed, 1 signed, 2 under review, 3 rejected.
     */
    private int sign;
    /**
     * Binary floating point, so sums such as 0.1 + 0.2 give 0.30000000000000004. Round or format
     * before showing an amount.
     */
    private double balance;
    private String inviteUrl;
    /**
     * isApply and isFriend are ints with no helpers in this class, and an omitted value reads as
     * 0.
     */
    private int isApply;
    private int isFriend;
    private String remark;
    private String appellation;
    private String diseasesName;
    private String doctorId;
    private String fuvStatus;
    /**
     * Both times read 0 when omitted. Formatted as a date, 0 gives the epoch start rather than an
     * empty value, so test for 0 first.
     */
    private long fuvStartTime;
    private long reportTime;
    /**
     * Price travels as text, so it is neither rounded nor validated here. Parse it before doing
     * arithmetic.
     */
    private String price;
    private String fuvplan;
    private String group;
    /**
     * Null when the reply has no files. The getter returns this very list, so adding to what it
     * returns changes this user's list too.
     */
    private List<PhotoInfo> fileList;
    /**
     * Follows the same null and sharing rules as fileList.
     */
    private List<BusinessInfo> businessList;
    private String sortLetters;
    /**
     * select, delete, leader and notCanChangeSelect default to false on every new or parsed
     * instance, and chatType and groupType default to 0.
     */
    private boolean select;
    private boolean delete;
    private int chatType;
    private int groupType;
    private boolean leader;
    private boolean notCanChangeSelect;
    /**
     * Public fields, read and written directly without accessors. They default to null and false.
     */
    public String fuvProjectName;
    public boolean hasProject;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSskey() {
        return sskey;
    }

    public void setSskey(String sskey) {
        this.sskey = sskey;
    }

    public String getImpwd() {
        return impwd;
    }

    public void setImpwd(String impwd) {
        this.impwd = impwd;
    }

    public int getActivate() {
        return activate;
    }

    public void setActivate(int activate) {
        this.activate = activate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getCanonicalStatus() {
        return canonicalStatus;
    }

    public void setCanonicalStatus(String canonicalStatus) {
        this.canonicalStatus = canonicalStatus;
    }

    public String getDrCertifyStatus() {
        return drCertifyStatus;
    }

    public void setDrCertifyStatus(String drCertifyStatus) {
        this.drCertifyStatus = drCertifyStatus;
    }

    public int getIsUpdateAudit() {
        return isUpdateAudit;
    }

    public void setIsUpdateAudit(int isUpdateAudit) {
        this.isUpdateAudit = isUpdateAudit;
    }

    public String getAuthRemark() {
        return authRemark;
    }

    public void setAuthRemark(String authRemark) {
        this.authRemark = authRemark;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getDiseasesName() {
        return diseasesName;
    }

    public void setDiseasesName(String diseasesName) {
        this.diseasesName = diseasesName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getFuvStatus() {
        return fuvStatus;
    }

    public void setFuvStatus(String fuvStatus) {
        this.fuvStatus = fuvStatus;
    }

    public long getFuvStartTime() {
        return fuvStartTime;
    }

    public void setFuvStartTime(long fuvStartTime) {
        this.fuvStartTime = fuvStartTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFuvplan() {
        return fuvplan;
    }

    public void setFuvplan(String fuvplan) {
        this.fuvplan = fuvplan;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<PhotoInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<PhotoInfo> fileList) {
        this.fileList = fileList;
    }

    public List<BusinessInfo> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessInfo> businessList) {
        this.businessList = businessList;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public boolean isNotCanChangeSelect() {
        return notCanChangeSelect;
    }

    public void setNotCanChangeSelect(boolean notCanChangeSelect) {
        this.notCanChangeSelect = notCanChangeSelect;
    }

    /**
     * Calling equals on the constant rather than on the field returns false when drCertifyStatus
     * is null, instead of throwing a NullPointerException. The three checks below work the same
     * way.
     */
    public boolean isDrCertify() {
        return AUTH_ED.equals(drCertifyStatus);
    }

    public boolean isDrCertifying() {
        return AUTH_ING.equals(drCertifyStatus);
    }

    /**
     * A null status is not treated as UNCERTIFIED: this returns false, so a user with no status
     * passes none of the four certification checks.
     */
    public boolean isUnDrCertify() {
        return AUTH_UN.equals(drCertifyStatus);
    }

    public boolean isFailCertify() {
        return AUTH_NO.equals(drCertifyStatus);
    }

    /**
     * An omitted sign parses as 0, so a user built without it counts as unsigned.
     */
    public boolean isUnsign() {
        return sign == 0;
    }

    public boolean isSigned() {
        return sign == 1;
    }

    public boolean isSigning() {
        return sign == 2;
    }

    /**
     * Values outside 0 to 3, for example 4 or -1, make all four sign checks false.
     */
    public boolean isSignFail() {
        return sign == 3;
    }

    /**
     * Gender as shown to the user: 男, 女, or 未知 for anything else.
     */
    public String getGenderString() {
        // The match is exact and case-sensitive, so "man" or "Man" falls through to 未知, as do null
        // and "UNKNOWN".
        if ("MAN".equals(gender)) {
            return "男";
        } else if ("LADY".equals(gender)) {
            return "女";
        }
        return "未知";
    }

    /**
     * Shallow copy; lists are shared with the original. If the copy fails the same instance is
     * returned.
     */
    @Override
    public UserInfo clone() {
        try {
            // Object.clone copies every field value and keeps the runtime class, so cloning a
            // subclass instance yields that subclass. Changing a String or number on the copy
            // leaves the source unchanged, and sskey and impwd are copied along with the rest.
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // On this path the caller holds the original itself, so edits meant for a copy land on
            // it.
            return this;
        }
    }
}
