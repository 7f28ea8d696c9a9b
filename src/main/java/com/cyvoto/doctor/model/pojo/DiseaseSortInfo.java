/*
 * Describes one node of a disease category tree: an id, a display name, an icon address and the
 * list of sub-categories. The tree is built by nesting instances through children, so walking it
 * means recursing until a node's children are null; the class itself sets no depth limit.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A disease category with its icon; children holds the sub-categories, null for a leaf.
 */
public class DiseaseSortInfo implements Serializable {

    private String id;
    private String name;
    private String iconUrl;
    private List<DiseaseSortInfo> children;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<DiseaseSortInfo> getChildren() {
        return children;
    }

    public void setChildren(List<DiseaseSortInfo> children) {
        this.children = children;
    }
}
