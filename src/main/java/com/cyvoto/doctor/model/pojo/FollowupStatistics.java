/*
 * Counts questionnaire feedback for one follow-up item identified by id and name. The total is not
 * stored: with complete 3 and incomplete 1 a reader gets 4 and a completion share of 75 percent,
 * and with both 0 the total is 0, which must be checked before dividing.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Questionnaire feedback counts of one follow-up item: filled in (complete) and not (incomplete).
 */
public class FollowupStatistics implements Serializable {

    private String id;
    private String name;
    private int complete;
    private int incomplete;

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

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getIncomplete() {
        return incomplete;
    }

    public void setIncomplete(int incomplete) {
        this.incomplete = incomplete;
    }
}
