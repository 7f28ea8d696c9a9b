/*
 * Shows one order's detail screen. The order passed in the starting intent fills the views at
 * once, then a detail request for the same id replaces it, appends its delivery records to the
 * list shown in the RecyclerView, and fills the views again. initView sets up the list and api
 * before loadDetail and fillViews, which both depend on them. The report link is shown only for
 * finished orders and opens MolecularReportActivity with whichever order object is current.
 */
package com.cyvoto.doctor.ui.molecular.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.GeneticApi;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.molecular.DeliveryInfo;
import com.cyvoto.doctor.model.pojo.molecular.MolecularOrderInfo;
import com.cyvoto.doctor.ui.molecular.order.adapter.OrderDetailAdapter;
import com.cyvoto.doctor.ui.molecular.report.MolecularReportActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MolecularOrderDetailActivity extends BaseActivity {


    @BindView(R.id.molecular_order_tv_id)
    TextView mTvId;
    @BindView(R.id.molecular_order_tv_state)
    TextView mTvState;
    @BindView(R.id.molecular_order_tv_name)
    TextView mTvName;
    @BindView(R.id.molecular_order_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.molecular_order_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.molecular_order_tv_des)
    TextView mTvDes;
    @BindView(R.id.molecular_order_tv_price)
    TextView mTvPrice;
    @BindView(R.id.molecular_order_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.molecular_order_tv_see)
    TextView mTvSee;
    @BindView(R.id.molecular_order_tv_originprice)
    TextView mTvOriginPrice;

    /**
     * Extra key under which start stores the order and initView reads it back as a Serializable.
     */
    static final String INFO_KEY = "BUNDLE_INFO";

    private MolecularOrderInfo orderInfo;
    private List<DeliveryInfo> deliveries = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private OrderDetailAdapter adapter;
    private GeneticApi api;


    public static void start(Context context, MolecularOrderInfo orderInfo) {
        Intent intent = new Intent(context, MolecularOrderDetailActivity.class);
        intent.putExtra(INFO_KEY, orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.molecular_order_detail);
    }

    @Override
    public void initView() {
        setToolbarTitle("详情");
        api = new GeneticApi();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setNestedScrollingEnabled(false);
        adapter = new OrderDetailAdapter(deliveries);
        mRecyclerview.setAdapter(adapter);


        // If the extra is absent, orderInfo stays null, and both loadDetail and fillViews then do
        // nothing.
        orderInfo = (MolecularOrderInfo) getIntent().getSerializableExtra(INFO_KEY);
        // The request starts first, but the views are filled right away from the intent's copy;
        // the success callback fills them again with the server's version.
        loadDetail();
        fillViews();
    }


    @OnClick(R.id.molecular_order_tv_see)
    public void onViewClicked() {
        // Passes the current orderInfo, which is the server's version once the detail request has
        // succeeded.
        MolecularReportActivity.start(this,orderInfo);
    }

    /**
     * 1. 订单状态 FINISHED 已经完成的才能查看.
     */
    private void fillViews() {
        // Can run more than once: every view is set from orderInfo each time, and both the report
        // link and the original price are explicitly shown or hidden, so the call after the detail
        // load overrides the first.
        if (orderInfo != null) {
            mTvId.setText("订单号:" + orderInfo.getId());
            mTvName.setText("检测人:" + orderInfo.getPatientName());
            mTvPhone.setText(orderInfo.getPatientPhone());
            ImageLoader.downImage(orderInfo.getIoc(), mImgAvatar);
            mTvDes.setText(orderInfo.getProductName());
            mTvPrice.setText("￥" + orderInfo.getPrice());
            mTvOriginPrice.setText("￥" + orderInfo.getOriginPrice());
            mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvState.setText(orderInfo.getStatusText());
            // Only the exact status FINISHED shows the link; any other status, including null,
            // hides it, because equals is called on the constant.
            if ("FINISHED".equals(orderInfo.getStatus())) {
                mTvSee.setVisibility(View.VISIBLE);
            } else {
                mTvSee.setVisibility(View.GONE);
            }
            // the origin price may be missing or not a number
            double originPrice = 0;
            try {
                // "199.00" parses to 199 and shows the struck-through price; "0" leaves it hidden,
                // and so do an empty string or null, because Double.valueOf throws, the catch
                // swallows it, and originPrice stays 0.
                originPrice = Double.valueOf(orderInfo.getOriginPrice());
            } catch (Exception e) {
            }
            if (originPrice > 0) {
                mTvOriginPrice.setVisibility(View.VISIBLE);
            } else {
                mTvOriginPrice.setVisibility(View.GONE);
            }
        }
    }

    private void loadDetail() {
        if (orderInfo != null) {
            showLoading();
            api.getOrderDetail(orderInfo.getId(), new TypedCallback<MolecularOrderInfo>() {
                @Override
                public void onSuccess(MolecularOrderInfo data, String message, String traceId) {
                    hideLoading();
                    orderInfo = data;
                    // Appends to the list given to the adapter in initView, which is why
                    // notifyDataSetChanged must follow before the rows appear.
                    deliveries.addAll(orderInfo.getDelivery());
                    adapter.notifyDataSetChanged();
                    fillViews();
                }

                @Override
                public void onFailed(String code, String error, String message) {
                    // On failure only the loading indicator is dismissed; the screen keeps what
                    // fillViews drew from the intent's copy.
                    hideLoading();
                }
            });
        }
    }
}
