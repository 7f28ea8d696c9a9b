/*
 * Supplies the text a label row shows for an item.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

public interface LabelItem {
    String getLabel();
}
