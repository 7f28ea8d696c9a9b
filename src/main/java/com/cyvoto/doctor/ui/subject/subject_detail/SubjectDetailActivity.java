/*
 * Shows one research subject in two tabs, a subject intro and a service intro, and lets the user
 * apply to join it. onCreate reads the subject ID from the intent, builds the pager and asks the
 * presenter to load. The presenter calls back showSubjectInfo, which stores the result, pushes it
 * into both fragments and refreshes them. A SubjectDetailStub posted on the EventBus reloads the
 * same ID. The pager adapter swaps its list entries for the fragment instances the manager
 * actually attaches, so later pushes reach the visible pages.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;
import com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.IndexViewPager;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课题详情
 */
public class SubjectDetailActivity extends BaseMvpActivity<SubjectDetailPresenter> implements SubjectDetailView{


    /**
     * Intent extra key for the subject ID. start writes it and onCreate reads it back.
     */
    public static  final String EXTRA_PARAM_ID = "PARAM_ID";

    @BindView(R.id.group_subject)
    RadioButton mGroupSubject;
    @BindView(R.id.group_service)
    RadioButton mGroupService;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewpager)
    IndexViewPager mViewpager;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    
    private String paramId;

    private List<Fragment> fragments;

    /**
     * Stays null until the first successful load, and both onClick and the pager adapter check it
     * before use.
     */
    private SubjectInfo subjectInfo;

    private SubjectIntroFragment subjectIntroFragment;

    private ServiceIntroFragment serviceIntroFragment;

    private SubjectDetailPagerAdapter pagerAdapter;

    public static void  start(Context context,String id){
        Intent intent = new Intent(context,SubjectDetailActivity.class);
        intent.putExtra(EXTRA_PARAM_ID,id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        // Paired with unregister in onDestroy, so onLoadEvent stays registered for the activity's
        // whole life, including while it is in the background.
        EventBus.getDefault().register(this);
        paramId = getIntent().getStringExtra(EXTRA_PARAM_ID);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadEvent(SubjectDetailStub event) {
      mPresenter.loadSubject(paramId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public SubjectDetailPresenter createPresenter() {
        return new SubjectDetailPresenter();
    }

    @Override
    public void initView() {

        // Position 0 is the subject intro and position 1 is the service intro. Both the radio
        // listener and instantiateItem rely on this order.
        fragments = new ArrayList<>();
        subjectIntroFragment = SubjectIntroFragment.newInstance("","");
        serviceIntroFragment = ServiceIntroFragment.newInstance("","");
        fragments.add(subjectIntroFragment);
        fragments.add(serviceIntroFragment);
        pagerAdapter = new SubjectDetailPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtils.e(radioGroup +"");
                // Any checked ID other than the subject button selects page 1. Passing false turns
                // off the scroll animation.
                if(i == mGroupSubject.getId()){
                    mViewpager.setCurrentItem(0, false);
                }else{
                    mViewpager.setCurrentItem(1, false);
                }
            }
        });

        // Called only after both fragments exist, because showSubjectInfo writes into both
        // fragment fields.
        mPresenter.loadSubject(paramId);
    }

    @OnClick(R.id.tv_apply)
    public void onClick() {
        // Apply opens only after subject data has loaded and when checkDoctorCertified returns
        // false. The subject name comes from that data.
        if(subjectInfo!=null && !DialogHelper.checkDoctorCertified(mContext))
            SubjectApplyActivity.start(this,1,paramId,subjectInfo.getName(), null);
    }

    @Override
    public void showSubjectInfo(SubjectInfo subjectInfo) {
        if(subjectInfo!=null){
            this.subjectInfo = subjectInfo;
            serviceIntroFragment.setSubjectInfo(subjectInfo);
            subjectIntroFragment.setSubjectInfo(subjectInfo);
            // setSubjectInfo only stores the data, and initView fills the views.
            // SubjectIntroFragment's initView returns early while its view is not yet created.
            subjectIntroFragment.initView();
            serviceIntroFragment.initView();
            setToolbarTitle(subjectInfo.getName());
            // The apply button shows only when getIsJoin() is 0, and any other value hides it.
            mTvApply.setVisibility(subjectInfo.getIsJoin()==0?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Keeps the list and fields pointing at the fragment instances the pager actually shows, so
     * the activity can push data into them directly.
     */
    class  SubjectDetailPagerAdapter  extends FragmentPagerAdapter{

        public SubjectDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position. After a state restore, the manager's existing instance is reused instead.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a restored fragment rather than the one in the list, so the list
            // entry and the field are replaced with it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            // Data loaded before this page was attached is handed to the new instance here.
            if (position == 0) {
                subjectIntroFragment = (SubjectIntroFragment) fragment;
                if (subjectInfo != null) subjectIntroFragment.setSubjectInfo(subjectInfo);
            } else {
                serviceIntroFragment = (ServiceIntroFragment) fragment;
                if (subjectInfo != null) serviceIntroFragment.setSubjectInfo(subjectInfo);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
