/*
 * Turns the patient record list shared with the activity into rows. Every row is inflated from
 * item_patient_record and held by a ZhenliaojiluViewHolder. For a BaseRecordViewHolder row,
 * onHandlerViewHolder sets the divider, type icon, date and title text, and the click handler; the
 * holder then binds its own fields from the same record. Taps go to the ItemClickListener with the
 * record and its position.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.PatientRecordInfo;
import com.cyvoto.doctor.ui.patient.patient_record.viewholder.BaseRecordViewHolder;
import com.cyvoto.doctor.ui.patient.patient_record.viewholder.ZhenliaojiluViewHolder;
import com.blankj.utilcode.utils.TimeUtils;

import java.util.List;

public class PatientRecordAdapter extends BaseRecyclerAdapter2 {

  private ItemClickListener<PatientRecordInfo> itemClickListener;
  private List<PatientRecordInfo> records;
  /**
   * Starts at 1 in the constructor, and setPageStatus replaces it.
   */
  private int status;

  public void setPageStatus(int status) {
    this.status = status;
  }

  public PatientRecordAdapter(List<PatientRecordInfo> patientRecordInfoList, ItemClickListener<PatientRecordInfo> itemClickListener) {
    records = patientRecordInfoList;
    this.itemClickListener = itemClickListener;
    status = 1;
  }

  @Override
  protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof BaseRecordViewHolder) {
      BaseRecordViewHolder viewHolder = (BaseRecordViewHolder) holder;
      final PatientRecordInfo data = records.get(position);
      // Hides the divider on the last row only; with 3 records, position 2 is hidden. INVISIBLE
      // keeps the row height unchanged.
      viewHolder.getLineView().setVisibility(position == records.size() - 1 ? View.INVISIBLE : View.VISIBLE);

      viewHolder.setTypeIcon(viewHolder.getTypeIcon(),data.getType());
      // The create time is formatted as month, day, hours and minutes, then a space and the title;
      // a null or empty title leaves just the trailing space.
      StringBuilder recoveryDate =
          new StringBuilder()
              .append(
                  TimeUtils.milliseconds2String(data.getCreateTime(), "MM月dd日 HH:mm"))
              .append(" " + (TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle()));
      viewHolder.getDateView().setText(recoveryDate);

      viewHolder.getCardView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the record at click time, using the position captured when the row was bound.
          itemClickListener.itemClick(v,records.get(position),position);
        }
      });
    }

    // Separate from the block above, so a holder that is both types gets both kinds of binding.
    if (holder instanceof ZhenliaojiluViewHolder) {
      ZhenliaojiluViewHolder viewHolder = (ZhenliaojiluViewHolder) holder;
      viewHolder.bindRecord(records.get(position));
    }
  }

  @Override
  protected CharSequence getEmptyStatusText() {
    return "暂无数据";
  }

  @Override
  protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_patient_record, parent, false);
    // Every view type gets the same layout and holder.
    return new ZhenliaojiluViewHolder(view);
  }

  @Override
  public int getDataItemCount() {
    return records.size();
  }

  @Override
  public View getHeaderView() {
    // No header view is supplied, matching the null header holder above.
    return null;
  }
}
