/*
 * Shows each label in a cell inflated from item_index_label_layout and reports a tapped cell's
 * view, position and label to the listener given at construction.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;

import java.util.List;

public class IndexLabelAdapter extends RecyclerView.Adapter{

  public interface OnLabelClickListener{
    void onItemClick(View view,int position, IndexLabel label);
  }

  private List<IndexLabel> labels;
  private OnLabelClickListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createLabelViewHolder is the only place this adapter makes holders.
    bindLabelViewHolder((IndexLabelViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createLabelViewHolder(parent, viewType);
  }

  public IndexLabelAdapter(List<IndexLabel> labels, OnLabelClickListener l) {
    this.labels = labels;
    this.listener = l;
  }

  public IndexLabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
      R.layout.item_index_label_layout, parent, false);
    return new IndexLabelViewHolder(view);
  }


  /**
   * The position is fixed at bind time, and the label is looked up again at that index on click,
   * so the list must not change without a rebind.
   */
  public void bindLabelViewHolder(IndexLabelViewHolder holder, final int position) {
    holder.bindLabel(labels.get(position));
    holder.getRootView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a null listener, taps do nothing.
        if(listener!=null){
          listener.onItemClick(v,position,labels.get(position));
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    // The adapter keeps the caller's list itself, so later changes to it show after a notify call.
    return labels.size();
  }

}
