/*
 * Represents one selectable picker option. Its highlight flag is exposed through the
 * SelectItemInterface method isSelect rather than a matching getter.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A job title or disease option of the pickers. selectData is the picker's own highlight.
 */
public class TitleInfos implements SelectItemInterface, Serializable {

    private String id;
    private String name;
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

    /**
     * Writes the flag that isSelect reads. The setter and getter names differ, so rename both
     * together.
     */
    public void setSelectData(boolean selectData) {
        this.selectData = selectData;
    }

    @Override
    public boolean isSelect() {
        return selectData;
    }
}
