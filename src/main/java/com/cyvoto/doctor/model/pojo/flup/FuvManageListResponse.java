/*
 * Extends the generic list response for FlupStatisticsDetailInfo items with two extra values: a
 * reported patient count, and a last view time kept as a string.
 */
package com.cyvoto.doctor.model.pojo.flup;

import com.cyvoto.doctor.model.pojo.ListResponse;

public class FuvManageListResponse extends ListResponse<FlupStatisticsDetailInfo> {

    private int reportPatientCount;

    private String lastViewTime;

    public int getReportPatientCount() {
        return reportPatientCount;
    }

    public void setReportPatientCount(int reportPatientCount) {
        this.reportPatientCount = reportPatientCount;
    }

    public String getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(String lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    /**
     * Prints only the two fields added here, leaving out the inherited list and anything else from
     * ListResponse.
     */
    @Override
    public String toString() {
        return "FuvManageListResponse{" +
                "reportPatientCount=" + reportPatientCount +
                ", lastViewTime='" + lastViewTime + '\'' +
                '}';
    }
}
