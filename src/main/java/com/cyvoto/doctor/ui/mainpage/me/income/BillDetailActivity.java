/*
 * Shows the user's income bills as a paged list with pull-to-refresh. pageIndex and isRefresh
 * decide what a load does: pull-to-refresh restarts at page 1 and replaces the list, while
 * load-more appends the next page. Both paths call loadBills. Its success handler grows the shared
 * bills list, advances pageIndex and sets the footer of the LoadMoreAdapter that wraps
 * IncomeDetailAdapter.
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
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.model.pojo.BillInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.ui.mainpage.me.income.adapter.IncomeDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseActivity {

	@BindView(R.id.common_recyclerview)
	RecyclerView mRecyclerview;
	@BindView(R.id.refresh_layout)
	CustomRefreshLayout mRefreshLayout;

	LoadMoreAdapter adapter;
	private LinearLayoutManager layoutManager;
	private IncomeDetailAdapter billAdapter;

	private int pageIndex = 1;
	private DoctorApi2 service;
	private List<BillInfo> bills = new ArrayList<>();
	/**
	 * True for the first load and for pull-to-refresh. Only load-more sets it to false, so that
	 * load's result is appended instead of replacing the list.
	 */
	private boolean isRefresh = true;

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, BillDetailActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.common_recyclerview_refresh);
	}

	@Override
	public void initView() {
		setToolbarTitle(getString(R.string.income_detail_title));
		service = new DoctorApiImpl2();

		layoutManager = new LinearLayoutManager(this);
		mRecyclerview.setLayoutManager(layoutManager);
		billAdapter = new IncomeDetailAdapter(bills);
		mRefreshLayout.disableWhenHorizontalMove(true);
		mRefreshLayout.setPtrHandler(new com.cyvoto.doctor.common.widget.ptr.PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				pageIndex = 1;
				isRefresh = true;
				loadBills();
			}
		});
		adapter = new LoadMoreAdapter(mContext, billAdapter);
		// The footer stays hidden until the first page reports whether more pages exist.
		adapter.hideLoadMoreView();
		mRecyclerview.setAdapter(adapter);
		adapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
			@Override
			public void onRetry() {

			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				loadBills();
			}
		});
		loadBills();

	}

	private void loadBills() {
		service.getBillList(pageIndex, new TypedCallback<ListResponse<BillInfo>>() {
			@Override
			public void onSuccess(ListResponse<BillInfo> data, String status, String message) {
				handleBills(data, status, message);
			}

			@Override
			public void onFailed(String code, String status, String message) {
				// On failure the footer goes back to load-more and pageIndex is left unchanged, so
				// the next load-more asks for the same page again.
				refreshComplete(mRefreshLayout);
				adapter.showLoadMore();
			}

			void handleBills(ListResponse<BillInfo> data, String status, String message) {
				refreshComplete(mRefreshLayout);
				if (isRefresh) {
					bills.clear();
				}
				// pageIndex advances only after a successful load, so the next load-more requests
				// the following page.
				pageIndex++;
				bills.addAll(data.getList());
				// 1: empty list, 2: list has data
				if (bills.size() == 0) {
					billAdapter.setStatus(1);
				} else {
					billAdapter.setStatus(2);
				}
				// A next value of 0 means there is no further page. The all-loaded footer is shown
				// only when there are more than 10 bills; with 10 or fewer it is hidden. Any other
				// value keeps load-more available.
				if (data.getNext() == 0) {
					if (bills.size() > 10) {
						adapter.showLoadComplete();
					} else {
						adapter.hideLoadMoreView();
					}
				} else {
					adapter.showLoadMore();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
}
