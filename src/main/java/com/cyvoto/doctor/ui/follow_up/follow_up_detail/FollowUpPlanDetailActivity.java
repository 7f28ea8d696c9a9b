/*
 * Shows one follow-up plan's detail as four tabbed fragments plus a start date, template name and
 * title, and lets type-4 plans be saved to the user's template library. onCreate reads the extras,
 * builds the pager, shows any cached response for this plan type and id, and then asks the
 * presenter for a fresh one. Each response, cached or fresh, passes through showPlanDetail, which
 * fills the fragments and writes the response back to the cache. The pager adapter keeps the
 * fragment list and fields pointed at the fragments actually attached.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.AdviceKVInfo;
import com.cyvoto.doctor.model.pojo.FollowupPlanDetailResponse;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.data.PatientEdusFragment;
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.key_value.KeyValueFragment;
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.return_visited.ReturnVisitedFragment;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.FollowPlanLibEvent;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.blankj.utilcode.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 随访计划详情页面
 */
public class FollowUpPlanDetailActivity extends BaseMvpActivity implements
    ItemClickListener<QuestionnaireInfo>, FollowUpDetailView {

  @Override
  public BasePresenter createPresenter() {
    // onCreate and the click handlers cast mPresenter to FollowUpDetailPresenter, which holds
    // because this returns one.
    return newPresenter();
  }

  @BindView(R.id.tv_start_date)
  TextView mTvStartDate;
  @BindView(R.id.tv_used_temp)
  TextView mTvUsedTemp;
  @BindView(R.id.tablayout)
  TabLayout mTablayout;
  @BindView(R.id.viewpager)
  ViewPager mViewpager;
  @BindView(R.id.tv_add)
  TextView mTvAdd;

  private FollowUpPagerAdapter pagerAdapter;
  private KeyValueFragment<AdviceKVInfo> adviceFragment;
  private ReturnVisitedFragment returnVisitedFragment;
  private KeyValueFragment<QuestionnaireInfo> questionnaireFragment;
  private PatientEdusFragment patientEdusFragment;

  private String fuvId;
  /**
   * Indexed by pager position, so its order must match the fragments list built in initView.
   */
  private String[] tabTitles = {"提醒", "出院手册", "问卷", "资料"};
  public final static String EXTRA_INFOS = "PARAM_INFOS";
  public final static String EXTRA_FUVID = "PARAM_FUVID";
  public final static String EXTRA_TYPE = "PARAM_TYPE";
  public final static String EXTRA_TITLE = "PARAM_TITLE";
  private UserInfo userInfo;
  private List<Fragment> fragments;
  /**
   * Read from EXTRA_TYPE with a default of 1; it selects the cache key and whether the save button
   * is shown.
   */
  private int planType; // 计划类型

  /**
   * The last response shown; it stays null until the cache or the network delivers one, and
   * addToMyTemp and onFinishSuccess read it.
   */
  private FollowupPlanDetailResponse planDetail;

  /**
   * Order matters: planType must be read before the cache key is built, and initView must create
   * the fragments before loadCachedPlan can call showPlanDetail.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follow_up_plan_detail);
    fuvId = getIntent().getStringExtra(EXTRA_FUVID);
    planType = getIntent().getIntExtra(EXTRA_TYPE, 1);
    userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_INFOS);
    fragments = new ArrayList<>();
    initView();
    // 优先加载本地缓存
    loadCachedPlan(fuvId);
    ((FollowUpDetailPresenter) mPresenter).loadPlanDetail(fuvId);
  }

  /**
   * 从Cache取对象数据
   */
  private void loadCachedPlan(String followupId) {
    // The key joins the class name, plan type and id; for example, type 1 and id abc give
    // com.cyvoto.doctor.ui.follow_up.follow_up_detail.FollowUpPlanDetailActivity_1_abc, so the
    // same id under another type is cached separately.
    String key = getClass().getName()+ "_" + planType + "_" +
        followupId;
    FollowupPlanDetailResponse data = (FollowupPlanDetailResponse) UserCache.get(key);
    if (data != null) {
      showPlanDetail(data);
    }
  }

  /**
   * 将对象缓存到Cache
   */
  private void cachePlan(FollowupPlanDetailResponse info, String followupId) {
    // Must build the same key as loadCachedPlan, or cached plans are never found again.
    String key = getClass().getName()+ "_" + planType +
        "_" + followupId;
    UserCache.put(key, info);
  }

  @Override
  public void initView() {
    mTablayout.addTab(mTablayout.newTab().setText(tabTitles[0]));
    mTablayout.addTab(mTablayout.newTab().setText(tabTitles[1]));
    mTablayout.addTab(mTablayout.newTab().setText(tabTitles[2]));
    adviceFragment = KeyValueFragment.newInstance(R.layout.item_key_value_horizonal, "");
    returnVisitedFragment = ReturnVisitedFragment.newInstance("", "");
    questionnaireFragment = KeyValueFragment.newInstance(R.layout.item_key_value_vertical, "");
    questionnaireFragment.setListener(this);
    patientEdusFragment = PatientEdusFragment.newInstance("", "");
    // The order here fixes each page's position, and instantiateItem casts by that position: 0
    // return visits, 1 advice, 2 questionnaires, 3 patient education.
    fragments.add(returnVisitedFragment);
    fragments.add(adviceFragment);
    fragments.add(questionnaireFragment);
    fragments.add(patientEdusFragment);
    pagerAdapter = new FollowUpPagerAdapter(getSupportFragmentManager());
    // A limit of 3 with four pages keeps every page attached once it is created, so updates from
    // showPlanDetail reach all of them.
    mViewpager.setOffscreenPageLimit(3);
    mViewpager.setAdapter(pagerAdapter);
    // setupWithViewPager takes the tab labels from the adapter's getPageTitle, which reads
    // tabTitles.
    mTablayout.setupWithViewPager(mViewpager);
    // 仅类型4显示保存按钮
    mTvAdd.setVisibility(planType == 4 ? View.VISIBLE : View.GONE);
  }

  public FollowUpDetailPresenter newPresenter() {
    return new FollowUpDetailPresenter();
  }

  @Override
  public void showPlanDetail(FollowupPlanDetailResponse response) {
    // Empty advice, questionnaire and education lists are skipped, which leaves what those
    // fragments showed before; return visits are passed on even when the list is empty.
    planDetail = response;
    if (response.getPlan() != null && response.getPlan().getAdvices() != null
        && response.getPlan().getAdvices().size() != 0) {
      adviceFragment.updateItems(response.getPlan().getAdvices());
    }
    if (response.getReturnVisits() != null ) {
      returnVisitedFragment.updateItems(response.getReturnVisits());
    }
    if (response.getQuestionnaires() != null && response.getQuestionnaires().size() != 0) {
      questionnaireFragment.updateItems(response.getQuestionnaires());
    }
    if (response.getPatientEdus() != null && response.getPatientEdus().size() != 0) {
      patientEdusFragment.showPatientEdus(response.getPatientEdus());
    }
    // A start date of 0 means none and hides the line; any other value is formatted as yyyy-MM-dd.
    if (response.getStartDate()!= 0) {
      mTvStartDate.setVisibility(View.VISIBLE);
      String tempText = "随访计划开始时间：" + TimeUtils.milliseconds2String(response.getStartDate(), "yyyy-MM-dd");
      mTvStartDate.setText(tempText);
    } else {
      mTvStartDate.setVisibility(View.GONE);
    }
    if (response.getPlan() != null && !TextUtils.isEmpty(response.getPlan().getName())) {
      String tempText = "使用模板：" + response.getPlan().getName();
      mTvUsedTemp.setText(tempText);
    }
    // 设置title名称
    String title = getIntent().getStringExtra(EXTRA_TITLE);
    // A non-empty EXTRA_TITLE wins; without one the plan name is used, and with neither the
    // toolbar title is left unchanged.
    if (!TextUtils.isEmpty(title) || response.getPlan() != null) {
      getToolbar().setMainTitle(
          TextUtils.isEmpty(title) ? response.getPlan().getName() : title);
    }
    // Runs for cached responses too, which writes the same object back under the same key.
    cachePlan(response, fuvId);
  }

  @Override
  public void onFinishSuccess() {
    // Both events are posted before the screen finishes; when the library screen is in select
    // mode, it is opened again with the plan under PARAM_OBJ.
    EventBus.getDefault().post(new FollowPlanLibEvent());
    EventBus.getDefault().post(new FuvManageEvent());
    if (MyFollowPlanLibActivity.selectMode) {
      Intent intent = new Intent(this, MyFollowPlanLibActivity.class);
      intent.putExtra("PARAM_OBJ", planDetail.getPlan());
      startActivity(intent);
    }
    finish();
  }

  class FollowUpPagerAdapter extends FragmentPagerAdapter {

    public FollowUpPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // May return a fragment restored by the FragmentManager instead of the one from getItem.
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      // Writing the fragment back keeps getItem, showPlanDetail and the typed fields all pointing
      // at the fragment the pager actually shows.
      fragments.set(position, fragment);
      if (position == 0) {
        returnVisitedFragment = (ReturnVisitedFragment) fragment;
      } else if (position == 1) {
        adviceFragment = (KeyValueFragment<AdviceKVInfo>) fragment;
      } else if (position == 2) {
        questionnaireFragment = (KeyValueFragment<QuestionnaireInfo>) fragment;
        // The listener is set on whichever questionnaire fragment instance is attached, so its
        // item clicks reach this activity.
        questionnaireFragment.setListener(FollowUpPlanDetailActivity.this);
      } else {
        patientEdusFragment = (PatientEdusFragment) fragment;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }
  }

  /**
   * 问卷条目点击
   */
  @Override
  public void itemClick(View itemView, QuestionnaireInfo object, int position) {
    ((FollowUpDetailPresenter) mPresenter).openDetailWebPage(this, object.getReferenceId());
  }

  /**
   * 保存到我的模板库
   */
  @OnClick(R.id.tv_add)
  public void addToMyTemp() {
    // Does nothing until a plan detail, cached or fetched, has been shown.
    if (planDetail != null && planDetail.getPlan() != null ) {
      ((FollowUpDetailPresenter) mPresenter).finishFollowUp(fuvId,
          planDetail.getPlan().getName());
    }
  }

  public static void startPlanDetail(
      Context context, int planType, UserInfo userInfo, String fuvId) {
    // Passes a null title, so the screen falls back to the plan name.
    startPlanDetail(context, planType, userInfo, fuvId, null);
  }

  public static void startPlanDetail(
      Context context, int planType, UserInfo userInfo, String fuvId, String title) {
    Intent intent = new Intent(context, FollowUpPlanDetailActivity.class);
    intent.putExtra(FollowUpPlanDetailActivity.EXTRA_TYPE, planType);
    // Optional extras are added only when present; without an id, fuvId is null in onCreate, while
    // the type is always put.
    if (userInfo != null) {
      intent.putExtra(FollowUpPlanDetailActivity.EXTRA_INFOS, userInfo);
    }
    if (!TextUtils.isEmpty(fuvId)) {
      intent.putExtra(FollowUpPlanDetailActivity.EXTRA_FUVID, fuvId);
    }
    if (!TextUtils.isEmpty(title)) {
      intent.putExtra(FollowUpPlanDetailActivity.EXTRA_TITLE, title);
    }
    context.startActivity(intent);
  }

}
