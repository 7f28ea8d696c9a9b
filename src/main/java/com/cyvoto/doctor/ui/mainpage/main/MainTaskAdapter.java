/*
 * Shows the home page task list: an optional header view first, a blank placeholder row when a
 * header exists but there are no tasks, and one row per task otherwise. getItemCount and
 * getItemViewType agree on this layout, and onCreateViewHolder builds holders by type.
 * onBindViewHolder shifts positions past the header, fills the row from the task, then rewrites
 * the name and description lines by event type. Clicks and long presses go to the listener with
 * the task and its index in the task list.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.HomePageTaskItemInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

class MainTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<HomePageTaskItemInfo> items;
	private TaskItemListener listener;
    protected View headerView;

    MainTaskAdapter(List<HomePageTaskItemInfo> items, TaskItemListener listener, View headerView) {
        this.items = items;
        this.listener = listener;
        this.headerView = headerView;
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder = null;
        // The placeholder is a bare View with no content, giving the header a row to follow when
        // the list is empty.
        if (viewType == TaskViewType.EMPTY.ordinal()) {
            View view = new View(viewGroup.getContext());
            holder = new EmptyViewHolder(view);
        }
        else if(headerView!=null && viewType == TaskViewType.HEADER.ordinal()){
            holder = new RecyclerView.ViewHolder(headerView) {
            };
        }
        else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_page_task, viewGroup, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ItemViewHolder){
             if(headerView!=null){
                 // With a header, position 1 is task 0; for example, position 3 maps to items
                 // index 2.
                 i--;
             }
            final HomePageTaskItemInfo item = items.get(i);
            ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            itemHolder.bindItem(item);
            // Each item needs a non-null event type, since every branch calls equals on it. These
            // five types show the patient summary line.
            if (item.getEventType().equals(TaskEventType.FUV_WRITE_QUESTION.name()) ||
                    item.getEventType().equals(TaskEventType.MDT_ADVICE.name()) ||
                    item.getEventType().equals(TaskEventType.WORK_ORDER.name()) ||
                    item.getEventType().equals(TaskEventType.SET_FUV_PROJECT.name()) ||
                    item.getEventType().equals(TaskEventType.CONSULT_INFO.name())) {
                UserInfo patient = item.getPatient();
                // Without a patient the name line stays empty, and the click listeners below are
                // still set.
                itemHolder.tvName.setText("");
                if (patient != null) {
                StringBuilder mTvNameText = new StringBuilder();
                mTvNameText.append(patient.getName());
                // Any gender other than MAN, including null, gets the second label.
                mTvNameText.append("  " + ("MAN" .equals(patient.getGender()) ? "男" : "女") + "  ");
                if (!TextUtils.isEmpty(patient.getAge())) {
                    mTvNameText.append(patient.getAge() + "岁");
                    mTvNameText.append("  ");
                }
                if (!TextUtils.isEmpty(patient.getPhone())) {
                    mTvNameText.append(patient.getPhone());
                }
                // For a four-character name with an age and a phone number, the text is the name,
                // gender, age and phone, each followed by two spaces except the phone, and the
                // span below colors characters 0 to 4.
                SpannableString spannableString = new SpannableString(mTvNameText.toString());
                // An empty name gives a zero-length span that colors nothing.
                spannableString.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.common_font_gray, null)), 0, TextUtils.isEmpty(patient.getName()) ? 0 : patient
                        .getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.tvName.setText(spannableString);
                }
            }

            // The three groups share no type, so at most one rewrite applies; PATIENT_VISIT_REPORT
            // and any unlisted type keep what bindItem set.
            if (item.getEventType().equals(TaskEventType.FUV_SETTIME.name())) {
                itemHolder.tvName.setText(item.getName());
            }

            if (item.getEventType().equals(TaskEventType.DOCTOR_AUTH.name()) || item.getEventType().equals(TaskEventType.PATIENT_REPORT.name()) ||
                    item.getEventType().equals(TaskEventType.CREATE_FUV_PROJECT.name()) || item.getEventType().equals(TaskEventType.CREATE_MDT.name()) ||
                    item.getEventType().equals(TaskEventType.CREATE_CONSULT.name())) {
                // These types put their description on the name line and clear the description
                // line, so the text is not shown twice.
                itemHolder.tvName.setText(item.getDesc());
                itemHolder.tvDesc.setText(null);
            }

            // Captured after the header shift, so the listener gets the items index rather than
            // the adapter position.
            final int position = i;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is used without a null check, so the constructor must be given
                    // one.
                    listener.itemClick(v, item, position);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(v, item, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

	}

	/**
	 * Constant names must match the items' event type strings exactly, because name() is compared
	 * with them.
	 */
	enum TaskEventType {
		CONSULT_INFO, FUV_WRITE_QUESTION, FUV_SETTIME, MDT_ADVICE, DOCTOR_AUTH, PATIENT_REPORT, CREATE_FUV_PROJECT, CREATE_MDT, CREATE_CONSULT, PATIENT_VISIT_REPORT, WORK_ORDER, SET_FUV_PROJECT
	}

	@Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when one exists; with no tasks, other positions report
        // EMPTY.
        if (headerView!=null && position == 0) {
            return TaskViewType.HEADER.ordinal();
        } else if (items.size() == 0) {
            return TaskViewType.EMPTY.ordinal();
        } else {
            return TaskViewType.ITEM.ordinal();
        }
    }
	
    protected enum TaskViewType {
        HEADER,EMPTY, ITEM;
    }

    @Override
    public int getItemCount() {
        if(headerView == null){
            return items.size();
        }else{
            // With a header, no tasks gives 2 rows (header and placeholder) and 3 tasks give 4;
            // without a header, no tasks gives no rows.
            return items.size() == 0? 2: items.size()+1;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

	/**
	 * Adds long-press reporting to the shared click listener.
	 */
	public interface TaskItemListener extends com.cyvoto.doctor.listener.ItemClickListener<HomePageTaskItemInfo> {
		void onItemLongClick(View view, HomePageTaskItemInfo info, int position);
	}
}
