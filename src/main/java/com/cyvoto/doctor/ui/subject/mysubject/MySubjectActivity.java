/*
 * Hosts two list fragments in an IndexViewPager whose page is set from a radio group: each checked
 * change moves the pager to page 0 or 1 without animation. The fragments are built once in
 * initView and kept in a list that the pager adapter reads by position. Because of that, the page
 * order and the button order must stay in step. The apply button goes through DialogHelper's
 * certification check before it can open the custom application screen.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课题: two pages switched by the radio group, my applications (SubjectApplyFragment) and the
 * subjects I take part in (MySubjectFragment). The apply button starts a self-defined application.
 */
public class MySubjectActivity extends BaseActivity {

    @BindView(R.id.mysubject_ly_root)
    LinearLayout mLyRoot;
    @BindView(R.id.mysubject_rb_myapply)
    RadioButton mRbMyapply;
    @BindView(R.id.mysubject_rb_mysub)
    RadioButton mRbMysub;
    @BindView(R.id.mysubject_rg)
    RadioGroup mRg;
    @BindView(R.id.mysubject_vp)
    IndexViewPager mVp;

    /**
     * getItem and getCount read this list directly, so a new page here also needs a radio button
     * mapped to its index in the checked-change listener.
     */
    private List<Fragment> fragments;

    /**
     * Launches with a plain explicit Intent; no extras are passed, so the screen needs no input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MySubjectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_subject);
    }

    @Override
    public void initView() {
        setToolbarTitle("我的课题");
        // Page 0 is my applications, page 1 my subjects, in the order of the radio buttons.
        fragments = new ArrayList<>();
        fragments.add(new SubjectApplyFragment());
        fragments.add(new MySubjectFragment());
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every checked id other than the my-applications button maps to page 1; the false
                // argument switches pages without the scroll animation.
                mVp.setCurrentItem(checkedId == mRbMyapply.getId() ? 0 : 1, false);
            }
        });
        // Checking after the listener is attached sends the first selection through
        // onCheckedChanged, so page 0 is shown the same way a tap would show it; this fires only
        // if the button was not already checked.
        mRbMyapply.setChecked(true);
    }

    /**
     * Only a certified doctor may apply; the others get the certification prompt.
     */
    @OnClick(R.id.mysubject_tv_apply)
    public void onApplyTouch() {
        // SubjectApplyActivity opens in TYPE_CUSTOM mode only when checkDoctorCertified returns
        // false; a true result ends the click here.
        if (!DialogHelper.checkDoctorCertified(mContext)) {
            SubjectApplyActivity.start(this, SubjectApplyActivity.TYPE_CUSTOM);
        }
    }
}
