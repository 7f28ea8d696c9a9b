/*
 * Lets a list item report its display name and whether it is selected.
 */
package com.cyvoto.doctor.model.pojo;

public interface SelectItemInterface {
    boolean isSelect();
    String getName();
}
