/*
 * Binds a doctor row with the same look as the expert picker, but first marks the DoctorInfo item
 * itself as not changeable, so the flag is already set when the parent's bind runs and stays on
 * that object.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.view.View;

import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert.SelectExpertViewHolder;

public class MdtSelectDoctorViewHolder extends SelectExpertViewHolder {
    public MdtSelectDoctorViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(DoctorInfo item) {
        item.setNotCanChangeSelect(true);
        super.bind(item);
    }
}
