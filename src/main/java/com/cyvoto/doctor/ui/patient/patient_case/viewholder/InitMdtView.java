/*
 * Row holder that reuses all TextViewHolder binding and text behavior unchanged.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.view.View;

public class InitMdtView extends TextViewHolder {
    public InitMdtView(View itemView) {
        super(itemView);
    }
}
