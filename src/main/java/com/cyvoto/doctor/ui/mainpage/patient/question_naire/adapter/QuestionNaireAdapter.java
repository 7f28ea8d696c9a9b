/*
 * Renders questionnaires as rows showing a name and a description, and forwards row taps to a
 * single listener. It keeps the caller's list by reference, so the item count and rows follow
 * whatever the caller adds once the caller calls a notify method. Each bind installs a fresh click
 * listener that captures that row's item and position.
 */
package com.cyvoto.doctor.ui.mainpage.patient.question_naire.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.List;

public class QuestionNaireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QuestionnaireInfo> questionnaires;
    private ItemClickListener<QuestionnaireInfo> itemClickListener;

    /**
     * Replaces any previous listener. The click handler reads the field at click time, so the
     * listener can be set before or after rows are bound.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public QuestionNaireAdapter(List<QuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_naire_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final QuestionnaireInfo info = questionnaires.get(position);
        // A null entry still counts in getItemCount, but its row's views are not updated.
        if (info != null) {
            viewHolder.nameView.setText(info.getName());
            viewHolder.descView.setText(info.getDescription());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // position is the value captured when this row was bound.
                        itemClickListener.itemClick(v, info, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it reflects additions made by the caller.
        return questionnaires.size();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.question_tv_name);
            descView = (TextView) view.findViewById(R.id.question_tv_des);
        }
    }
}
