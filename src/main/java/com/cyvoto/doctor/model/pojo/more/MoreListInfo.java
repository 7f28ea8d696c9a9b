/*
 * A titled group of menu entries; the constructor makes the list, and callers fill it through
 * getItemInfos.
 */
package com.cyvoto.doctor.model.pojo.more;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of the "more" menu entries.
 */
public class MoreListInfo implements Serializable {

    private String title;
    private List<MoreItemInfo> itemInfos;

    public MoreListInfo(String title) {
        this.title = title;
        // Starts with an empty list, so callers can add items right after construction without a
        // null check; setItemInfos can still swap in another list or null.
        this.itemInfos = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MoreItemInfo> getItemInfos() {
        return itemInfos;
    }

    public void setItemInfos(List<MoreItemInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }
}
