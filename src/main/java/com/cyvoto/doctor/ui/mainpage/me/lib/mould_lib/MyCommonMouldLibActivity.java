/*
 * Lists the user's own questionnaires (entry type 0) or patient-education items (any other type),
 * chosen by the entry type passed to start. onCreate picks the request path, title and prompt,
 * then initView puts the list adapter inside a load-more wrapper, shows any cached list and starts
 * a refresh that asks the presenter to load. The MouldLibListView methods change either the one
 * shared list or the footer state, then notify the wrapper. A MouldLibRefreshEvent from EventBus
 * reloads the list from the top.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib.SystemMouldLibActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommonMouldLibActivity extends BaseMvpActivity implements
		ItemClickListener<QuestionnaireInfo>, LoadMoreAdapter.LoadMoreListener,
		MyCommonMouldLibAdapter.OnItemActionListener, MouldLibListView {

	@BindView(R.id.refresh_layout)
	CustomRefreshLayout mRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	MyCommonMouldLibAdapter adapter;
	public static final String EXTRA_USER_INFO = "PARAM_USERINFO";
	public static final String EXTRA_ENTYPE = "PARAM_ENTYPE";
	private int entryType;
	private LoadMoreAdapter loadMoreWrapper;
	private List<QuestionnaireInfo> questionnaires;
	/**
	 * This flag is static, so every instance shares it. It records whether user info came in the
	 * intent and is reset to false in onDestroy.
	 */
	public static boolean hasUserInfo = false;

	private UserInfo userInfo;
	@BindView(R.id.foolow_plan_lib_tv_prompt)
	TextView mTvPrompt;
	public static final String EXTRA_OBJ = "PARAM_OBJ";

	/**
	 * User info is added only when non-null, so onCreate otherwise reads null for it.
	 */
	public static void start(Context context, int entryType,
							 UserInfo userInfo) {
		Intent intent = new Intent(context, MyCommonMouldLibActivity.class);
		intent.putExtra(EXTRA_ENTYPE, entryType);
		if (userInfo != null) {
			intent.putExtra(EXTRA_USER_INFO, userInfo);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow_plan_lib);
		// Registered here and unregistered in onDestroy, which pairs with onRefreshEvent.
		EventBus.getDefault().register(this);
		userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
		entryType = getIntent().getIntExtra(EXTRA_ENTYPE, 0);
		mTvPrompt.setVisibility(View.VISIBLE);
		// requestPath must be set before initView, because its auto refresh passes the path to the
		// presenter.
		if (entryType == 0) {
			// 我的问卷
			requestPath = "questionNaire/userList";
			setToolbarTitle(getString(R.string.my_question_lib));
			mTvPrompt.setText("想要自定义问卷登录\n http://portal.example/login");
		} else {
			// 我的患教
			requestPath = "patientEdu/userList";
			setToolbarTitle(getString(R.string.my_patient_lib));
			mTvPrompt.setText("想要自定义患教登录\n http://portal.example/login");
		}

		if (userInfo != null) {
			hasUserInfo = true;
		} else {
			hasUserInfo = false;
		}
		// Created before initView because the adapter keeps this same list and reads it on every
		// bind. showList then changes it in place rather than replacing it.
		questionnaires = new ArrayList<>();
		initView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		hasUserInfo = false;
		super.onDestroy();
	}

	@Override
	public void initView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setAutoMeasureEnabled(true);
		mRecyclerView.setLayoutManager(layoutManager);

		adapter = new MyCommonMouldLibAdapter(entryType, questionnaires, this);
		// The RecyclerView holds the wrapper, so changes are announced through loadMoreWrapper
		// rather than the inner adapter. Its footer starts hidden.
		loadMoreWrapper = new LoadMoreAdapter(this, adapter);
		loadMoreWrapper.hideLoadMoreView();
		mRecyclerView.setAdapter(loadMoreWrapper);
		mRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				((MouldLibListPresenter) mPresenter).loadData(requestPath, true);
			}
		});
		// 获取缓存
		List<QuestionnaireInfo> cacheQuestionnaireLibs = (List<QuestionnaireInfo>) UserCache
				.get(getClass().getName() + "_"
						+ UserSession.getInstance().getUid2() + "_" + entryType);
		// The cache key combines the class name, the user id and the entry type. Cached items are
		// shown before the refresh below replaces them.
		if (cacheQuestionnaireLibs != null) {
			// Passing true clears the list first, so the cached items replace what was shown. They
			// are also written back to the cache under the same key.
			showList(cacheQuestionnaireLibs, true);
		}
		// Runs after the cache is shown and triggers onRefreshBegin, which loads with the second
		// argument true.
		mRefreshLayout.autoRefresh();
		getToolbar().setMainTitleRightDrawable(R.mipmap.icon_question);
		// Routes taps on the toolbar's right icon to onRightIconClickListener, which opens the
		// help page for the current entry type.
		getToolbar().setListener(this);
	}

	@Override
	public void onRightIconClickListener(View rightView) {
		super.onRightIconClickListener(rightView);
		if (entryType == 0) {
			// 我的问卷帮助
			CommonWebViewActivity.start(mContext,
					"http://pages.example/static/about_questionnaire.html",
					null);
		} else {
			// 我的患教帮助
			CommonWebViewActivity.start(mContext,
					"http://pages.example/static/about_patientEdu.html",
					null);
		}
	}
	private String requestPath = null;

	public MouldLibListPresenter newPresenter() {
		MouldLibListPresenter presenter = new MouldLibListPresenter();
		return presenter;
	}

	@Override
	public void itemClick(View view, QuestionnaireInfo data, int positon) {
		data.setTempState(0);
		data.setEnType(entryType);
		data.setPatientInfo(userInfo);
		if (entryType == 0) {
			// 我的问卷
			HashMap<String, String> params = new HashMap<>();
			params.put("bizId", data.getId());
			WebViewMouldLibDetailActivity.start(mContext,
					"http://pages.example/api/questionNaire/view", data, params);
		} else {
			// 我的患教
            ((MouldLibListPresenter) mPresenter).openDetail(mContext, data);
		}
	}

	@Override
	public void closeRefresh() {
		// Completes the refresh only while one is running, so a call after a load-more request
		// leaves the layout alone.
		if (mRefreshLayout.isRefreshing()) {
			mRefreshLayout.refreshComplete();
		}
	}

	@Override
	public void showLoadMore() {
		// showLoadMore and showLoadCompete only flip the inner adapter's flag for the more button.
		// The notify on the wrapper rebinds the rows so the button row picks up the new flag.
		adapter.setShowMore(true);
		loadMoreWrapper.notifyDataSetChanged();
	}

	@Override
	public void showLoadFailed() {
		loadMoreWrapper.hideLoadMoreView();
	}

	@Override
	public void showLoadCompete() {
		adapter.setShowMore(false);
		loadMoreWrapper.notifyDataSetChanged();
	}

	@Override
	public void hideLoadFooter() {
		loadMoreWrapper.hideLoadMoreView();
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onLoadMore() {
		((MouldLibListPresenter) mPresenter).loadData(requestPath, questionnaires.size() == 0);
	}

	@Override
	public void showList(List<QuestionnaireInfo> data, boolean isCache) {
		/* 刷新时清空列表并更新缓存 */
		if (isCache) {
			questionnaires.clear();
			if (data != null && data.size() != 0) {
				UserCache.put(getClass().getName() + "_"
								+ UserSession.getInstance().getUid2() + "_" + entryType,
						data);
			}
		}
		if (data != null && data.size() != 0) {
			questionnaires.addAll(data);
		}
		loadMoreWrapper.notifyDataSetChanged();
	}

	@Override
	public BasePresenter createPresenter() {
		return newPresenter();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(MouldLibRefreshEvent event) {
		mRecyclerView.scrollToPosition(0);
		mRefreshLayout.autoRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request code 100 closes this screen as well.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onBtnClickListener(View view) {
		// Opens the system library with the same entry type.
		SystemMouldLibActivity.start(mContext, entryType);
	}

	@Override
	public void onLoadMore(View view) {
		((MouldLibListPresenter) mPresenter).loadData(requestPath, questionnaires.size() == 0);
	}

}
