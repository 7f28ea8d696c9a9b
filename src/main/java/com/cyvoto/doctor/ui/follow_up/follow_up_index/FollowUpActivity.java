/*
 * Hosts a screen with two tabbed pages: a statistics page and a pending-items page. onCreate
 * inflates the layout, binds the views and creates the fragment list, then calls initView.
 * initView builds both fragments and registers them with a pager adapter. The adapter reads the
 * activity's fragments list and tabTitles array by the same index, so page order and titles stay
 * paired. The toolbar's right-side text opens the follow-up plan library screen.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check.AWaitCheckFragment;
import com.cyvoto.doctor.ui.follow_up.follow_up_index.data_statistics.DataStatisticsFragment;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访页
 */
public class FollowUpActivity extends BaseActivity {

    private DataStatisticsFragment dataStatisticsFragment;
    private AWaitCheckFragment awaitCheckFragment;
    /**
     * Filled in initView in the same order as tabTitles, and the adapter indexes both by position,
     * so the two must keep the same length and order.
     */
    private List<Fragment> fragments;
    private FollowUpPagerAdapter pagerAdapter;
    private String[] tabTitles = {"数据统计", "待查看"};

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.title_activity_follow_up);

        // Must exist before initView runs, because initView adds the pages to it.
        fragments = new ArrayList<>();
        initView();
    }

    @Override public void initView() {
        //数据统计
        dataStatisticsFragment = DataStatisticsFragment.newInstance("", "");
        //待查看
        awaitCheckFragment = AWaitCheckFragment.newInstance("", "");
        //添加fragment
        fragments.add(dataStatisticsFragment);
        fragments.add(awaitCheckFragment);
        //添加tab
        mTablayout.addTab(mTablayout.newTab().setText(tabTitles[0]));
        mTablayout.addTab(mTablayout.newTab().setText((tabTitles[1])));

        //init adapter
        pagerAdapter = new FollowUpPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        // setupWithViewPager fills the tab strip from the adapter's getPageTitle, so the titles
        // shown come from tabTitles through the adapter.
        mTablayout.setupWithViewPager(mViewpager);

        getToolbar().setMainTitleRightText("随访设置");
        getToolbar().setMainTitleRightColor(
                ResourcesCompat.getColor(getResources(), R.color.blue, null));
    }

    /**
     * Tapping the toolbar's right text opens the plan library with a null user argument.
     */
    @Override public void onRightIconClickListener(View view) {
        MyFollowPlanLibActivity.startWithUser(this, null);
    }

    class FollowUpPagerAdapter extends FragmentPagerAdapter {

        public FollowUpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instance built in initView; FragmentPagerAdapter only asks for an item when
         * no fragment for that position is attached yet.
         */
        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        /**
         * Position 0 gives the statistics title and position 1 the pending title, matching the
         * order of the fragments list.
         */
        @Override public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
