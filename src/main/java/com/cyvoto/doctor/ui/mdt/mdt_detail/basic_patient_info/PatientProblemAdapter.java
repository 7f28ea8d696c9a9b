/*
 * Lists problem titles, one TextView per row. setProblems only stores the list, so callers must
 * notify the adapter afterwards.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.ProblemData;

import java.util.List;

public class PatientProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until set; getItemCount then returns zero, so no row is ever bound.
     */
    private List<ProblemData> problems;

    public void setProblems(List<ProblemData> problems) {
        this.problems = problems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root view must be a TextView, or this cast fails.
        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_problemdata_adapter, parent, false);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    /**
     * Prefixing "" shows a null title as the text "null".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText("" + problems.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return problems == null ? 0 : problems.size();
    }
}
