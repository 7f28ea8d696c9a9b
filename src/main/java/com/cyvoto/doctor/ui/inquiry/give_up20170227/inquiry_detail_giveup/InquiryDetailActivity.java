/*
 * Shows the detail of one inquiry task as a tabbed pager. start() puts a DoctorTaskInfo into the
 * intent under EXTRA_TASK_INFO. onCreate reads it back, sets the toolbar title to the patient's
 * name and calls initView. initView fills the fragments list, gives InquiryPagerAdapter to the
 * ViewPager and links the TabLayout to it. The adapter reads the fragments list and the titles
 * array, so initView fills the list and sets titles before the pager is used.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record.MedicalRecordFragment;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊详情
 */
public class InquiryDetailActivity extends BaseActivity {

    /**
     * Pages served by InquiryPagerAdapter; getCount is this list's size, so pages come only from
     * what initView adds here.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private InquiryPagerAdapter pagerAdapter;
    /**
     * Intent key under which start() stores the task and onCreate reads it back.
     */
    public static final String EXTRA_TASK_INFO = "PARAM1";

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private DoctorTaskInfo taskInfo;

    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the task extra the method logs and returns before setContentView, so no views
        // are bound and initView does not run.
        if (!getIntent().hasExtra(EXTRA_TASK_INFO)) {
            LogUtils.e("----->>>", "需要传参DoctorTaskInfo");
            return;
        }

        setContentView(R.layout.activity_inquiry_detail);
        ButterKnife.bind(this);

        // The views are bound first because initView, called next, needs both this task and the
        // bound pager and tabs.
        taskInfo = (DoctorTaskInfo) getIntent().getSerializableExtra(EXTRA_TASK_INFO);
        setToolbarTitle(taskInfo.getPatient().getName());
        initView();
    }

    @Override
    public void initView() {
        getToolbar().isShowRightIcon(true);
        getToolbar().setMainTitleRightDrawable(R.mipmap.ico_my_service);

        pagerAdapter = new InquiryPagerAdapter(getSupportFragmentManager());

        // The patient-record page gets the task's bizId and the patient's uid, which
        // MedicalRecordFragment stores as its first and second arguments.
        fragments.add(MedicalRecordFragment.newInstance(taskInfo.getBizId(), taskInfo.getPatient().getUid()));
        fragments.add(com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.follow_up_plan.FollowUpPlanFragment.newInstance("", ""));
        getIntent().getStringExtra("userId");

        mViewpager.setAdapter(pagerAdapter);

        titles = new String[]{"患者资料", "随访计划", "问诊沟通"};
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[2]));
        mTabLayout.setupWithViewPager(mViewpager);

        //缓存两个界面
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onRightIconClickListener(View v) {
        LogUtils.e("tag--->>>", "设置点击事件");
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onMainTitleClickListener(View view) {
        super.onMainTitleClickListener(view);

        ViewPagerActivity.startActivity(this, null, 0);
    }

    /**
     * Serves pages straight from the activity's fragments list and titles array.
     * FragmentPagerAdapter keeps each fragment it creates in the FragmentManager, so getItem is
     * asked for a position only the first time that page is needed.
     */
    class InquiryPagerAdapter extends FragmentPagerAdapter {
        public InquiryPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * 进入问诊详情activity
     */
    public static void start(Context context, DoctorTaskInfo task) {
        // The task goes in as an extra that onCreate reads back with getSerializableExtra and
        // casts to DoctorTaskInfo.
        Intent intent = new Intent(context, InquiryDetailActivity.class);
        intent.putExtra(EXTRA_TASK_INFO, task);
        context.startActivity(intent);
    }

}
