/*
 * Shows a follow-up group's statistics as scrollable tabs: a synthetic first page built from the
 * group's overall statistics, then one page per project. The group arrives through the arguments
 * set by newInstance; initView wires the ViewPager and TabLayout, then calls refreshGroup.
 * refreshGroup rebuilds pageInfos and fragments, reusing existing page fragments by position, and
 * notifies PlanPagerAdapter, which reads both lists. Tapping the group patient row opens the team
 * patient list for the current group's id.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.widget.CustomTextView;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvGroupDetialInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient.FuvTeamPatientListActivity;

import java.util.ArrayList;
import java.util.List;

public class FuvPlanFragment extends BaseFragment {

  /**
   * Argument key under which newInstance stores the serialized group and initView reads it back.
   */
  public static String bundleIdKey = "BUNDLE_ID";
  @BindView(R.id.fuv_tv_patientcount) CustomTextView mTvPatientcount;
  @BindView(R.id.fuv_tablayout) TabLayout mTablayout;
  @BindView(R.id.fuv_viewpager) ViewPager mViewpager;

  Unbinder unbinder;
  private FollowUpApi dataSource = new FollowUpApiImpl();
  private PlanPagerAdapter pagerAdapter;
  /**
   * Page fragments in tab order; refreshGroup rebuilds it and PlanPagerAdapter serves from it.
   */
  private List<FuvStatisticsDetailFragment> fragments = new ArrayList<>();
  private FuvGroupDetialInfo groupInfo;
  private List<FlupStatisticsDetailInfo> pageInfos = new ArrayList<>();

  public static FuvPlanFragment newInstance(FuvGroupDetialInfo group) {
    FuvPlanFragment fragment = new FuvPlanFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(bundleIdKey, group);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_fuv_plan, container, false);
  }

  /**
   * The adapter and tabs are wired before refreshGroup so its notifyDataSetChanged has an adapter
   * to update.
   */
  @Override public void initView() {
    FuvGroupDetialInfo detailInfo =
        (FuvGroupDetialInfo) getArguments().getSerializable(bundleIdKey);
    pagerAdapter = new PlanPagerAdapter(getChildFragmentManager());
    mViewpager.setAdapter(pagerAdapter);
    mTablayout.setupWithViewPager(mViewpager);
    mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    refreshGroup(detailInfo);

  }

  /**
   * Compares by reference: passing the same object does nothing, while an equal but distinct
   * object still refreshes.
   */
  public void updateGroup(FuvGroupDetialInfo group) {
    if (this.groupInfo != group) {
      refreshGroup(group);
    }
  }

  /**
   * Does nothing until refreshGroup has stored a group.
   */
  @OnClick(R.id.fuv_ly_grouppatient) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fuv_ly_grouppatient:
        if (groupInfo == null) {
          break;
        }
        FuvTeamPatientListActivity.start(getContext(), groupInfo.id);

        break;
    }
  }

  public void refreshGroup(final FuvGroupDetialInfo group) {
    // Skips everything when the group or its project list is null or the views are not bound,
    // leaving the previous pages in place.
    if (group == null || group.getProjects() == null || mTvPatientcount == null) {
      return;
    }
    List<FlupStatisticsDetailInfo> infoList = new ArrayList<>(group.getProjects());
    this.groupInfo = group;
    FlupStatisticsDetailInfo statisticsDetailInfo = new FlupStatisticsDetailInfo();
    statisticsDetailInfo.setStatistics(group.getStatistInfo());
    statisticsDetailInfo.setName("全部");
    statisticsDetailInfo.setLoaded(true);
    // Inserts into a copy of the group's project list. getPageTitle reads that same copy, so title
    // indices line up with the fragments.
    infoList.add(0, statisticsDetailInfo);
    pageInfos = infoList;
    // Reuses old fragments by position and creates new ones only for extra positions; old
    // fragments beyond the new size are dropped. Example: 4 pages before and a group with 2
    // projects gives 3 pages, reusing the first 3; 2 pages before and 4 projects gives 5, reusing
    // 2 and creating 3 with their indices.
    List<FuvStatisticsDetailFragment> lastFragments = new ArrayList<>(fragments);
    fragments.clear();
    for (int i = 0; i < infoList.size(); i++) {
      FuvStatisticsDetailFragment fragment;
      if (i < lastFragments.size()) {
        fragment = lastFragments.get(i);
        fragment.setDetailInfo(infoList.get(i));
      } else {
        fragment = FuvStatisticsDetailFragment.newInstance(infoList.get(i), i);
      }
      fragments.add(fragment);
    }
    // A zero patient count leaves the previous text unchanged.
    if (group.getPatientCount() != 0) {
      mTvPatientcount.setText("共" + group.getPatientCount() + "名患者");
    }
    // Because getItemPosition returns POSITION_NONE, this makes the pager re-query its pages and
    // titles.
    pagerAdapter.notifyDataSetChanged();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  class PlanPagerAdapter extends FragmentPagerAdapter {
    public PlanPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    /**
     * Reporting every item as changed makes ViewPager remove and re-add all pages on each
     * notifyDataSetChanged instead of keeping stale positions.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    /**
     * Positions beyond pageInfos get an empty title.
     */
    @Override public CharSequence getPageTitle(int position) {
      if (position < pageInfos.size()) {
        return pageInfos.get(position).getName();
      }
      return "";
    }
  }
}
