/*
 * Shows the bottom_clinic_dialog layout as a bottom sheet fragment, adding no behavior beyond
 * inflating it.
 */
package com.cyvoto.doctor.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;

public class BottomClinicDialog extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.bottom_clinic_dialog, container, false);
    }
}
