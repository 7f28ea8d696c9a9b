/*
 * Turns a list of PatientCaseItemInfo into timeline rows. getItemViewType maps each item's
 * recordType to one of three view types, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the parts every holder shares before handing the item to that
 * holder's own bindItem. The list is kept by reference, not copied, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.PatientCaseItemInfo;
import com.cyvoto.doctor.ui.patient.patient_case.viewholder.BaseCaseViewHolder;
import com.cyvoto.doctor.ui.patient.patient_case.viewholder.TextViewHolder;
import com.cyvoto.doctor.ui.patient.patient_case.viewholder.WenzhenViewHolder;
import com.cyvoto.doctor.ui.patient.patient_case.viewholder.ZhenliaojiluViewHolder;
import com.blankj.utilcode.utils.TimeUtils;

import java.util.List;

/**
 * 患者动态: the timeline rows of PatientCaseActivity. The record type picks the card: an online
 * consultation (1) or an MDT (2) shows description and advice, a medical record (4) its visit, and
 * any other type (questionnaire, recovery log ...) its title. Every card shows the date, the dot of
 * its type and the line down to the next row; a tap on the card reaches the listener.
 */
public class PatientDynamicAdapter extends RecyclerView.Adapter<BaseCaseViewHolder> {
    /**
     * View types of this adapter, not record types: records 1 and 2 both become TYPE_WENZHEN and
     * record 4 becomes TYPE_ZHENLIAOJILU.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_WENZHEN = 1;
    private static final int TYPE_ZHENLIAOJILU = 2;

    private List<PatientCaseItemInfo> items;
    private ItemClickListener<PatientCaseItemInfo> listener;

    public PatientDynamicAdapter(List<PatientCaseItemInfo> items, ItemClickListener<PatientCaseItemInfo> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int recordType = items.get(position).getRecordType();
        if (recordType == 1 || recordType == 2) {
            return TYPE_WENZHEN;
        } else if (recordType == 4) {
            return TYPE_ZHENLIAOJILU;
        }
        // Example: recordType 3 or 5 falls through to the text card.
        return TYPE_TEXT;
    }

    @Override
    public BaseCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than the two checked here gets the text layout, matching the
        // fallback in getItemViewType.
        if (viewType == TYPE_WENZHEN) {
            return new WenzhenViewHolder(inflater.inflate(R.layout.item_patient_case_wenzhen, parent, false));
        } else if (viewType == TYPE_ZHENLIAOJILU) {
            return new ZhenliaojiluViewHolder(inflater.inflate(R.layout.item_patient_case_zhenliaojilu, parent, false));
        }
        return new TextViewHolder(inflater.inflate(R.layout.item_patient_case_text, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseCaseViewHolder holder, int position) {
        final PatientCaseItemInfo item = items.get(position);
        // index is the position at bind time and is what the listener receives.
        final int index = position;
        // createTime is read as milliseconds and formatted down to the day, dropping the time.
        holder.getDateView().setText(TimeUtils.milliseconds2String(item.getCreateTime(), "yyyy-MM-dd"));
        // The dot follows item.getType(), a different field from the recordType that picks the
        // card.
        holder.setTypeImage(holder.getDotView(), item.getType());
        // The line runs down to the next row, so the last row has none.
        holder.getLineView().setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The cast in the last branch holds because onCreateViewHolder only ever returns these
        // three holder classes.
        if (holder instanceof WenzhenViewHolder) {
            ((WenzhenViewHolder) holder).bindItem(item);
        } else if (holder instanceof ZhenliaojiluViewHolder) {
            ((ZhenliaojiluViewHolder) holder).bindItem(item);
        } else {
            ((TextViewHolder) holder).bindItem(item);
        }
        // A new listener replaces the one from the holder's previous row, so a recycled card
        // reports its current item.
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(v, item, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
