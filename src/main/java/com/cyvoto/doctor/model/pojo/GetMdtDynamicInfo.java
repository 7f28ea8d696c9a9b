/*
 * Holds one meeting's dynamic view: meeting and end times as strings, a server name, a list of
 * member advices, a separate leader advice, an MdtInfo and an int showAdd value. Each field is
 * reached only through its getter and setter pair with no checks. toString prints all seven
 * fields, with strings in single quotes and nested objects through their own toString.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/***
 * 会议动态
 **/
public class GetMdtDynamicInfo implements Serializable {

    /**
     * meetingTime and endTime are kept as strings, so no date parsing or ordering is done in this
     * class.
     */
    private String meetingTime;

    private String serverName;

    //会员动态列表
    private List<DoctorAdviceInfo> advices;

    //主席意见
    private DoctorAdviceInfo leaderAdvice;

    private String endTime;

    private MdtInfo mdt;

    /**
     * showAdd is an int rather than a boolean; it reads 0 until set, and no setter limits it to
     * particular values.
     */
    private int showAdd;

    public DoctorAdviceInfo getLeaderAdvice() {
        return leaderAdvice;
    }

    public void setLeaderAdvice(DoctorAdviceInfo leaderAdvice) {
        this.leaderAdvice = leaderAdvice;
    }

    public int getShowAdd() {
        return showAdd;
    }

    public void setShowAdd(int showAdd) {
        this.showAdd = showAdd;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public List<DoctorAdviceInfo> getAdvices() {
        return advices;
    }

    public void setAdvices(List<DoctorAdviceInfo> advices) {
        this.advices = advices;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public MdtInfo getMdt() {
        return mdt;
    }

    public void setMdt(MdtInfo mdt) {
        this.mdt = mdt;
    }

    @Override
    public String toString() {
        return "GetMdtDynamicInfo{" +
                "meetingTime='" + meetingTime + '\'' +
                ", serverName='" + serverName + '\'' +
                ", advices=" + advices +
                ", leaderAdvice=" + leaderAdvice +
                ", endTime='" + endTime + '\'' +
                ", mdt=" + mdt +
                ", showAdd=" + showAdd +
                '}';
    }
}
