/*
 * Two getters let any item expose an ID key and the text shown for it.
 */
package com.cyvoto.doctor.model.pojo;

public interface KeyValueInfo {
    /**
     * 显示的文本
     */
    String getValue();

    /**
     * 本项的 ID
     */
    String getKey();

}
