/*
 * Shows each DiagnoRecordInfo as one row with no header, so adapter positions equal list indexes.
 * The showFileList flag given at construction goes to every holder it creates.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;

import java.util.List;

public class DiagnoRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiagnoRecordInfo> records;
    private boolean showFileList;

    public DiagnoRecordAdapter(List<DiagnoRecordInfo> records, boolean showFileList) {
        this.records = records;
        this.showFileList = showFileList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_diagno_record_adapter, parent, false);
        // Every holder gets the same flag, so all rows either show or hide their file grid.
        DiagnoRecordViewHolder holder = new DiagnoRecordViewHolder(view, this.showFileList);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DiagnoRecordViewHolder diagnoRecordViewHolder = (DiagnoRecordViewHolder) holder;
        diagnoRecordViewHolder.bind(records.get(position));

    }

    @Override
    public int getItemCount() {
        // records is the caller's list reference, so later changes to that list show up after the
        // adapter is notified.
        return records.size();
    }
}
