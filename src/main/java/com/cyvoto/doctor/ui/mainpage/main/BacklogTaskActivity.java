/*
 * Shows a pull-to-refresh, paged list of pending tasks on the single page of a ViewPager. The page
 * is MyFragment, which asks BacklogTaskPresenter to fetch pages through DoctorApi; the presenter
 * answers through showTasks and the paging callbacks, and the fragment fills one shared list shown
 * through a LoadMoreAdapter footer. First-page responses are cached in Hawk under a fixed key, and
 * lazyLoad shows that cache before the network reply arrives. Tapping a task opens a screen chosen
 * by its event type; long-pressing offers to ignore it, which deletes it through the API and
 * reloads from page one.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.model.pojo.BacklogTaskResponse;
import com.cyvoto.doctor.model.pojo.HomePageTaskItemInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_pick_patient.FuvPatientListActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient.SetFuvPlanDialogFragment;
import com.cyvoto.doctor.ui.follow_up.fuv_word_order.FuvWorkOrderActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyInformationActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientReportActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.blankj.utilcode.utils.EncryptUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BacklogTaskActivity extends BaseActivity {

	private static final String TAG = "BacklogTaskActivity";


	@BindView(R.id.backlog_viewpager)
	ViewPager mViewPager;

	/**
	 * The count goes into the intent as an int extra under the key "count".
	 */
	public static void start(Context context, int count) {
		Intent starter = new Intent(context, BacklogTaskActivity.class);

		starter.putExtra("count", count);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_backlog_task);
	}

	@Override
	public void initView() {
		getIntent().getIntExtra("count", 0);

		setToolbarTitle(getString(R.string.task_need_to));

		// The pager holds exactly one page.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new MyFragment());

		BacklogTaskPagerAdapter pagerAdapter = new BacklogTaskPagerAdapter(
				getSupportFragmentManager(), fragments);

		mViewPager.setAdapter(pagerAdapter);
	}


	private static class BacklogTaskPagerAdapter extends FragmentPagerAdapter {

		List<Fragment> fragments = new ArrayList<>();

		public BacklogTaskPagerAdapter(FragmentManager supportFragmentManager,
				List<Fragment> fragments) {
			super(supportFragmentManager);
			// Copies the references, so later changes to the caller's list do not change the
			// pager's pages.
			this.fragments.addAll(fragments);
		}

		@Override
		public Fragment getItem(int position) {
			// position must be below getCount().
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}


	/**
	 * Hosts the task list and implements three interfaces: the footer's load-more and retry
	 * callbacks, the presenter's view callbacks, and the per-item click callbacks from the task
	 * adapter.
	 */
	public static class MyFragment extends BaseFragment2<BacklogTaskPresenter> implements
			LoadMoreAdapter.LoadMoreListener, BacklogTaskView<HomePageTaskItemInfo>,
			MainTaskAdapter.TaskItemListener {

		@BindView(R.id.common_recyclerview)
		RecyclerView    recyclerView;
		@BindView(R.id.refresh_layout)
		CustomRefreshLayout refreshLayout;

		/**
		 * initView passes this same list instance to BacklogTaskAdapter; showTasks changes it in
		 * place and never replaces it.
		 */
		private List<HomePageTaskItemInfo> tasks = new ArrayList<>();
		private LoadMoreAdapter            adapter;

		@Override
		public BacklogTaskPresenter createPresenter() {
			return newPresenter();
		}

		@Override
		public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
				@Nullable Bundle savedInstanceState) {
			View view = LayoutInflater
					.from(getContext())
					.inflate(R.layout.backlog_recyclerview_refresh, container, false);
			return view;
		}


		@Override
		public void onResume() {
			super.onResume();
			// Every resume reloads page one; the presenter ignores the call if a request is still
			// in flight.
			loadTasks(true);
		}

		private UserInfo getCurrentUser() {
			UserSession session = UserSession.getInstance();
			UserInfo user = session.getUser();
			return user;
		}


		/**
		 * Passing pageSize 0 makes the presenter use PAGE_SIZE (20). No request is made without a
		 * session user. refresh true restarts at page one; false asks for the next page.
		 */
		private void loadTasks(boolean refresh) {
			UserInfo user = getCurrentUser();
			if (user != null) {
				mPresenter.loadBacklogTasks(user.getUid(), 0, refresh);
			}
		}

		@Override
		public void initView() {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

			BacklogTaskAdapter taskListAdapter = new BacklogTaskAdapter(tasks, this);
			// The task adapter is wrapped so the list gets a footer row; the footer stays hidden
			// until the presenter reports its paging state.
			adapter = new LoadMoreAdapter(getContext(), taskListAdapter);
			adapter.setOnLoadListener(this);
			adapter.hideLoadMoreView();
			recyclerView.setAdapter(adapter);
			refreshLayout.disableWhenHorizontalMove(true);

			refreshLayout.setPtrHandler(new PtrDefaultHandler() {
						@Override
						public void onRefreshBegin(PtrFrameLayout frame) {
							// A pull gesture reloads from page one.
							loadTasks(true);
						}
					});
		}


		/**
		 * Shows the cached first-page response as a refresh, so it replaces the current list; an
		 * empty cache leaves the list untouched. The presenter writes this key after successful
		 * refreshes.
		 */
		private void loadCachedTasks() {
			BacklogTaskResponse taskResponse = (BacklogTaskResponse) Hawk
					.get("LOCAL_DATA_HOME_BACKLOG_TASK");
			if (taskResponse != null) {
				showTasks(taskResponse.getList(), true);
			}
		}


		/**
		 * The layout is only told to complete while it is refreshing, so loads that did not start
		 * from a pull gesture (such as onResume) leave it alone.
		 */
		private void completeRefresh() {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
		}

		@Override
		public void closeRefresh() {
			completeRefresh();
		}

		@Override
		public void showLoadMore() {
			adapter.showLoadMore();
		}

		@Override
		public void showLoadFailed() {
			adapter.showLoadError();
		}

		@Override
		public void showLoadCompete() {
			// The "complete" footer appears only with more than seven tasks loaded: with 5 tasks
			// the footer is hidden, with 8 it shows complete.
			if (tasks.size() > 7) {
				adapter.showLoadComplete();
			} else {
				adapter.hideLoadMoreView();
			}
		}

		@Override
		public void hideLoadFooter() {
			adapter.hideLoadMoreView();
		}

		@Override
		public void onRetry() {
			// The presenter rolls back the page number after a failed load-more, so a retry asks
			// for the same page again: page 2 fails, the counter returns to 1, and the retry moves
			// it back to 2.
			loadTasks(false);
		}

		@Override
		public void onLoadMore() {
			loadTasks(false);
		}

		public BacklogTaskPresenter newPresenter() {
			return new BacklogTaskPresenter();
		}


		@Override
		public void lazyLoad() {
			// Cache first for an immediate list, then a network refresh whose result replaces it.
			loadCachedTasks();
			loadTasks(true);
		}


		@Override
		public void showTasks(List<HomePageTaskItemInfo> tasks, boolean refresh) {
			if (refresh) {
				this.tasks.clear();
				if (tasks.isEmpty()) {
					refreshLayout.setVisibility(View.GONE);
				} else {
					refreshLayout.setVisibility(View.VISIBLE);
				}
			}
			this.tasks.addAll(tasks);
			adapter.notifyDataSetChanged();
			recyclerView.getAdapter().notifyDataSetChanged();
		}

		@Override
		public void onTaskIgnored(String taskId) {
			// taskId is not used; the list simply reloads from page one so the removed task
			// disappears.
			this.loadTasks(true);
		}

		/**
		 * Compares the item's event type string with the constant names of
		 * MainTaskAdapter.TaskEventType; a type that matches none of them does nothing. Four of
		 * the types open the item's URL with the same web-view call.
		 */
		public void onItemClick(View view, HomePageTaskItemInfo item, int position) {

			LogUtils.e("tag--onItemSelectListener", "" + item);
			if (MainTaskAdapter.TaskEventType.MDT_ADVICE.name().equals(item.getEventType())) {
				MdtDetailActivity.start(getContext(), item.getBizId());
			} else if (MainTaskAdapter.TaskEventType.FUV_SETTIME.name()
					.equals(item.getEventType())) {
				FuvPatientListActivity.launchWithUntreated(getContext(), item.getBizId(),1);
			} else if (MainTaskAdapter.TaskEventType.FUV_WRITE_QUESTION.name()
					.equals(item.getEventType())) {
				HashMap<String, String> map = new HashMap<>();
				map.put("bizId", item.getBizId());
				// bizId is passed in a parameter map to a fixed page.
				CommonWebViewActivity.start(getContext(), "http://personal.doctor.example/api/feedback/view", map);
			} else if (MainTaskAdapter.TaskEventType.CONSULT_INFO.name()
					.equals(item.getEventType())) {
				// Builds a UserInfo for the task's patient with fixed role, group and chat values,
				// then opens the main page with it.
				UserInfo user=new UserInfo();
				user.setUid(item.getPatient().getUid());
				user.setRoleId(1000);
				user.setGroupType(11);
				user.setChatType(1);
				MainPageActivity.startWithUser(getContext(),user,102);
			} else if (MainTaskAdapter.TaskEventType.DOCTOR_AUTH.name().equals(item.getEventType())) {
				startActivity(new Intent(getContext(), MyInformationActivity.class));
			} else if (MainTaskAdapter.TaskEventType.PATIENT_REPORT.name()
					.equals(item.getEventType())) {
				CommonWebViewActivity
						.startWithBannerNewTask(getContext(), item.getUrl(), null,
								null);
			}else if(MainTaskAdapter.TaskEventType.CREATE_FUV_PROJECT.name().equals(item.getEventType())){
				CommonWebViewActivity
						.startWithBannerNewTask(getContext(), item.getUrl(), null,
								null);
			}else if(MainTaskAdapter.TaskEventType.CREATE_MDT.name().equals(item.getEventType())){
				CommonWebViewActivity
						.startWithBannerNewTask(getContext(), item.getUrl(), null,
								null);
			}else if(MainTaskAdapter.TaskEventType.CREATE_CONSULT.name().equals(item.getEventType())){
				CommonWebViewActivity
						.startWithBannerNewTask(getContext(), item.getUrl(), null,
								null);
			}else if(MainTaskAdapter.TaskEventType.PATIENT_VISIT_REPORT.name().equals(item.getEventType())){
				PatientReportActivity.start(getContext(),"");
			}else if (MainTaskAdapter.TaskEventType.WORK_ORDER.name().equals(item.getEventType())) {
				FuvWorkOrderActivity.start(getContext(), item.getBizId());
			}else if (MainTaskAdapter.TaskEventType.SET_FUV_PROJECT.name().equals
					(item.getEventType())) {
				// The dialog reports whether a plan was set; only a successful pick reloads the
				// list from page one.
				SetFuvPlanDialogFragment
						.show(item.getPatient().getUid(), item.getBizId(),
						 getActivity().getSupportFragmentManager(), "setFuvPlan",
								new SetFuvPlanDialogFragment.OnSetFuvPlanListener() {
									@Override
									public void onPlanPicked(boolean success, String reason) {
										if (success) {
											loadTasks(true);
										}
									}
								});
			}
			
		}

		@Override
		public void onItemLongClick(View view, final HomePageTaskItemInfo item, int position) {
			// The alert has an empty title and message and one button; only that button triggers
			// the delete.
			DialogHelper.showAlertWithButton(getContext(), "", "", "忽略",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPresenter.ignoreTask(item.getId());
							dialog.dismiss();
						}
					});
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}
	}


	/**
	 * Passes null as the third constructor argument and chooses holders by TaskViewType ordinal:
	 * EMPTY inflates a placeholder, HEADER wraps the inherited headerView, and every other type
	 * inflates a task row.
	 */
	private static class BacklogTaskAdapter extends MainTaskAdapter {

		BacklogTaskAdapter(List<HomePageTaskItemInfo> data, TaskItemListener listener) {
			super(data, listener, null);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			if (viewType == TaskViewType.EMPTY.ordinal()) {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_main_page_empty, parent, false);
				holder = new EmptyViewHolder(view);
			} else if (viewType == TaskViewType.HEADER.ordinal()) {
				holder = new RecyclerView.ViewHolder(headerView) {};
			} else {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_main_page_task, parent, false);
				holder = new ItemViewHolder(view);
			}
			return holder;
		}
	}

	/**
	 * loading blocks overlapping requests, and currentPage holds the page most recently requested.
	 */
	private static class BacklogTaskPresenter extends BasePresenter<BacklogTaskView<HomePageTaskItemInfo>> {


		public static final int PAGE_SIZE = 20;

		protected boolean loading;
		protected int currentPage;

		DoctorApi api = new DoctorApiImpl();

		/**
		 * Example: a refresh requests page 1, then three load-mores request pages 2, 3 and 4.
		 * loading is set before the call and cleared in both callbacks, so while it is true every
		 * new call returns immediately.
		 */
		public void loadBacklogTasks(String uid, int pageSize, final boolean refresh) {
			if (loading) {
				return;
			}
			if (pageSize == 0) {
				pageSize = PAGE_SIZE;
			}
			if (refresh) {
				currentPage = 1;
			} else {
				currentPage++;
			}
			loading = true;
			api.fetchBacklogTasks(uid, currentPage, pageSize, new TypedCallback<BacklogTaskResponse>() {
				@Override
				public void onSuccess(BacklogTaskResponse data, String reqId, String originJson) {
					handleSuccess((BacklogTaskResponse) data, reqId, originJson);
				}

				public void handleSuccess(BacklogTaskResponse response, String reqId,
						String originJson) {
					// loading is cleared before the attach check, so a detached view cannot leave
					// the presenter blocked.
					loading = false;
					if (isAttachView()) {
						getView().hideLoading();
						getView().closeRefresh();
						if (response != null) {
							getView().showTasks(response.getList(), refresh);
						}
						// A missing response, or next equal to 0, means there is no further page;
						// otherwise the footer offers more.
						if (response == null || response.getNext() == 0) {
							getView().showLoadCompete();
						} else if(response != null){
							getView().showLoadMore();
						}else {
							getView().showLoadCompete();
						}

						// Only refresh responses are cached, and only while the view is attached.
						// The MD5 of the raw JSON is compared with the md5 stored on the cached
						// response, and the cache is rewritten only when the two differ.
						if (refresh) {
							String md5 = EncryptUtils.encryptMD5ToString(originJson);
							BacklogTaskResponse oldzoneCases = (BacklogTaskResponse) Hawk
									.get("LOCAL_DATA_HOME_BACKLOG_TASK");
							String oldMd5 = oldzoneCases == null ? null : oldzoneCases.md5;
							if (!md5.equals(oldMd5) && response != null) {
								response.md5 = md5;
								Hawk.put("LOCAL_DATA_HOME_BACKLOG_TASK", response);
							}
						}
					}
				}

				@Override
				public void onFailed(String errorCode, String originData, String message) {
					loading = false;
					// A failed load-more rolls back its increment, so the next attempt asks for
					// the same page; a failed refresh stays at page 1.
					if (!refresh) {
						currentPage--;
					}
					if (isAttachView()) {
						getView().hideLoading();
						getView().closeRefresh();
						getView().showToast(message);

						// A failed refresh hides the footer; a failed load-more shows the error
						// footer, whose retry reaches onRetry.
						if (refresh) {
							getView().hideLoadFooter();
						} else {
							getView().showLoadFailed();
						}
					}
				}
			});
		}

		/**
		 * On success the view's onTaskIgnored reloads the list; on failure the API message is
		 * shown as a toast.
		 */
		public void ignoreTask(final String taskId) {
			getView().showLoading();
			api.deleteItem(taskId, new TypedCallback() {
				@Override
				public void onSuccess(Object data, String reqId, String originJson) {
					if (isAttachView()) {
						getView().hideLoading();
						getView().onTaskIgnored(taskId);
					}
				}

				@Override
				public void onFailed(String errorCode, String originData, String message) {
					if (isAttachView()) {
						getView().hideLoading();
						getView().showToast(message);
					}
				}
			});
		}
	}

	/**
	 * Adds the task-specific callbacks to PagedView; the paging callbacks the presenter uses, such
	 * as closeRefresh and showLoadMore, come from PagedView or its parents.
	 */
	private interface BacklogTaskView<T> extends PagedView {

		void showTasks(List<T> list, boolean refresh);

		void onTaskIgnored(String taskId);
	}
}
