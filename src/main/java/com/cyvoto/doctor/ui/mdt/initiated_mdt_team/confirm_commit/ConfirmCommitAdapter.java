/*
 * Reuses the expert-selection adapter unchanged for the confirmation screen, handing it the header
 * view and the doctor list the fragment owns.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import android.view.View;

import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert.SelectExpertAdapter;

import java.util.List;

public class ConfirmCommitAdapter extends SelectExpertAdapter {

    public ConfirmCommitAdapter(View header, List<DoctorInfo> doctors) {
        super(header, doctors);
    }
}
