/*
 * Lists the doctor's follow-up plan templates in a pull-to-refresh list and, depending on the type
 * extra, either opens a plan's detail on tap or lets the user pick several plans.
 * FollowPlanLibPresenter loads data and answers through the FollowPlanLibView callbacks: showPlans
 * fills the questionnaires list, which the inner adapter renders inside a load-more wrapper.
 * Pull-to-refresh, the load-more footer and bus events all start presenter loads. Chosen plans
 * live in selectedMap keyed by ID and keep their checked state across reloads through
 * markSelected. The toolbar's right action then passes the selection to a save screen, submits it
 * as JSON, or opens a help page.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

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
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.FollowUpPlanDetailActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.save_follow_up_plan.SaveTempletNameActivity;
import com.cyvoto.doctor.ui.follow_up.select_follow_up_template.SystemFuvTempActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随访库
 */
public class MyFollowPlanLibActivity extends BaseMvpActivity implements ItemClickListener<QuestionnaireInfo>,
    LoadMoreAdapter.LoadMoreListener, MyFollowPlanLibAdapter.OnPlanItemListener, FollowPlanLibView {

  /**
   * Public and static, so other classes can read it without a reference to this activity; onCreate
   * sets it for either select type and onDestroy resets it.
   */
  public static boolean selectMode = false; //选择模板时为true

  MyFollowPlanLibAdapter adapter;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.refresh_layout)
  CustomRefreshLayout mRefreshLayout;

  public static final String EXTRA_USERINFO = "PARAM_USERINFO";
  public static final String EXTRA_TYPE = "PARAM_TYPE";
  public static final String EXTRA_OBJ = "PARAM_OBJ";

  public static final String EXTRA_FUV_GROUP_ID = "FUVGROUPID";

  private UserInfo userInfo;

  /**
   * Backing list handed to MyFollowPlanLibAdapter; showPlans changes it in place and then notifies
   * the wrapping adapter, and its size decides the flag a load-more call passes.
   */
  private List<QuestionnaireInfo> questionnaires;

  private LoadMoreAdapter loadMoreAdapter;

  private int type;
  private String fuvGroupId;

  /**
   * Keyed by plan ID, so choosing the same ID twice keeps one entry; its values are what the
   * toolbar action sends on.
   */
  private Map<String, QuestionnaireInfo> selectedMap = new HashMap<>();

  public static final int TYPE_DEFAULT = 0; //我的随访库
  public static final int TYPE_SELECT = 1; //选择随访模版
  public static final int TYPE_FINISH = 2; //完成选择


  public static void start(Context context, int type) {
    Intent intent = new Intent(context, MyFollowPlanLibActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    context.startActivity(intent);

  }

  public static void startForResult(Activity activity, int type, String fuvGroupId, int requestCode) {
    Intent intent = new Intent(activity, MyFollowPlanLibActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_FUV_GROUP_ID, fuvGroupId);
    activity.startActivityForResult(intent, requestCode);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_follow_plan_lib);
    EventBus.getDefault().register(this);
    userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USERINFO);
    // A missing extra reads as 0, which is TYPE_DEFAULT, as happens when the screen is started
    // through startWithUser.
    type = getIntent().getIntExtra(EXTRA_TYPE, 0);

    fuvGroupId = getIntent().getStringExtra(EXTRA_FUV_GROUP_ID);

    if (type == TYPE_DEFAULT) {
      setToolbarTitle(R.string.title_activity_my_follow_plan_lib);
    } else {
      selectMode = true;
      setToolbarTitle("选择随访模板");
    }
    questionnaires = new ArrayList<>();
    initView();

  }


  @Override
  protected void onDestroy() {
    // Unregistering pairs with the register in onCreate so the bus stops delivering events to a
    // destroyed activity; selectMode is reset because, being static, it would otherwise carry over
    // to the next instance.
    EventBus.getDefault().unregister(this);
    selectMode = false;
    super.onDestroy();
  }

  @Override
  public void onBtnClickListener(View view) {
    Intent intent = new Intent(this, SystemFuvTempActivity.class);
    startActivity(intent);//跳转到系统模版界面
  }

  @Override
  public BasePresenter createPresenter() {
    return buildPresenter();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 100 is the request code passed to SaveTempletNameActivity below, so a successful save there
    // closes this picker too.
    if (requestCode == 100 && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void initView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(manager);

    adapter = new MyFollowPlanLibAdapter(questionnaires, this);
    loadMoreAdapter = new LoadMoreAdapter(this, adapter);
    loadMoreAdapter.hideLoadMoreView();
    mRecyclerView.setAdapter(loadMoreAdapter);
    // Pull-to-refresh always passes true, the same flag load-more passes only while the list is
    // empty.
    mRefreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        ((FollowPlanLibPresenter) mPresenter).loadPlans(true);
      }
    });

    // Cached plans are stored per user under the class name plus the session UID, e.g. a UID of 42
    // gives this class's full name followed by _42; they are shown at once, before autoRefresh
    // starts the presenter load.
    List<QuestionnaireInfo> cacheData = (List<QuestionnaireInfo>) UserCache.get(getClass().getName() + "_" + UserSession.getInstance().getUid2());
    if (cacheData != null) {
      showPlans(cacheData, true);
    }
    mRefreshLayout.autoRefresh();

    // Both select types put the adapter into checkbox mode and differ only in the toolbar label;
    // the default type shows a help icon instead.
    if (type == TYPE_SELECT) {
      /** 选择参数,选择随访模板计划 **/
      adapter.setSelectMode(true);
      getToolbar().setMainTitleRightText("下一步");
      getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
    } else if (type == TYPE_FINISH) {
      adapter.setSelectMode(true);
      getToolbar().setMainTitleRightText("完成");
      getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
    } else {
      getToolbar().setMainTitleRightDrawable(R.mipmap.icon_question);
    }
    getToolbar().setListener(this);
  }

  @Override
  public void onRightIconClickListener(View view) {
    super.onRightIconClickListener(view);
    // TYPE_SELECT passes the selection on even when it is empty, while TYPE_FINISH below does
    // nothing until at least one plan is chosen.
    if (type == TYPE_SELECT) {//下一步
      //跳转到保存界面
      ArrayList<QuestionnaireInfo> result = new ArrayList<>();
      for (QuestionnaireInfo info : selectedMap.values()) {
        result.add(info);
      }
      SaveTempletNameActivity.start(this, 100, result);
    } else if (type == TYPE_FINISH) {//完成
      if (selectedMap.size() > 0) {
        ArrayList<QuestionnaireInfo> result = new ArrayList<>();
        for (QuestionnaireInfo info : selectedMap.values()) {
          result.add(info);
        }
        // The chosen plans go out as a JSON array together with the group ID from startForResult;
        // success comes back through showStatisticsDetail.
        Gson gson = new Gson();
        showLoading();
        ((FollowPlanLibPresenter) mPresenter).loadStatisticsDetail(fuvGroupId, gson.toJson(result));
      }
    } else {
      CommonWebViewActivity.start(mContext, "http://personal.doctorapp.example/static/fuv_detail.html", null);
    }
  }


  public FollowPlanLibPresenter buildPresenter() {
    return new FollowPlanLibPresenter();
  }

  @Override
  public void itemClick(View view, QuestionnaireInfo questionnaire, int position) {
    // The toggled checkbox, not the model flag, decides whether the plan enters or leaves
    // selectedMap; the model's select flag is flipped alongside to stay in step.
    if (type == TYPE_SELECT || type == TYPE_FINISH) {
      /*多选模版*/
      CheckBox box = (CheckBox) view.findViewById(R.id.iv_select);
      box.toggle();
      questionnaire.setSelect(!questionnaire.isSelect());
      if (box.isChecked()) {
        selectedMap.put(questionnaire.getId(), questionnaire);
      } else {
        selectedMap.remove(questionnaire.getId());
      }
      // For example, with two plans chosen the label reads 下一步(2) in TYPE_SELECT and 完成(2) in
      // TYPE_FINISH; only TYPE_SELECT drops the count when it reaches zero.
      if (type == TYPE_SELECT) {
        if (selectedMap.size() > 0) {
          getToolbar().setMainTitleRightText("下一步(" + selectedMap.size() + ")");
        } else {
          getToolbar().setMainTitleRightText("下一步");
        }
      } else {
        getToolbar().setMainTitleRightText("完成(" + selectedMap.size() + ")");
      }
    } else {
      FollowUpPlanDetailActivity.startPlanDetail(this, 1, null, questionnaire.getId());
    }

  }


  @Override
  public void closeRefresh() {
    if (mRefreshLayout.isRefreshing()) {
      mRefreshLayout.refreshComplete();
    }
  }

  @Override
  public void onRetry() {

  }

  //加载更多
  @Override
  public void onLoadMore() {
    ((FollowPlanLibPresenter) mPresenter).loadPlans(questionnaires.size() == 0);
  }

  /**
   * Both load-more callbacks pass true only while the list is empty, so the presenter then gets
   * the same flag as a pull-to-refresh.
   */
  @Override
  public void onLoadMore(View view) {
    ((FollowPlanLibPresenter) mPresenter).loadPlans(questionnaires.size() == 0);
  }

  @Override
  public void showPlans(List<QuestionnaireInfo> data, boolean clear) {
    // Only a clearing load rewrites the cache, and only with non-empty data, so an empty first
    // page leaves the previous cache in place.
    if (clear) {
      this.questionnaires.clear();
      if (data != null && data.size() != 0) {
        UserCache.put(getClass().getName() + "_" + UserSession.getInstance().getUid2(), data);
      }
    }
    // Reapplies the current selections to the incoming rows before they are appended, so checked
    // plans stay checked after a reload.
    markSelected(data);
    if (data != null && data.size() != 0) {
      this.questionnaires.addAll(data);
    }
    loadMoreAdapter.notifyDataSetChanged();
  }

  @Override
  public void showLoadMore() {
    adapter.setHasMore(true);
    loadMoreAdapter.notifyDataSetChanged();
  }

  @Override
  public void showLoadFailed() {
    loadMoreAdapter.hideLoadMoreView();
  }

  @Override
  public void showLoadCompete() {
    adapter.setHasMore(false);
    loadMoreAdapter.notifyDataSetChanged();
  }

  @Override
  public void hideLoadFooter() {
    loadMoreAdapter.hideLoadMoreView();
  }

  /**
   * Runs after loadStatisticsDetail succeeds; it posts FuvManageEvent to bus subscribers before
   * this screen closes.
   */
  @Override
  public void showStatisticsDetail() {
    showToast("添加成功");
    EventBus.getDefault().post(new FuvManageEvent());
    finish();
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
  }

  /**
   * Delivered on the main thread because it touches views; posting a FollowPlanLibPlaceholder
   * makes the list jump to the top and reload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPlanRefreshEvent(FollowPlanLibPlaceholder placeholder) {
    mRecyclerView.scrollToPosition(0);
    mRefreshLayout.autoRefresh();
  }

  //保留已选中的状态
  private void markSelected(List<QuestionnaireInfo> questionnaires) {
    // Nothing to mark when no plan is selected; otherwise each selected key is compared against
    // every incoming row, and matching rows get their flag set.
    if (selectedMap.size() == 0)
      return;

    Set<String> ids = selectedMap.keySet();
    for (String id : ids) {
      for (int i = 0; i < questionnaires.size(); i++) {
        if (questionnaires.get(i).getId().equals(id)) {
          questionnaires.get(i).setSelect(true);
        }
      }
    }
  }

  /**
   * Passes no type, so the screen opens in TYPE_DEFAULT; the user extra is added only when it is
   * non-null.
   */
  public static void startWithUser(Context context, UserInfo userInfo) {
    Intent intent = new Intent(context, MyFollowPlanLibActivity.class);
    if (userInfo != null) {
      intent.putExtra(EXTRA_USERINFO, userInfo);
    }
    context.startActivity(intent);
  }
}
