/*
 * Event holding a final reference to the city entry tapped in the area list; SelectAreaFragment
 * posts it on the default EventBus.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import com.cyvoto.doctor.model.pojo.AreaInfo;

public class AreaSelectedEvent {
    public final AreaInfo area;

    public AreaSelectedEvent(AreaInfo mData) {
        this.area = mData;
    }
}
