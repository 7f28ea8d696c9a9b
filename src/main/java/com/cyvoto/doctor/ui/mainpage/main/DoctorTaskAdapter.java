/*
 * Shows a caller-supplied header view at position 0 with task rows after it, and hands row clicks
 * to an optional listener with the task and its index in the task list. getItemViewType splits the
 * header from rows, and bind shifts each row position down by one to reach its task.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;

import java.util.List;

public class DoctorTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<DoctorTaskInfo> tasks;
	private View headerView;

	public static final int TYPE_HEADER = 1;
	public static final int TYPE_ITEM = 2;
	private ItemClickListener<DoctorTaskInfo> listener;

	public void setListener(ItemClickListener<DoctorTaskInfo> listener) {
		this.listener = listener;
	}

	public DoctorTaskAdapter(View view) {
		this.headerView = view;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		RecyclerView.ViewHolder holder = null;
		if (type == TYPE_HEADER) {
			holder = new RecyclerView.ViewHolder(headerView) {
			};
		} else if (type == TYPE_ITEM) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_index_doctor_task,
																	viewGroup, false);
			holder = new IndexTaskViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof IndexTaskViewHolder) {
			// The header holds position 0, so adapter position 3 maps to task index 2.
			final int taskIndex = position - 1;
			IndexTaskViewHolder taskViewHolder = (IndexTaskViewHolder) viewHolder;
			taskViewHolder.bindTask(tasks.get(taskIndex));
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after binding still applies;
					// with none set, clicks do nothing.
					if (listener != null) {
						listener.itemClick(v, tasks.get(taskIndex), taskIndex);
					}
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEADER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public int getItemCount() {
		// A count of 1 lays out only position 0, the header.
		return 1;
	}
}
