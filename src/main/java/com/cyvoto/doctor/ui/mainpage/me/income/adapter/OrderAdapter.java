/*
 * Binds a list of orders to order_item rows in a plain RecyclerView adapter with a single row
 * type. onCreateViewHolder inflates the row, onBindViewHolder fills it from the list entry at that
 * position, and getItemCount reports the list size. Each row shows the patient name inside a
 * formatted string resource rendered as HTML, the amount, the creation time to the minute and a
 * status label.
 */
package com.cyvoto.doctor.ui.mainpage.me.income.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.OrderInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it.
     */
    private List<OrderInfo> orders;

    public OrderAdapter(List<OrderInfo> orders) {
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        // The cast needs no type check because onCreateViewHolder only creates OrderViewHolder. A
        // null entry leaves the row as it was last bound.
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        OrderInfo info = orders.get(position);
        if (info != null) {
            // The name is filled into the order_patient_name format string, and Html.fromHtml then
            // turns any markup in that resource into styled text.
            holder.nameView.setText(Html.fromHtml(Utils.getContext().getString(
                    R.string.order_patient_name,
                    info.getPatiendName())));
            // Concatenating with an empty string gives the amount's text form, so an amount of 120
            // shows as 120.
            holder.cashView.setText("" + info.getAmount());
            holder.timeView.setText(TimeUtils.milliseconds2String(info.getCreateTime(),
                    "yyyy-MM-dd HH:mm"));
            // Statuses 0 through 3 each set the same label. Any other status sets nothing, so the
            // text from the holder's previous binding stays.
            switch (info.getStatus()) {
                case 0:
                    holder.stateView.setText("待支付");
                    break;
                case 1:
                    holder.stateView.setText("待支付");
                    break;
                case 2:
                    holder.stateView.setText("待支付");
                    break;
                case 3:
                    holder.stateView.setText("待支付");
                    break;

            }
        }

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up the row's views by ID once; findViewById returns null for any ID the inflated
     * layout lacks.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView cashView;
        private TextView titleView;
        private TextView timeView;
        private TextView totalCashView;
        private TextView stateView;
        private TextView nameView;

        public OrderViewHolder(View view) {
            super(view);
            cashView = (TextView) view.findViewById(R.id.income_detail_tv_cash);
            titleView = (TextView) view
                    .findViewById(R.id.income_detail_tv_title);
            timeView = (TextView) view.findViewById(R.id.income_detail_tv_time);
            totalCashView = (TextView) view
                    .findViewById(R.id.income_detail_tv_totalcash);
            stateView = (TextView) view
                    .findViewById(R.id.order_item_tv_state);
            nameView = (TextView) view.findViewById(R.id.order_item_tv_name);
        }
    }
}
