/*
 * Feeds a RecyclerView one fixed header view at position 0, followed by one row per
 * DoctorTaskInfo, so each position past 0 maps to records index position minus 1. getItemViewType
 * picks the type from the position, onCreateViewHolder wraps the given header or inflates a record
 * row, and onBindViewHolder binds only record rows.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;

import java.util.List;

public class MedicalRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DoctorTaskInfo> records;
    private View headerView;

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_RECORD = 2;

    public MedicalRecordAdapter(View header, List<DoctorTaskInfo> records) {
        headerView = header;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_HEADER) {
            vh = new RecyclerView.ViewHolder(headerView) {

            };
        } else if (viewType == TYPE_RECORD) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_medical_record_service_record,parent,false);
            vh = new MedicalRecordServiceViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the header, so records are shifted by one
        if(holder instanceof MedicalRecordServiceViewHolder) {
            ((MedicalRecordServiceViewHolder) holder).bind(records.get(position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: an empty list still counts 1 and shows only the header,
        // while three records give 4.
        return records.size() + 1;
    }
}
