/*
 * Event holding a final reference to the hospital entry tapped in the hospital list;
 * SelectHosFragment posts it on the default EventBus.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import com.cyvoto.doctor.model.pojo.AreaInfo;

public class HospitalSelectedEvent {
    public final AreaInfo hospital;

    public HospitalSelectedEvent(AreaInfo mData) {
        this.hospital = mData;
    }
}
