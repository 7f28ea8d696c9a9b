/*
 * Describes one menu entry with its app id, name, icon, type, status, sort order, a new-item flag
 * and an editing state, plus integer constants for the menu kinds. Equality rests on the app id
 * alone, so list lookups such as indexOf or contains find an entry by id whatever its other fields
 * hold.
 */
package com.cyvoto.doctor.model.pojo.more;

public class MoreItemInfo {
    public static final int MENU_MDT = 1;
    public static final int MENU_KANGFUZIXUN = 2;
    public static final int MENU_SUIFANG = 3;
    public static final int MENU_ZHINANKU = 4;
    public static final int MENU_WENXIANKU = 5;
    public static final int MENU_YONGYAOZHINAN = 6;
    public static final int MENU_MIANFEIDIANHUA = 7;
    public static final int MENU_SUBJECT = 8;
    public static final int MENU_MOLECULAR = 9;
    /**
     * Set to one below Integer.MAX_VALUE, far above the other menu constants, which run from 1 to
     * 9.
     */
    public static final int MENU_MORE = Integer.MAX_VALUE - 1;

    public enum State {
        NORMAL, EDIT_ADDED
    }

    private int bizId;
    private String appid;
    private int order;
    private String appName;
    private String appIcon;
    private int appType;
    private int appStutas;
    private boolean newItem;
    /**
     * New items start in the NORMAL state until setState changes it.
     */
    private State state = State.NORMAL;

    public MoreItemInfo() {
    }

    public MoreItemInfo(String appid, String appName, int appType) {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppStutas() {
        return appStutas;
    }

    public void setAppStutas(int appStutas) {
        this.appStutas = appStutas;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Two items are equal only when this item's appid is non-null and matches the other item's
     * appid; order, name, state and every other field are ignored. An item with a null appid
     * equals nothing, not even itself, and a null or non-MoreItemInfo argument always gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (appid != null && o != null && o instanceof MoreItemInfo) {
            return appid.equals(((MoreItemInfo) o).appid);
        }
        return false;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }
}
