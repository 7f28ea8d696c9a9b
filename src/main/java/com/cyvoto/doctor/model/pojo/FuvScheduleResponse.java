/*
 * Wraps a single ListResponse of FuvScheduleInfo entries in the fuvSchedules field, so the list
 * and its inherited data arrive as one nested object.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class FuvScheduleResponse implements Serializable{
    private ListResponse<FuvScheduleInfo> fuvSchedules;

    public ListResponse<FuvScheduleInfo> getFuvSchedules() {
        return fuvSchedules;
    }

    public void setFuvSchedules(ListResponse<FuvScheduleInfo> fuvSchedules) {
        this.fuvSchedules = fuvSchedules;
    }
}
