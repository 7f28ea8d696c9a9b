/*
 * Carries one follow-up group or project along with its doctor and patient lists and a nested
 * statistics block. The outer object holds identity fields and summary counts. Statistics holds
 * per-state patient counts plus a list of Distribution curves, and each Distribution holds
 * TimeDistribution points. All nested classes are static and Serializable, so the whole tree
 * serializes together, and every member is a plain accessor with no derived logic.
 */
package com.cyvoto.doctor.model.pojo.flup;

import com.cyvoto.doctor.model.pojo.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A follow-up group or project with its statistics. loaded is set on this device once the
 * detailed statistics were fetched.
 */
public class FlupStatisticsDetailInfo implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String appRemark;
    private String createBy;
    private String inviteUrl;
    /**
     * Free text, with no constants or checks for it in this class.
     */
    private String status;
    private int projectCount;
    /**
     * Separate from Statistics.targetCount, and nothing here copies one into the other. A reply
     * may fill only one of them, leaving the other at 0.
     */
    private int targetCount;
    /**
     * Null until set. The getter hands out the stored object, so edits to its counts are seen by
     * every holder of this instance.
     */
    private Statistics statistics;
    /**
     * Null when omitted. The getters return the stored lists themselves, so sorting or filtering
     * what they return reorders this object's lists too.
     */
    private List<UserInfo> doctors;
    private List<UserInfo> patients;
    /**
     * Not marked transient, so Java serialization writes it along with the data, and a copy passed
     * through serialization keeps its value. A newly built object starts false.
     */
    private boolean loaded;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAppRemark() {
        return appRemark;
    }

    public void setAppRemark(String appRemark) {
        this.appRemark = appRemark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public List<UserInfo> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<UserInfo> doctors) {
        this.doctors = doctors;
    }

    public List<UserInfo> getPatients() {
        return patients;
    }

    public void setPatients(List<UserInfo> patients) {
        this.patients = patients;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Patient counts of a group or project and the time distributions of its items.
     */
    public static class Statistics implements Serializable {

        /**
         * Distinct from the outer targetCount field of the same name.
         */
        private int targetCount;
        /**
         * No method checks that the state counts add up to totalCount. For example, normal 5, lose
         * 1, returns 2, death 0 and other 1 sum to 9, yet a totalCount of 10 is stored as is.
         */
        private int totalCount;
        private int additionCount;
        private int normalCount;
        private int loseCount;
        private int returnsCount;
        private int deathCount;
        private int otherCount;
        /**
         * Omitted counts read as 0, which cannot be told apart from a reported zero.
         */
        private int todoCount;
        /**
         * Null when no curves were sent, and the order is kept as received.
         */
        private List<Distribution> distributions;

        public int getTargetCount() {
            return targetCount;
        }

        public void setTargetCount(int targetCount) {
            this.targetCount = targetCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getAdditionCount() {
            return additionCount;
        }

        public void setAdditionCount(int additionCount) {
            this.additionCount = additionCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public int getLoseCount() {
            return loseCount;
        }

        public void setLoseCount(int loseCount) {
            this.loseCount = loseCount;
        }

        public int getReturnsCount() {
            return returnsCount;
        }

        public void setReturnsCount(int returnsCount) {
            this.returnsCount = returnsCount;
        }

        public int getDeathCount() {
            return deathCount;
        }

        public void setDeathCount(int deathCount) {
            this.deathCount = deathCount;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }

        public int getTodoCount() {
            return todoCount;
        }

        public void setTodoCount(int todoCount) {
            this.todoCount = todoCount;
        }

        public List<Distribution> getDistributions() {
            return distributions;
        }

        public void setDistributions(List<Distribution> distributions) {
            this.distributions = distributions;
        }
    }

    /**
     * A curve of counts over time; the colours are hex RGB without "#".
     */
    public static class Distribution implements Serializable {

        private String name;
        private String desc;
        /**
         * Add the "#" before passing the value to a parser that expects one: for example, "3A7BD5"
         * becomes "#3A7BD5". Nothing here checks the length or the hex digits.
         */
        private String startColor;
        private String endColor;
        /**
         * Points stay in received order, and the class does no sorting by date.
         */
        private List<TimeDistribution> timeDistributions;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public List<TimeDistribution> getTimeDistributions() {
            return timeDistributions;
        }

        public void setTimeDistributions(List<TimeDistribution> timeDistributions) {
            this.timeDistributions = timeDistributions;
        }
    }

    /**
     * One point of a Distribution.
     */
    public static class TimeDistribution implements Serializable {

        /**
         * The height of the point, which is 0 when omitted.
         */
        private int count;
        /**
         * datedesc and weekdesc are display labels kept as text, and nothing here parses them into
         * dates.
         */
        private String datedesc;
        private String weekdesc;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDatedesc() {
            return datedesc;
        }

        public void setDatedesc(String datedesc) {
            this.datedesc = datedesc;
        }

        public String getWeekdesc() {
            return weekdesc;
        }

        public void setWeekdesc(String weekdesc) {
            this.weekdesc = weekdesc;
        }
    }
}
