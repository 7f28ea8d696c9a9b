/*
 * Lists the follow-up plans of one group, named by the group id in the launching intent, and lets
 * the user open, rename, edit the target count of, stop or delete each plan. Loading and changes
 * go through FuvGroupPlanProjectPresenter, which answers through the FuvGroupPlanView callbacks
 * such as showPlanList, onStopResult and onDeleteResult. The inner FuvGroupPlanAdapter draws rows
 * from mPlanList, which it shares with the activity, and sends row clicks to onItemClick. A
 * successful stop or delete sets mDataChanged, so finish posts a FuvManageEvent, the event this
 * screen also reloads on.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.model.pojo.FuvGroupPlanInfo;
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.FollowUpPlanDetailActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient.OnItemClickListener;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.dialog.CommonConfirmDialog;
import com.blankj.utilcode.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuvGroupPlanProjectListActivity extends BaseMvpActivity
		implements LoadMoreAdapter.LoadMoreListener, FuvGroupPlanView<FuvGroupPlanInfo>, OnItemClickListener {

	private static final int REQUEST_CODE_PLAN_EDIT = 1001;

	private static final int REQUEST_CODE_PICK_PLAN = 1002;

	private static final int REQUEST_CODE_EDIT_NAME = 1003;
	private static final String GROUP_ID_KEY = "group_id";
	private static final String STOP_PROJECT_KEY = "stop_project";
	@BindView(R.id.recyclerview)
	RecyclerView mListRecycler;
	@BindView(R.id.refresh_layout)
	CustomRefreshLayout refreshLayout;
	private LoadMoreAdapter mAdapter;
	/**
	 * Shared by reference with FuvGroupPlanAdapter; showPlanList changes it in place and then
	 * notifies the wrapping adapter.
	 */
	private List<FuvGroupPlanInfo> mPlanList = new ArrayList<>();
	private CommonConfirmDialog mConfirmDialog;
	/**
	 * Set after a successful stop or delete, and read in finish to decide whether to broadcast
	 * FuvManageEvent.
	 */
	private boolean mDataChanged;

	@Override
	public BasePresenter createPresenter() {
		return buildPresenter();
	}

	/**
	 * 组的随访的项目列表
	 *
	 * @param context 上下文
	 * @param groupId 组id
	 */
	public static void start(Activity context, String groupId, int requestCode) {
		// requestCode comes from the caller, so the caller can match this screen's result;
		// getGroupId reads this extra back for every load.
		Intent intent = new Intent(context, FuvGroupPlanProjectListActivity.class);
		intent.putExtra(GROUP_ID_KEY, groupId);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_fuv_group_plan_list);
		showLoading();
		loadPlans(true);
		// Registered after the first load is requested and unregistered in onDestroy; while
		// registered, any FuvManageEvent triggers a reload from the first page.
		EventBus.getDefault().register(this);
	}

	public FuvGroupPlanProjectPresenter buildPresenter() {
		return new FuvGroupPlanProjectPresenter();
	}

	@Override
	public void initView() {
		setToolbarTitle("组的随访计划");
		setupList();
	}

	private String getGroupId() {
		return getIntent().getStringExtra(GROUP_ID_KEY);
	}

	private void setupList() {
		mListRecycler.setLayoutManager(new LinearLayoutManager(this));
		// The inner adapter and this activity share mPlanList; LoadMoreAdapter wraps it to add the
		// load-more footer, which stays hidden until the presenter calls showLoadMore.
		FuvGroupPlanAdapter adapter = new FuvGroupPlanAdapter(mPlanList, mListRecycler);
		adapter.setPickListener(this);
		mAdapter = new LoadMoreAdapter(this, adapter);
		mAdapter.setOnLoadListener(this);
		mAdapter.hideLoadMoreView();
		mListRecycler.setAdapter(mAdapter);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadPlans(true);
			}
		});
	}

	/**
	 * The group id and refresh flag go to the presenter; showPlanList later gets its own refresh
	 * flag and clears the list only when that flag is true.
	 */
	private void loadPlans(boolean refresh) {
		((FuvGroupPlanProjectPresenter) mPresenter).loadPlanList(getGroupId(), refresh);
	}

	private void stopPlan(String planId) {
		((FuvGroupPlanProjectPresenter) mPresenter).stopPlan(planId);
	}

	private void deletePlan(String planId) {
		((FuvGroupPlanProjectPresenter) mPresenter).deletePlan(planId);
	}

	private void finishRefresh() {
		// Completing only while a pull is in progress makes this a no-op after loads started by
		// onCreate, load more or an event.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.refreshComplete();
		}
	}

	@Override
	public void closeRefresh() {
		finishRefresh();
	}

	@Override
	public void showLoadMore() {
		mAdapter.showLoadMore();
	}

	@Override
	public void showLoadFailed() {
		mAdapter.hideLoadMoreView();
	}

	@Override
	public void showToast(CharSequence msg) {
		super.showToast(msg);
	}

	@Override
	public void showLoadCompete() {
		hideLoading();
		mAdapter.showLoadComplete();
		mAdapter.hideLoadMoreView();
	}

	@Override
	public void hideLoadFooter() {
		mAdapter.hideLoadMoreView();
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onLoadMore() {
		loadPlans(false);
	}

	/**
	 * With refresh true the old rows are dropped first: a refresh returning 10 plans leaves 10
	 * rows, and a following page of 5 without refresh makes 15. An empty page changes nothing,
	 * except on refresh, where it leaves the list empty.
	 */
	@Override
	public void showPlanList(List<FuvGroupPlanInfo> plans, boolean refresh) {
		if (refresh) {
			mPlanList.clear();
		}
		mPlanList.addAll(plans);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * On success the list reloads, and RESULT_OK with STOP_PROJECT_KEY set to true goes to the
	 * caller of start; a failure changes nothing here.
	 */
	@Override
	public void onStopResult(boolean isSuccess) {
		if (isSuccess) {
			mDataChanged = true;
			showToast("终止计划成功");
			loadPlans(true);
			setResult(Activity.RESULT_OK, new Intent().putExtra(STOP_PROJECT_KEY, true));
		}
	}

	@Override
	public void onDeleteResult(boolean isSuccess) {
		if (isSuccess) {
			mDataChanged = true;
			showToast("删除计划成功");
			loadPlans(true);
			setResult(Activity.RESULT_OK, new Intent().putExtra(STOP_PROJECT_KEY, true));
		}
	}

	@OnClick({R.id.create_plan})
	public void onClick(View view) {
		// Opens the plan library for picking, with the group id and REQUEST_CODE_PICK_PLAN; the 2
		// is passed through as given.
		MyFollowPlanLibActivity.startForResult(this, 2, getGroupId(), REQUEST_CODE_PICK_PLAN);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlanPanelEvent(FuvManageEvent event) {
		loadPlans(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		// The event is posted only when a stop or delete succeeded during this visit, so
		// FuvManageEvent listeners hear of it only after a real change.
		super.finish();
		if (mDataChanged) {
			EventBus.getDefault().post(new FuvManageEvent());
		}
	}

	@Override
	public void onItemClick(ViewGroup vg, RecyclerView.ViewHolder vh, int position, long view) {
		MyViewHolder holder = (MyViewHolder) vh;
		final FuvGroupPlanInfo info = mPlanList.get(position);
		if(view == holder.planDetail.getId()){//查看计划详情
			FollowUpPlanDetailActivity.startPlanDetail(this, 1, null, info.fuvPlanId, info.name);
		}else if(view == holder.planCount.getId()){
			openPlanEditor(info.id, info.targetCount);
		}else if(view == holder.stop.getId()){
			if (TextUtils.equals(info.status, "DOING")) {
				confirmAction(true, info.id);
			} else {
				confirmAction(false, info.id);
			}
		}else if(view == holder.nameLayout.getId()){
			openNameEditor(info.id, info.name);
		}
	}

	/**
	 * Only the positive button acts: stopPlan or deletePlan goes to the presenter, whose answer
	 * arrives in onStopResult or onDeleteResult. The dialog is kept in a field so the cancel
	 * handler can dismiss it.
	 */
	private void confirmAction(final boolean isStop, final String planId) {
		mConfirmDialog = DialogHelper.showTwoButtonDialog(this, "", isStop ? "你确定要终止该随访计划吗？" : "你确定要删除该随访计划吗？",
				"确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						if (isStop) {
							stopPlan(planId);
						} else {
							deletePlan(planId);
						}
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mConfirmDialog.dismiss();
					}
				});
		mConfirmDialog.show();
	}

	/**
	 * Launched with EXTRA_TYPE 1 and the plan's targetCount as the second content; openNameEditor
	 * differs by using type 0, the name, and an explicit title and hint.
	 */
	private void openPlanEditor(String planId, String title) {
		Intent intent = new Intent(this, FlupItemEditActivity.class);
		intent.putExtra(FlupItemEditActivity.EXTRA_ID, planId);
		intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_CONTENT, title);
		intent.putExtra(FlupItemEditActivity.EXTRA_TYPE, 1);
		intent.putExtra(FlupItemEditActivity.EXTRA_IS_GROUP, false);
		startActivityForResult(intent, REQUEST_CODE_PLAN_EDIT);
	}

	private void openNameEditor(String planId, String title) {
		Intent intent = new Intent(this, FlupItemEditActivity.class);
		intent.putExtra(FlupItemEditActivity.EXTRA_ID, planId);
		intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_CONTENT, title);
		intent.putExtra(FlupItemEditActivity.EXTRA_TYPE, 0);
		intent.putExtra(FlupItemEditActivity.EXTRA_IS_GROUP, false);
		intent.putExtra(FlupItemEditActivity.EXTRA_TITLE, "随访计划名称");
		intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_HINT, "请填写随访计划名称");
		startActivityForResult(intent, REQUEST_CODE_EDIT_NAME);
	}

	/**
	 * Row views of item_fuv_group_plan, bound by ButterKnife in the constructor; planDetail,
	 * nameLayout, planCount and stop carry the click tags set in bindClickListeners.
	 */
	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.fuv_group_plan_ly_start_end_time)
		ViewGroup startEndTime;
		@BindView(R.id.fuv_group_plan_ly_start_tv_time)
		TextView time;
		@BindView(R.id.fuv_group_plan_ly_content)
		ViewGroup content;
		@BindView(R.id.fuv_group_plan_tv_name)
		TextView name;
		@BindView(R.id.fuv_group_plan_tv_projectName)
		TextView projectName;
		@BindView(R.id.fuv_group_plan_ly_name)
		ViewGroup nameLayout;
		@BindView(R.id.fuv_group_plan_ly_plan)
		ViewGroup planCount;
		@BindView(R.id.fuv_group_plan_ly_detail)
		ViewGroup planDetail;
		@BindView(R.id.fuv_group_plan_ly_start_tv_plancount)
		TextView count;
		@BindView(R.id.fuv_group_plan_tv_end)
		TextView stop;

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	static class FuvGroupPlanAdapter extends RecyclerView.Adapter implements View.OnClickListener {
		private final int mViewTypePlan = 1001;
		private final int mViewTypeExtra = 1002;
		private final int mTagKeyFirst = R.id.tag_first;
		private final int mTagKeySecond = R.id.tag_second;
		private String mCurrentUserId;
		private OnItemClickListener mPickListener;
		private List<FuvGroupPlanInfo> mPlans;
		/**
		 * Held weakly and handed to the click listener as the ViewGroup argument; it is null if
		 * the RecyclerView has been collected.
		 */
		private WeakReference<RecyclerView> mListRef;

		FuvGroupPlanAdapter(List<FuvGroupPlanInfo> plans, RecyclerView recyclerView) {
			this.mPlans = plans;
			this.mListRef = new WeakReference<>(recyclerView);
			// Read once when the adapter is built; a row's stop button shows only if its createBy
			// equals this id, and otherwise stays INVISIBLE, so the layout keeps its space.
			mCurrentUserId = UserSession.getInstance().getUid2();
		}

		public void setPickListener(OnItemClickListener l) {
			this.mPickListener = l;
		}

		public MyViewHolder createHolder(ViewGroup parent, int viewType) {
			return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_fuv_group_plan, null));
		}

		public void bindHolder(MyViewHolder holder, int position) {
			int itemViewType = getItemViewType(position);
			String timeStr;
			if (itemViewType == mViewTypePlan) {
				final FuvGroupPlanInfo info = mPlans.get(position);
				holder.content.setVisibility(View.VISIBLE);
				holder.name.setText(info.name);
				holder.projectName.setText(info.fuvPlanName);
				holder.count.setText(info.targetCount);
				//如果不是创建者，不能点击终止
				holder.stop.setVisibility(TextUtils.equals(mCurrentUserId, info.createBy) ? View.VISIBLE : View.INVISIBLE);
				// createTime, and lastUpdateTime for plans that are not DOING, must be decimal
				// millisecond strings, since Long.parseLong throws on anything else. A DOING plan
				// shows its start date with an open end, while other plans show their start and
				// last-update dates.
				if (info.status.equals("DOING")) {
					timeStr = TimeUtils.milliseconds2String(Long.parseLong(info.createTime), "yyyy年MM月dd日")  + "--至今";
					holder.stop.setText("终止计划");
				} else {
					//开始时间--结束时间
					timeStr = TimeUtils.milliseconds2String(Long.parseLong(info.createTime), "yyyy年MM月dd日") + "--"
							+ TimeUtils.milliseconds2String(Long.parseLong(info.lastUpdateTime), "yyyy年MM月dd日");
					holder.stop.setText("删除");
				}
				holder.time.setText(timeStr);
				// Tags are reset on every bind, so after notifyDataSetChanged a reused holder
				// reports its new position.
				bindClickListeners(holder, position);
			}
		}

		private void bindClickListeners(MyViewHolder h, int pos) {
			h.planDetail.setOnClickListener(this);
			h.planDetail.setTag(mTagKeyFirst, pos);
			h.planDetail.setTag(mTagKeySecond, h);
			h.nameLayout.setOnClickListener(this);
			h.nameLayout.setTag(mTagKeyFirst, pos);
			h.nameLayout.setTag(mTagKeySecond, h);
			h.planCount.setOnClickListener(this);
			h.planCount.setTag(mTagKeyFirst, pos);
			h.planCount.setTag(mTagKeySecond, h);
			h.stop.setOnClickListener(this);
			h.stop.setTag(mTagKeyFirst, pos);
			h.stop.setTag(mTagKeySecond, h);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
			return createHolder(group, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
			bindHolder((MyViewHolder) vh, position);
		}

		@Override
		public int getItemCount() {
			return mPlans.size();
		}

		@Override
		public int getItemViewType(int position) {
			return mViewTypePlan;
		}

		@Override
		public void onClick(View v) {
			// Reads back the tags set in bindClickListeners and forwards the view id as a long;
			// with no pick listener set, the click is dropped.
			int position = (Integer) v.getTag(mTagKeyFirst);
			MyViewHolder vh = (MyViewHolder) v.getTag(mTagKeySecond);
			if (mPickListener != null) {
				mPickListener.onItemClick(mListRef.get(), vh, position, (long)v.getId());
			}
		}
	}
}
