/*
 * Serializable category with an id, a name and a tumourList of LabelInfo, all public fields used
 * directly.
 */
package com.cyvoto.doctor.model.pojo.molecular;

import com.cyvoto.doctor.model.pojo.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {
    public String id;
    public String name;
    public List<LabelInfo> tumourList;
}
