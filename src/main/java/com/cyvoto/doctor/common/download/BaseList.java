/*
 * Generic, serializable page of a list reply whose fields are read through getters. Only list also
 * has a setter, so every other field keeps what the instance was filled with.
 */
package com.cyvoto.doctor.common.download;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply. Paged API lists come in list with next (0 = last page, 1 = more) and
 * totalElements; lists paged both ways (follow-up schedules) also carry forwardNext and
 * backwardNext; the NCCN catalogues come in items with count (the total number of hits). A
 * patient's record list also says whether the patient reported to the doctor (isReportPatient).
 */
public class BaseList<T> implements Serializable {

    /**
     * Which of list or items holds the entries depends on the kind of reply, and the other one
     * stays null, so a reader has to pick the one its reply fills.
     */
    private List<T> list;
    private List<T> items;
    /**
     * Int fields default to 0, so a reply without next reads as the last page and one without
     * counts reads as zero.
     */
    private int next;
    private int forwardNext;
    private int backwardNext;
    private int totalElements;
    private int count;
    private int isReportPatient;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getItems() {
        return items;
    }

    public int getNext() {
        return next;
    }

    public int getForwardNext() {
        return forwardNext;
    }

    public int getBackwardNext() {
        return backwardNext;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getCount() {
        return count;
    }

    public int getIsReportPatient() {
        return isReportPatient;
    }
}
