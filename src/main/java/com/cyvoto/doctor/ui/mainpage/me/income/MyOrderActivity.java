/*
 * Lists the doctor's orders page by page. initView sets up the list, the adapter and
 * pull-to-refresh, then loads page one. Each successful response is added to the orders list that
 * the adapter renders, and the page counter moves forward. A pull resets the counter to one and
 * marks the load as a refresh, so the list is cleared first.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.OrderInfo;
import com.cyvoto.doctor.ui.mainpage.me.income.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * Next page to request. It starts at 1 and goes up by one after each successful load, so a
     * failure retries the same page.
     */
    private int page = 1;

    private DoctorApi2 incomeService;

    private List<OrderInfo> orders = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private OrderAdapter orderAdapter;

    /**
     * Nothing in this class sets it to false, so every successful response clears the list before
     * adding the new items.
     */
    private boolean reflash=true;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrderActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
    }

    @Override public void initView() {
        incomeService = new DoctorApiImpl2();
        setToolbarTitle(getString(R.string.my_income));
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        orderAdapter = new OrderAdapter(orders);
        mRecyclerview.setAdapter(orderAdapter);
        // 解决水平滑动
        mRefreshLayout.disableWhenHorizontalMove(true);
        //下拉刷新
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                reflash=true;
                page = 1;
                loadOrders();
            }
        });

        //加载数据
        loadOrders();
    }

    private void loadOrders() {
        incomeService.getOrderList(page, new TypedCallback<ListResponse<OrderInfo>>() {
            @Override
            public void onSuccess(ListResponse<OrderInfo> body, String code, String message) {
                // The refresh indicator is stopped on both success and failure, so a failed pull
                // does not leave it spinning.
                refreshComplete(mRefreshLayout);
                if(reflash){
                    orders.clear();
                }
                orders.addAll(body.getList());
                orderAdapter.notifyDataSetChanged();
                // After page 1 loads the counter is 2, and a pull sets it back to 1 before
                // reloading.
                page++;
            }

            @Override public void onFailed(String code, String failMsg, String operation) {
                refreshComplete(mRefreshLayout);
            }
        });
    }

}
