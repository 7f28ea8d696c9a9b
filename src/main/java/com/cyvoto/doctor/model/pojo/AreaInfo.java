/*
 * A Serializable tree node: each AreaInfo may hold a list of child AreaInfo, so one reply gives
 * provinces with their cities. Through SelectItemInterface, a picker reads the highlight via
 * isSelect.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An area (province or city) or a hospital from the organisation lists. Provinces carry their
 * cities in children. selectData is the picker's own highlight and never comes from the server.
 */
public class AreaInfo implements SelectItemInterface, Serializable {

    private String id;
    private String name;
    private List<AreaInfo> children;
    /**
     * false by default; only setSelectData changes it.
     */
    private boolean selectData;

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

    public List<AreaInfo> getChildren() {
        return children;
    }

    public void setChildren(List<AreaInfo> children) {
        this.children = children;
    }

    public void setSelectData(boolean selectData) {
        this.selectData = selectData;
    }

    @Override
    public boolean isSelect() {
        return selectData;
    }
}
