/*
 * Holds two lists of ContactMobileInfo, one registered and one invited, with a total count for
 * each and an int next value.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录邀请
 */

public class ContactMobileInfoResponse implements Serializable {

    /**
     * Stored as given; nothing here reads or interprets it.
     */
    private int next;
    /**
     * The totals are separate ints that nothing here ties to the list sizes, so they can differ
     * from registList.size() and inviteList.size().
     */
    private int registTotal;
    private int inviteTotal;
    /**
     * Both lists start empty, so the getters return non-null lists unless a setter stores null.
     */
    private List<ContactMobileInfo> registList = new ArrayList<>();
    private List<ContactMobileInfo> inviteList = new ArrayList<>();

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getRegistTotal() {
        return registTotal;
    }

    public void setRegistTotal(int registTotal) {
        this.registTotal = registTotal;
    }

    public int getInviteTotal() {
        return inviteTotal;
    }

    public void setInviteTotal(int inviteTotal) {
        this.inviteTotal = inviteTotal;
    }

    public List<ContactMobileInfo> getRegistList() {
        return registList;
    }

    public void setRegistList(List<ContactMobileInfo> registList) {
        this.registList = registList;
    }

    public List<ContactMobileInfo> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<ContactMobileInfo> inviteList) {
        this.inviteList = inviteList;
    }
}
