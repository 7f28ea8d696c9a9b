/*
 * Contract between a paged patient-list presenter and its view. Each loaded page is delivered
 * through onPatientsLoaded with its patients, and PagedView supplies the paging callbacks. T lets
 * a screen receive a UserInfo subtype without casting.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.List;

/**
 * View contract for a paged patient list. reset is true for a first page that replaces the rows.
 */
public interface PatientListView<T extends UserInfo> extends PagedView {

    /**
     * When reset is false, the view should append patients to the rows it already shows rather
     * than replace them.
     */
    void onPatientsLoaded(List<T> patients, boolean reset);
}
