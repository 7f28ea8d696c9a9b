/*
 * Callback for a tap on a RecyclerView item, given its parent, holder, position and id.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, RecyclerView.ViewHolder view, int position, long id);
}
