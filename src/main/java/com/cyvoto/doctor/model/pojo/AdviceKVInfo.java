/*
 * Returns name as the KeyValueInfo key and description as the value; this class has no setter for
 * either.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class AdviceKVInfo implements KeyValueInfo, Serializable {
    private String name;
    private String description;

    /**
     * Written only through setLayoutResource and read only by toString.
     */
    private int layoutResource;

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public String getValue() {
        return description;
    }

    @Override
    public String toString() {
        return "AdviceKVInfo{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", layoutResource=" + layoutResource +
                '}';
    }
}
