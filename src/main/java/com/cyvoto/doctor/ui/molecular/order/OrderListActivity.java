/*
 * Lists orders page by page, with paging driven by PagingController. initView builds the
 * controller around the RecyclerView, refresh layout and adapter, and registers this activity so
 * the controller can call requestData. requestData asks GeneticApi for page mCurrentPage with ten
 * items, then hands the controller the orders list together with the new page, or reports the
 * failure. onResume resets to page one and reloads, so the list is requested again each time the
 * screen comes back. Tapping a row opens MolecularOrderDetailActivity with that row's order.
 */
package com.cyvoto.doctor.ui.molecular.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.GeneticApi;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.PagingController;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.molecular.MolecularOrderInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements PagingController.RequestCallback {


    @BindView(R.id.common_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    private MyAdapter adapter;
    private PagingController pageLoader;
    /**
     * Backs the adapter and is passed to pageLoader.onSuccess along with each new page.
     */
    private List<MolecularOrderInfo> orders = new ArrayList<>();
    private GeneticApi api = new GeneticApi();


    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
    }


    @Override
    public void initView() {
        getToolbar().setMainTitle("基因诊断服务");
        adapter = new MyAdapter(orders);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setBackgroundColor(getResources().getColor(R.color.common_bg_gray));
        pageLoader = new PagingController(this, mRv, mRefreshLayout, adapter);
        pageLoader.setCallback(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 before the request means a return to this screen reloads from the
        // first page, not the next one.
        pageLoader.mCurrentPage = 1;
        requestData();
    }

    @Override
    public void requestData() {
        api.listOrders(pageLoader.mCurrentPage, 10, new TypedCallback<ListResponse<MolecularOrderInfo>>() {
            @Override
            public void onSuccess(ListResponse<MolecularOrderInfo> data, String message, String traceId) {
                // Whether more pages exist comes from the response: next equal to 1 means yes, and
                // any other value marks this as the last page.
                pageLoader.onSuccess(orders, data.getList(), data.getNext() == 1, 4);
                hideLoading();
            }

            @Override
            public void onFailed(String code, String error, String message) {
                pageLoader.onFailed();
                hideLoading();
                // The toast shows the server's message string, not the error code.
                showToast(message);
            }
        });
    }


    class MyAdapter extends BaseRecyclerAdapter<MolecularOrderInfo, MyAdapter.Holder> {

        public MyAdapter(List<MolecularOrderInfo> infos) {
            super(infos, Holder.class, R.layout.item_mole_order);
            this.emptyIcon = R.mipmap.icon_fzzdwk;
            this.emptyStr = "你还没有基因诊断服务哟";
        }

        @Override
        protected void onHandlerViewHolder(Holder holder, int i) {
            // Declared final so the click listener below captures this row's order instead of
            // reading by position later.
            final MolecularOrderInfo info = mInfos.get(i);
            holder.mTvFprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //绑定数据
            holder.mTvName.setText("检测人：" + info.getPatientName());
            holder.mTvState.setText(info.getStatusText());
            holder.mSdAvatar.setImageURI(info.getIoc());
            holder.mTvContent.setText(info.getProductName());


            String time = TimeUtils.milliseconds2String(info.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            holder.mTvTime.setText(time);
            holder.mTvPrice.setText("￥" + info.getPrice());
            // Cleared first because holders are reused; without this, a row with no original price
            // would show the previous row's.
            holder.mTvFprice.setText("");
            String originPrice = info.getOriginPrice();
            // "88" shows ￥88; "0" or "0.00" parse to 0 and leave the text empty; a non-number is
            // caught and also leaves it empty. The displayed text is the original string, not the
            // parsed value.
            if (!TextUtils.isEmpty(originPrice)) {
                try {
                    double v = Double.parseDouble(originPrice);
                    if (v != 0)
                        holder.mTvFprice.setText("￥" + originPrice);
                } catch (Exception e) {
                }
            }

            // A new listener is set on every bind, so a recycled row always opens its current
            // order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MolecularOrderDetailActivity.start(OrderListActivity.this, info);
                }
            });
        }

        /**
         * ButterKnife.bind fills these package-visible fields from itemView through
         * OrderHolderBinder, so the ids below must exist in item_mole_order.
         */
        public class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_mole_tv_name)
            TextView mTvName;
            @BindView(R.id.item_mole_tv_state)
            TextView mTvState;
            @BindView(R.id.item_mole_sd_avatar)
            SimpleDraweeView mSdAvatar;
            @BindView(R.id.item_mole_tv_content)
            TextView mTvContent;
            @BindView(R.id.item_mole_tv_price)
            TextView mTvPrice;
            @BindView(R.id.item_mole_tv_fprice)
            TextView mTvFprice;
            @BindView(R.id.item_mole_tv_time)
            TextView mTvTime;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
