/*
 * Carries one group's detail: a name, a patient count, a chat group string, a statistics summary
 * and a list of FlupStatisticsDetailInfo projects, each stored by reference behind plain getters
 * and setters. Java serialization of an instance succeeds only if the nested statistics and
 * project objects are serializable too.
 */
package com.cyvoto.doctor.model.pojo.flup;

import java.io.Serializable;
import java.util.List;

public class FuvGroupDetialInfo implements Serializable {

    /**
     * Public and without accessors, unlike the other fields, so callers read and assign it
     * directly.
     */
    public String id;

    private String name;

    private int patientCount;

    private String chatGroup;

    private FlupStatisticsDetailInfo.Statistics statistics;

    private List<FlupStatisticsDetailInfo> projects;

    /**
     * Reads the statistics field, exposed under the property name statistInfo.
     */
    public FlupStatisticsDetailInfo.Statistics getStatistInfo() {
        return statistics;
    }

    public void setStatistInfo(FlupStatisticsDetailInfo.Statistics statistInfo) {
        this.statistics = statistInfo;
    }

    public List<FlupStatisticsDetailInfo> getProjects() {
        return projects;
    }

    public void setProjects(List<FlupStatisticsDetailInfo> projects) {
        this.projects = projects;
    }

    public String getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(String chatGroup) {
        this.chatGroup = chatGroup;
    }


    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
