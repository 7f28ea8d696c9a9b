package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

/**
 * An entry of a CommonBottomDialog: the text of its row (getLabel, from LabelItem).
 */
public interface DialogLabel extends LabelItem {
}
