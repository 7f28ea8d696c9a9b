/*
 * Fills the header grid with six cells inflated from item_find_label, each wrapped in a
 * FindInfoLabelViewHolder; no per-position data is bound.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;

public class FindInfoLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_find_label, parent, false);
		return new FindInfoLabelViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		// In the four-column grid, six cells make two rows: four in the first row and two in the
		// second.
		return 6;
	}
}
