/*
 * Pairs a heading with the LabelInfo options shown under it; because LabelInfo equality uses only
 * id and kind, a chosen option can be found again in a reloaded optionList.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A group of patient filter options under a title.
 */
public class FilterInfo implements Serializable {

    private String title;
    private List<LabelInfo> optionList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LabelInfo> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<LabelInfo> optionList) {
        this.optionList = optionList;
    }
}
