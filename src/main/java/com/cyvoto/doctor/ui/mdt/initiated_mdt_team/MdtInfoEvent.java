/*
 * Event wrapping a single MdtInfo in a public final field.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team;

import com.cyvoto.doctor.model.pojo.MdtInfo;

public class MdtInfoEvent {

    public final MdtInfo mdtInfo;

    public MdtInfoEvent(MdtInfo mdtInfo) {
        this.mdtInfo = mdtInfo;
    }
}
