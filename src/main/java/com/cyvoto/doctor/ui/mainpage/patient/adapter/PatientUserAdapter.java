/*
 * Keeps a reference to a UserInfo list but reports zero items from getItemCount, so RecyclerView
 * has no positions to create or bind holders for.
 */
package com.cyvoto.doctor.ui.mainpage.patient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.List;

public class PatientUserAdapter extends RecyclerView.Adapter {
    private List<UserInfo> users;

    public PatientUserAdapter(List<UserInfo> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
