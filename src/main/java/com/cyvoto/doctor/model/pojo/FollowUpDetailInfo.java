/*
 * Holds a follow-up plan as an id, a name, a description and its ordered advice entries of type
 * AdviceKVInfo. The setter stores the given list itself without copying, so whoever builds the
 * plan and whoever reads it share one list.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A follow-up plan (template) with its advice items.
 */
public class FollowUpDetailInfo implements Serializable {

    private String id;
    private String name;
    private String description;
    private List<AdviceKVInfo> advices;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AdviceKVInfo> getAdvices() {
        return advices;
    }

    public void setAdvices(List<AdviceKVInfo> advices) {
        this.advices = advices;
    }
}
