/*
 * Pairs an int server status with a nested list response of DoctorTaskInfo traces.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class BusinessDynamicResponse implements Serializable {
    /**
     * Defaults to 0 when never set.
     */
    private int serverStatus;
    /**
     * Null until set; toString then prints traces=null instead of failing.
     */
    private ListResponse<DoctorTaskInfo> traces;

    public int getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    public ListResponse<DoctorTaskInfo> getTraces() {
        return traces;
    }

    public void setTraces(ListResponse<DoctorTaskInfo> traces) {
        this.traces = traces;
    }

    @Override
    public String toString() {
        return "BusinessDynamicResponse{" +
                "serverStatus=" + serverStatus +
                ", traces=" + traces +
                '}';
    }
}
