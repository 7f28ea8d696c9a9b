/*
 * Pairs an education item's name and reference id with a sending frequency. frequency is text, not
 * a number or interval, so the class places no limit on its form and any reading of it belongs to
 * the caller.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A patient education item of a follow-up plan and how often it is sent.
 */
public class PatientEdusInfo implements Serializable {

    private String name;
    private String frequency;
    private String referenceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
