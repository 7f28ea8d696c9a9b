/*
 * Event holding a final reference to the disease entry tapped in the disease list;
 * SelectDiseaseFragment posts it on the default EventBus.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import com.cyvoto.doctor.model.pojo.TitleInfos;

public class TitleSelectedEvent {
    public final TitleInfos title;

    public TitleSelectedEvent(TitleInfos mData) {
        this.title = mData;
    }
}
