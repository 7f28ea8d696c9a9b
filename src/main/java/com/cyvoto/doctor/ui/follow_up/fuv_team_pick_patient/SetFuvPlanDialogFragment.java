/*
 * Bottom dialog that picks one follow-up plan and a date for a patient, then submits them. The
 * fragment acts as the view of a FuvPlanListPresenter. onCreateView binds views, builds the list
 * and presenter, sets the date wheels to today and loads page 1. Pull-to-refresh and load-more ask
 * the presenter again, and results come back through showPlans and the footer methods. Two panes
 * swap places, a summary with the complete button and the plan list, and mSelectMode records which
 * one shows. Choosing a row stores mSelectedPlan and returns to the summary. Complete submits the
 * wheel date, and the outcome goes to OnSetFuvPlanListener.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.LoadingDialog;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.widget.wheelview.WheelChangeListener;
import com.cyvoto.doctor.widget.wheelview.WheelView;
import com.cyvoto.doctor.widget.wheelview.adapters.NumericWheelAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SetFuvPlanDialogFragment extends AppCompatDialogFragment implements LoadMoreAdapter.LoadMoreListener, FuvPlanView<FollowUpDetailInfo>, OnItemClickListener {

	private static final String ARG_USER = "user";
	private static final String ARG_GROUP_ID = "group_id";

	/**
	 * The ids go into the arguments bundle, which onCreateView and getGroupId read back. The
	 * listener is only held in a field.
	 */
	public static void show(String userId, String groupId, FragmentManager fm, String tag, OnSetFuvPlanListener listener) {
		SetFuvPlanDialogFragment dialog = new SetFuvPlanDialogFragment();
		dialog.setListener(listener);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_USER, userId);
		bundle.putSerializable(ARG_GROUP_ID, groupId);
		dialog.setArguments(bundle);
		dialog.show(fm, tag);
	}

	@BindView(R.id.fragment_set_fuv_plan_ly_recycle)
	RelativeLayout mRecyclerLayout;
	@BindView(R.id.fragment_set_fuv_plan_recycleview)
	RecyclerView mFuvPlanLRecycler;
	@BindView(R.id.fragment_set_fuv_plan_ly_complete)
	LinearLayout mCompleteLayout;
	@BindView(R.id.fragment_set_fuv_plan_tv_plan)
	TextView mPlanTv;
	@BindView(R.id.dlg_wheel_year)
	WheelView mYearView;
	@BindView(R.id.dlg_wheel_month)
	WheelView mMonthView;
	@BindView(R.id.dlg_wheel_day)
	WheelView mDayView;
	@BindView(R.id.fragment_set_fuv_plan_tv_back)
	TextView mBackBtn;
	@BindView(R.id.fragment_set_fuv_plan_btn_complete)
	TextView mCompeleteBtn;
	@BindView(R.id.fragment_set_fuv_plan_bar)
	ProgressBar bar;
	@BindView(R.id.refresh_layout)
	CustomRefreshLayout refreshLayout;

	private Unbinder unbinder;
	private FuvPlanListPresenter mPresenter;
	/**
	 * The same list instance is handed to PlanAdapter, so showPlans edits it in place and then
	 * notifies the adapter.
	 */
	private List<FollowUpDetailInfo> mPlans = new ArrayList<>();

	/**
	 * Year item index is year minus MIN_YEAR, so 2024 is item 54.
	 */
	private static final int MIN_YEAR = 1970;
	private static final int MAX_YEAR = 2050;

	private FollowUpDetailInfo mSelectedPlan;
	private String userId;
	private LoadingDialog mLoadingDialog;
	private LoadMoreAdapter mLoadMoreAdapter;
	/**
	 * True while the plan list pane is showing, and false on the summary pane.
	 */
	private boolean mSelectMode;
	// 通过回调把选择结果传递给外部
	private OnSetFuvPlanListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Full-width window anchored to the bottom, with a slide animation and a transparent
		// background.
		AppCompatDialog dlg = new AppCompatDialog(getContext(), getTheme());
		Window window = dlg.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM; // 显示在底部
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.windowAnimations = R.style.BottommToTopAnim;
		window.setAttributes(params);
		int intentBg = ContextCompat.getColor(getActivity(), android.R.color.transparent);
		window.setBackgroundDrawable(new ColorDrawable(intentBg));
		return dlg;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View convertView = inflater.inflate(R.layout.fragment_set_fuv_plan_dialog, container, false);
		// Binding comes first because every init method below uses the bound fields.
		unbinder = ButterKnife.bind(this, convertView);
		userId = getArguments().getString(ARG_USER);
		initRecyclerView();
		// The presenter must exist before loadPlans, which calls it directly.
		initPresenter();
		initDatePicker();
		loadPlans(true);
		return convertView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// After detaching, the presenter's load callbacks see no attached view and skip all UI
		// work.
		mPresenter.detachView();
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM; // 显示在底部
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		int intentBg = ContextCompat.getColor(getActivity(), android.R.color.transparent);
		window.setBackgroundDrawable(new ColorDrawable(intentBg));
	}

	private String getGroupId() {
		return getArguments().getString(ARG_GROUP_ID);
	}

	private void initDatePicker() {
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to make months 1 to 12.
		int currentMonth = now.get(Calendar.MONTH) + 1;
		int currentDay = now.get(Calendar.DATE);
		initYearWheel();
		initMonthWheel();
		// The day wheel is sized for the current month before the current day is selected on it.
		initDayWheel(currentYear, currentMonth);
		// For 2024-03-15 the items are year 54, month 2 and day 14.
		mYearView.setCurrentItem(currentYear - MIN_YEAR);
		mMonthView.setCurrentItem(currentMonth - 1);
		mDayView.setCurrentItem(currentDay - 1);
		// The day range follows the chosen year and month; a day past the new end moves to it.
		WheelChangeListener dayRange = new WheelChangeListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// For example, moving from January to February 2023 rebuilds the day wheel with 28
				// days.
				initDayWheel(mYearView.getCurrentItem() + MIN_YEAR, mMonthView.getCurrentItem() + 1);
			}
		};
		mYearView.addChangingListener(dayRange);
		mMonthView.addChangingListener(dayRange);
		mYearView.setVisibleItems(3);
		mMonthView.setVisibleItems(3);
		mDayView.setVisibleItems(3);
	}

	private void initRecyclerView() {
		mFuvPlanLRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		PlanAdapter adapter = new PlanAdapter(mPlans, mFuvPlanLRecycler);
		adapter.setItemClickListener(this);
		mLoadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
		mLoadMoreAdapter.setOnLoadListener(this);
		// The footer stays hidden until the presenter reports that more pages exist.
		mLoadMoreAdapter.hideLoadMoreView();
		mFuvPlanLRecycler.setAdapter(mLoadMoreAdapter);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadPlans(true);
			}
		});
	}

	private void initPresenter() {
		mPresenter = new FuvPlanListPresenter();
		mPresenter.attachView(this);
	}

	private void loadPlans(boolean refresh) {
		mPresenter.loadPlans(userId, getGroupId(), refresh);
	}

	// 提交计划
	private void submitPlan(String planId, String date) {
		showLoading();
		mPresenter.submitPlan(userId, planId, date);
	}

	private void stopRefresh() {
		// refreshComplete is called only when a refresh is running, so this is harmless after a
		// load-more.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.refreshComplete();
		}
	}

	/**
	 * Initializes year wheel
	 */
	private void initYearWheel() {
		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), MIN_YEAR, MAX_YEAR);
		adapter.setLabel(" 年");
		adapter.setItemResource(R.layout.item_textview);
		adapter.setItemTextResource(R.id.tv_text);
		mYearView.setViewAdapter(adapter);
		// Cyclic, so scrolling past 2050 wraps back to 1970.
		mYearView.setCyclic(true);
	}

	/**
	 * Initializes month wheel
	 */
	private void initMonthWheel() {
		// "%02d" shows month 3 as 03.
		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
		adapter.setItemResource(R.layout.item_textview);
		adapter.setItemTextResource(R.id.tv_text);
		adapter.setLabel(" 月");
		mMonthView.setViewAdapter(adapter);
		mMonthView.setCyclic(true);
	}

	/**
	 * Initializes day wheel
	 */
	private void initDayWheel(int year, int month) {
		// Days 1 to numDays; item 0 is day 1.
		int numDays = daysInMonth(year, month);
		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 1, numDays, "%02d");
		adapter.setLabel(" 日");
		adapter.setItemResource(R.layout.item_textview);
		adapter.setItemTextResource(R.id.tv_text);
		mDayView.setViewAdapter(adapter);
		mDayView.setCyclic(true);
	}

	// month is 1-based
	private int daysInMonth(int year, int month) {
		// Every year divisible by 4 counts as a leap year. Within 1970 to 2050 this matches the
		// calendar, because 2000 is the only century year in that range and it is a leap year.
		boolean isLeap = (year % 4 == 0);
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				return 31;
			case 2:
				return (isLeap ? 29 : 28);
			default:
				// Months 4, 6, 9 and 11 fall through to here. So does any value outside 1 to 12.
				return 30;
		}
	}

	void setListener(OnSetFuvPlanListener listener) {
		this.listener = listener;
	}

	private void showPage(boolean show) {
		animatePages(show);
	}

	/**
	 * true shows the plan list sliding in from the right, and false shows the summary pane sliding
	 * in from the left. Visibility changes before the animations start.
	 */
	private void animatePages(boolean toLeft) {
		if (toLeft) {
			mRecyclerLayout.setVisibility(View.VISIBLE);
			mCompleteLayout.setVisibility(View.GONE);
			mRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right));
			mCompleteLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left));
		} else {
			mCompleteLayout.setVisibility(View.VISIBLE);
			mRecyclerLayout.setVisibility(View.GONE);
			mCompleteLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left));
			mRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right));
		}
	}

	@OnClick(value = {R.id.fragment_set_fuv_plan_ly_select, R.id.fragment_set_fuv_plan_btn_complete, R.id
			.fragment_set_fuv_plan_tv_back})
	public void onClick(View v) {
		// The selection row opens the plan list, and the top button then reads "back".
		if (v.getId() == R.id.fragment_set_fuv_plan_ly_select) {
			mSelectMode = true;
			showPage(true);
			mBackBtn.setText(R.string.back);
		} else if (v.getId() == R.id.fragment_set_fuv_plan_tv_back) {
			// On the summary pane this button cancels the dialog and reports failure. On the list
			// pane it returns to the summary and reads "cancel" again.
			if (!mSelectMode) {
				dismiss();
				if (listener != null) {
					listener.onPlanPicked(false, userId);
				}
			} else {
				mSelectMode = false;
				showPage(false);
				mBackBtn.setText(R.string.cancel);
			}
		} else if (v.getId() == R.id.fragment_set_fuv_plan_btn_complete) {
			// The wheel items map back to a yyyy-MM-dd date, so items 54, 2 and 14 give
			// "2024-03-15". A fixed locale keeps the digit format independent of the device.
			String date = String.format(Locale.CHINA, "%04d-%02d-%02d", mYearView.getCurrentItem() + MIN_YEAR, mMonthView.getCurrentItem() + 1, mDayView
			  .getCurrentItem() + 1);
			// Without a selected plan only a toast appears and no request is made.
			if (mSelectedPlan == null) {
				ToastUtil.showToast("请选择随访计划");
			} else {
				submitPlan(mSelectedPlan.getId(), date);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void closeRefresh() {
		stopRefresh();
	}

	@Override
	public void showLoadMore() {
		mLoadMoreAdapter.showLoadMore();
	}

	@Override
	public void showLoadFailed() {
		// A failed later page only hides the footer, with no retry state.
		mLoadMoreAdapter.hideLoadMoreView();
	}

	@Override
	public void showLoadCompete() {
		mLoadMoreAdapter.showLoadComplete();
		hideLoadFooter();
	}

	@Override
	public void hideLoadFooter() {
		mLoadMoreAdapter.hideLoadMoreView();
	}

	@Override
	public void initView() {

	}

	@Override
	public void showLoading() {
		// The dialog is created lazily and shown only if it is hidden. A touch outside it can
		// cancel it.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(getContext());
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
			mLoadingDialog.setCanceledOnTouchOutside(true);
		}
	}

	@Override
	public void hideLoading() {
		// The progress bar is hidden on every hideLoading, including after a plan load.
		bar.setVisibility(View.GONE);
		// The dialog is created even here, so the isShowing check below never sees null.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(getContext());
		}
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void showToast(CharSequence msg) {
		ToastUtil.showToast(msg);
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void showPlans(List<FollowUpDetailInfo> responses, boolean refresh) {
		// A refresh replaces the list, and an empty first page hides the refreshable list area. A
		// later page is appended without changing visibility.
		if (refresh) {
			mPlans.clear();
			if (responses.isEmpty()) {
				refreshLayout.setVisibility(View.GONE);
			} else {
				refreshLayout.setVisibility(View.VISIBLE);
			}
		}
		mPlans.addAll(responses);
		mLoadMoreAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		loadPlans(false);
	}

	@Override
	public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder holder, int tag, long id) {
		// tag is the adapter position stored on the clicked view, and it indexes mPlans directly.
		mSelectedPlan = mPlans.get(tag);
		mPlanTv.setText(mSelectedPlan.getName());
		// Rows are clickable only on the list pane, where mSelectMode is true, so this takes the
		// branch that returns to the summary and does not dismiss.
		onClick(mBackBtn);
	}

	@Override
	public void onSubmitSuccess() {
		// Success closes the dialog and reports true. Failure leaves the dialog open and reports
		// false, and the presenter has already shown the reason as a toast.
		hideLoading();
		dismiss();
		if (listener != null) {
			listener.onPlanPicked(true, userId);
		}
	}

	@Override
	public void onSubmitFailed() {
		hideLoading();
		if (listener != null) {
			listener.onPlanPicked(false, userId);
		}
	}

	// 选择完回调事件
	public interface OnSetFuvPlanListener {
		void onPlanPicked(boolean success, String userId);
	}

	/**
	 * Renders plan rows, and only the "add" view is clickable. Binding stores the row position and
	 * holder on that view under two tag ids, and onClick reads them back to call the item
	 * listener. The parent is held through a weak reference.
	 */
	static class PlanAdapter extends RecyclerView.Adapter implements View.OnClickListener {

		private final int positionTagId = R.id.tag_first;
		private final int holderTagId = R.id.tag_second;

		private List<FollowUpDetailInfo> plans;
		private OnItemClickListener itemClickListener;
		private WeakReference<ViewGroup> parentRef;

		public PlanAdapter(List<FollowUpDetailInfo> plans, ViewGroup parent) {
			this.plans = plans;
			parentRef = new WeakReference<>(parent);
		}

		public void setItemClickListener(OnItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder(((MyHolder) holder), position);
		}

		public MyHolder createHolder(ViewGroup parent, int viewType) {
			View itemView = View.inflate(parent.getContext(), R.layout.item_fuv_plan, null);
			return new MyHolder(itemView);
		}

		public void bindHolder(final MyHolder holder, int position) {
			FollowUpDetailInfo plan = plans.get(position);
			if (plan != null) {
				holder.name.setText(plan.getName());
				holder.add.setOnClickListener(this);
				// The tag is rewritten on each bind, so a recycled view always carries its current
				// position.
				holder.add.setTag(positionTagId, position);
				holder.add.setTag(holderTagId, holder);
			}
		}

		@Override
		public int getItemCount() {
			return plans.size();
		}

		@Override
		public void onClick(View v) {
			int tag = (int) v.getTag(positionTagId);
			MyHolder holder = (MyHolder) v.getTag(holderTagId);
			// getItemId is not overridden, so the id passed on is RecyclerView.NO_ID.
			itemClickListener.onItemClick(parentRef.get(), holder, tag, getItemId(tag));
		}
	}

	static class MyHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_fuv_plan_name)
		TextView name;
		@BindView(R.id.item_fuv_plan_add)
		TextView add;
		@BindView(R.id.item_fuv_plan_divider)
		View divider;

		/**
		 * Holds the same view as the inherited itemView field, which this declaration hides.
		 */
		View itemView;

		public MyHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			ButterKnife.bind(this, itemView);
		}
	}

}
