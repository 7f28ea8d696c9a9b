/*
 * Renders a list of LabelInfo as tappable chips in a RecyclerView and styles each chip by whether
 * it is in a selected set and whether its up flag is set. Taps are passed to an optional
 * ItemClickListener. Both the list and the set come from the caller and are kept by reference, and
 * the adapter only reads them. A caller therefore changes the set itself and then calls
 * notifyDataSetChanged to redraw.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.blankj.utilcode.utils.Utils;

import java.util.List;
import java.util.Set;

public class LabelAdapter extends RecyclerView.Adapter {
  private List<LabelInfo> labels;
  private Set<LabelInfo> selected;
  private ItemClickListener<LabelInfo> itemClickListener;
  /**
   * When true, selected chips get a blue 1dp outline with a trailing icon; when false, they get a
   * filled blue background with white text.
   */
  public boolean singleSelect;
  /**
   * Loaded in onCreateViewHolder; each bind sets bounds on its own copy.
   */
  Drawable selectedIcon;

  public void setItemClickListener(ItemClickListener<LabelInfo> listener) {
    this.itemClickListener = listener;
  }

  public LabelAdapter(List<LabelInfo> labels, Set<LabelInfo> selected) {
    this.labels = labels;
    this.selected = selected;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.head_lable_item, parent, false);
    // Reloaded on every holder creation; RecyclerView creates a holder before its first bind, so
    // onBindViewHolder never sees this field null.
    selectedIcon = ResourcesCompat.getDrawable(Utils.getContext().getResources(),
        R.mipmap.icon_sq, null);
    return new LabelViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    LabelViewHolder viewHolder = (LabelViewHolder) holder;
    final LabelInfo labelInfo = labels.get(position);
    viewHolder.nameView.setText(labelInfo.getName());
    Drawable icon = selectedIcon.getConstantState().newDrawable();
    // The icon stays attached either way, but zero bounds make it draw nothing, so only up labels
    // show it.
    if (labelInfo.isUp()){
      icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    }else {
      icon.setBounds(0, 0, 0, 0);
    }
    // Four styles come from selected × singleSelect: outlined blue, filled blue, outlined grey, or
    // grey-bordered.
    if (selected.contains(labelInfo)) {
      if (singleSelect){
        ViewUtils.setBoundWithdp(viewHolder.container,1,5,"#3990FE");
        viewHolder.nameView.setTextColor(
            Utils.getContext().getResources().getColor(R.color.common_font_blue));
        viewHolder.nameView.setCompoundDrawables(null, null, icon, null);
      }else {
        ViewUtils.setCornerWithDp(viewHolder.container,5,"#2288fe");
        viewHolder.nameView.setTextColor(Utils.getContext().getResources().getColor(R.color.white));
      }
    } else {
      if (singleSelect){
        ViewUtils.setBoundWithdp(viewHolder.container,1,5,"#CCCCCC");
        viewHolder.nameView.setTextColor(
            Utils.getContext().getResources().getColor(R.color.common_font_gray));
        viewHolder.nameView.setCompoundDrawables(null, null, icon, null);
      }else {
        ViewUtils.setCornerBoundWithDp(viewHolder.container,1,5,"#F2F2F2");
        viewHolder.nameView.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_gray));
      }
    }
    // Applied after the selection styling, so an up label always ends with a blue outline and blue
    // text, even when it is unselected or in multi-select mode.
    if (labelInfo.isUp()) {
      ViewUtils.setBoundWithdp(viewHolder.container,1,5,"#3990FE");
      viewHolder.nameView.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_blue));
    }
    // Padding of 4dp left and right and 10dp top and bottom, converted to pixels on every bind.
    viewHolder.nameView.setPadding(DisplayUtil.dipToPx(Utils.getContext(),4.0F),
        DisplayUtil.dipToPx(Utils.getContext(),10.0F),
        DisplayUtil.dipToPx(Utils.getContext(),4.0F),
        DisplayUtil.dipToPx(Utils.getContext(),10.0F));
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives clicks; with
        // no listener, clicks are ignored.
        if (itemClickListener != null) {
          // Passes the position captured at bind time, which callers use to spot index 0.
          itemClickListener.itemClick(v, labelInfo, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return labels.size();
  }

  private class LabelViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private LinearLayout container;

    public LabelViewHolder(View view) {
      super(view);
      nameView = (TextView) view.findViewById(R.id.lable_item_tv_name);
      container = (LinearLayout) view.findViewById(R.id.lable_item_ly);
    }
  }
}
