/*
 * Carries one MdtInfo together with a DoctorInfo actors list, a list of team DoctorAdviceInfo
 * entries and a separate leaderAdvice, each behind a plain accessor pair; toString prints all
 * four.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

public class MdtPatientResult implements Serializable {
    /**
     * The setters keep the list references they are given, so changes made to those lists
     * afterwards show through this object.
     */
    private List<DoctorInfo> actors;
    private List<DoctorAdviceInfo> teamAdvices;
    private MdtInfo mdt;
    private DoctorAdviceInfo leaderAdvice;//首席意见


    public List<DoctorInfo> getActors() {
        return actors;
    }

    public void setActors(List<DoctorInfo> actors) {
        this.actors = actors;
    }

    public List<DoctorAdviceInfo> getTeamAdvices() {
        return teamAdvices;
    }

    public void setTeamAdvices(List<DoctorAdviceInfo> teamAdvices) {
        this.teamAdvices = teamAdvices;
    }

    public MdtInfo getMdt() {
        return mdt;
    }

    public void setMdt(MdtInfo mdt) {
        this.mdt = mdt;
    }

    public DoctorAdviceInfo getLeaderAdvice() {
        return leaderAdvice;
    }

    public void setLeaderAdvice(DoctorAdviceInfo leaderAdvice) {
        this.leaderAdvice = leaderAdvice;
    }

    @Override
    public String toString() {
        return "MdtPatientResult{" +
                "actors=" + actors +
                ", teamAdvices=" + teamAdvices +
                ", mdt=" + mdt +
                ", leaderAdvice=" + leaderAdvice +
                '}';
    }
}
