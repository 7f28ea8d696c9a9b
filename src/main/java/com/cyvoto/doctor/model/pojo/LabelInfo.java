/*
 * Models one selectable label or filter option, plus three kinds of placeholder entry built by
 * static factories. name and count are display data only, so labels that differ only in name or
 * count collapse into one in a set or map.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A patient label or filter option. The filter lists also hold placeholder entries made by
 * createEmptyInfo ("all"), createMoreInfo and createUpInfo (expand and collapse). Two labels are
 * equal when id and kind match, so selections survive reloaded lists and every empty placeholder
 * equals the others.
 */
public class LabelInfo implements Serializable {

    private String id;
    private String name;
    private int count;
    /**
     * The three flags have no setters, so within this class only the factories raise them, and
     * each factory raises exactly one while leaving id null.
     */
    private boolean empty;
    private boolean more;
    private boolean up;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isMore() {
        return more;
    }

    public boolean isUp() {
        return up;
    }

    public static LabelInfo createEmptyInfo() {
        LabelInfo info = new LabelInfo();
        info.name = "全部";
        info.empty = true;
        return info;
    }

    public static LabelInfo createMoreInfo() {
        LabelInfo info = new LabelInfo();
        info.name = "更多";
        info.more = true;
        return info;
    }

    public static LabelInfo createUpInfo() {
        LabelInfo info = new LabelInfo();
        info.name = "收起";
        info.up = true;
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LabelInfo)) return false;
        LabelInfo other = (LabelInfo) o;
        // A null id equals only another null id, and two labels with the same id still differ when
        // one is a placeholder.
        return empty == other.empty && more == other.more && up == other.up
                && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal labels hash alike; the weights 1, 2 and 4 keep
        // the kinds apart, e.g. the empty placeholder gives ((0*31+1)*31+0)*31+0 = 961, the more
        // placeholder 62 and the up placeholder 4.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (empty ? 1 : 0);
        result = 31 * result + (more ? 2 : 0);
        result = 31 * result + (up ? 4 : 0);
        return result;
    }
}
