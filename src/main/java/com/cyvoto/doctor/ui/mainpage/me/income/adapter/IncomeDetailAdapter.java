/*
 * Binds a list of bill records to income_detail_item rows for the base adapter, which takes its
 * row count from getDataItemCount and calls onHandlerViewHolder for each row. Each row shows the
 * title, the last update time to the minute, and the amount signed by the record type. A status
 * label is also shown, with text and color taken from the status code for type 0. No header view
 * or header holder is supplied.
 */
package com.cyvoto.doctor.ui.mainpage.me.income.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.model.pojo.BillInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

public class IncomeDetailAdapter extends BaseRecyclerAdapter2 {

	/**
	 * The list is kept by reference, so the caller's later changes show after a notify. It must
	 * not be null, since getDataItemCount calls size() on it.
	 */
	private List<BillInfo> bills;

	public IncomeDetailAdapter(List<BillInfo> bills) {
		this.bills = bills;
	}

	@Override
	public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.income_detail_item, parent, false);
		return new IncomeViewHolder(view);
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public int getDataItemCount() {
		return bills.size();
	}

	@Override
	protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		// Holders of any other type, and null list entries, are left as they are.
		if (viewHolder instanceof IncomeViewHolder) {
			IncomeViewHolder holder = (IncomeViewHolder) viewHolder;
			BillInfo info = bills.get(position);
			if (info != null) {
				holder.titleView.setText(info.getTitle());
				holder.timeView.setText(TimeUtils.milliseconds2String(info.getLastUpdateTime(),
						"yyyy-MM-dd HH:mm"));

				// Type 0 fills the status label: statuses 0 and 1 show in red and status 2 in
				// gray. Any other status matches no case and sets neither text nor color.
				if (info.getType() == 0) {
					holder.totalCashView.setVisibility(View.VISIBLE);
					// 状态 0:待审核,1:审核失败,2:成功提现
					switch (info.getStatus()) {
					case 0:
						holder.totalCashView.setText(Utils
								.getContext().getString(
										R.string.apply_cash_state_ing));
						holder.totalCashView.setTextColor(Utils
								.getContext().getResources().getColor(
										R.color.common_font_red));
						break;
					case 1:
						holder.totalCashView
								.setText(Utils
										.getContext().getString(
												R.string.apply_cash_state_fail));
						holder.totalCashView.setTextColor(Utils
								.getContext().getResources().getColor(
										R.color.common_font_red));
						break;
					case 2:
						holder.totalCashView.setText(Utils
								.getContext().getString(
										R.string.apply_cash_state_success));
						holder.totalCashView.setTextColor(Utils
								.getContext().getResources().getColor(
										R.color.common_font_gray));
						break;
					}
				} else {
					holder.totalCashView.setVisibility(View.GONE);
				}

				// This check runs after the type-0 block, so it decides the label's final
				// visibility. Type 1 gets a "+" prefix and a hidden label. Every other type gets
				// "-" and a visible label. For example, type 1 with amount 25 shows "+25".
				if (info.getType() == 1) {
					// 收入
					holder.cashView.setText("+" + info.getAmount());
					holder.totalCashView.setVisibility(View.GONE);
				} else {
					// 提现
					holder.cashView.setText("-" + info.getAmount());
					holder.totalCashView.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	@Override
	protected CharSequence getEmptyStatusText() {
		return Utils.getContext().getString(
				R.string.common_not_data);
	}

	/**
	 * Looks up the row's four text views once, so each bind only sets their contents.
	 */
	private class IncomeViewHolder extends RecyclerView.ViewHolder {

		private TextView cashView;
		private TextView titleView;
		private TextView timeView;
		private TextView totalCashView;

		public IncomeViewHolder(View view) {
			super(view);
			cashView = (TextView) view.findViewById(R.id.income_detail_tv_cash);
			titleView = (TextView) view
					.findViewById(R.id.income_detail_tv_title);
			timeView = (TextView) view.findViewById(R.id.income_detail_tv_time);
			totalCashView = (TextView) view
					.findViewById(R.id.income_detail_tv_totalcash);
		}
	}

}
