/*
 * Renders each schedule entry with FollowUpScheduleViewHolder and forwards taps on its card to the
 * listener. The adapter holds the activity's list by reference, so its count and contents follow
 * the changes the activity makes before notifying.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FuvScheduleInfo;

import java.util.List;

class FollowUpScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private ItemClickListener<FuvScheduleInfo> itemClickListener;
    private List<FuvScheduleInfo> schedules;
    /**
     * listener may be null; the click handler checks for it.
     */
    public FollowUpScheduleAdapter(ItemClickListener<FuvScheduleInfo> listener, List<FuvScheduleInfo> data) {
        this.itemClickListener = listener;
        this.schedules = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_schedule, parent, false);
        return new FollowUpScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FollowUpScheduleViewHolder _h = (FollowUpScheduleViewHolder) holder;
        // The click listener is set again on every bind, replacing the one from the holder's
        // previous position.
        _h.bind(schedules.get(position));
        // 绑定事件监听器
        _h.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position is the value captured at bind time; the entry is read from the list
                    // again when the click happens.
                    itemClickListener.onItemClick(v, schedules.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return schedules!=null ? schedules.size() : 0;
    }
}
