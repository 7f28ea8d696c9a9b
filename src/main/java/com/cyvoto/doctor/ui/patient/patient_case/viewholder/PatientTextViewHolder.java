package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.view.View;

/**
 * Row holder identical to TextViewHolder; view binding runs in the inherited constructor.
 */
public class PatientTextViewHolder extends TextViewHolder {


    public PatientTextViewHolder(View itemView) {
        super(itemView);
    }

}
