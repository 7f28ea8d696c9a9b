/*
 * Wraps the list so the reply's list field maps onto it; the list stays null until it is set.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the area and organisation lists.
 */
public class AreaInfos implements Serializable {

    private List<AreaInfo> list;

    public List<AreaInfo> getList() {
        return list;
    }

    public void setList(List<AreaInfo> list) {
        this.list = list;
    }
}
