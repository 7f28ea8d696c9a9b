/*
 * Shows one MDT consultation in two pages, a consultation-dynamic page and a group chat, and keeps
 * a radio group and a view pager in step in both directions. onCreate reads the id from the intent
 * and asks MdtDetailPresenter to load the detail. Only when the presenter passes a non-null detail
 * to showDetail does initView build the fragments, the adapter and the listeners. Back presses,
 * the toolbar's right icon and the pager adapter all read the shared detailInfo, fragments and
 * chatFragment fields. The static starters put the id and the start page (0 or 1) into the intent.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic.ConsultationDynamicFragment;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member.MdtTeamMemberActivity;
import com.cyvoto.doctor.widget.IndexViewPager;
import com.hyphenate.chatuidemo.ui.ChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * mdt详情页面
 *
 * @see ConsultationDynamicFragment
 * @see ChatFragment
 */
public class MdtDetailActivity extends BaseMvpActivity implements MdtDetailView {

    /**
     * Intent key for the consultation id, read in onCreate and put only when the id is non-empty.
     */
    public static final String EXTRA_ID             = "PARAM_ID";
    /**
     * Intent key for the first page: 1 opens the chat page and checks its radio, and any other
     * value goes straight to setCurrentItem.
     */
    public static final String EXTRA_CHECK_POSITION = "PARAM_CHECK_POSITION";

    /**
     * Id from the intent, used both for loading and as the suffix of the UserCache key in
     * showDetail.
     */
    String mdtId;

    @BindView(R.id.viewpager)
    IndexViewPager  mViewpager;
    @BindView(R.id.radio_group)
    RadioGroup      mRadioGroup;
    @BindView(R.id.group_chat)
    RadioButton     mGroupChat;
    @BindView(R.id.group_huizhen)
    RadioButton     mGroupDdt;
    /**
     * Stays null until showDetail receives a detail, and until then back press and the right icon
     * behave differently.
     */
    private MdtDetailInfo    detailInfo;
    /**
     * Index 0 is the consultation page and index 1 is the chat page; the adapter and the
     * radio-to-page mapping both rely on this order.
     */
    private List<Fragment>   fragments;
    DetailPagerAdapter pagerAdapter;
    ConsultationDynamicFragment consultationFragment;
    ChatFragment                chatFragment;

    @Override
    public BasePresenter createPresenter() {
        // onCreate casts mPresenter to MdtDetailPresenter, so this must keep returning that type.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdt_detail);
        ButterKnife.bind(this);

        mdtId = getIntent().getStringExtra(EXTRA_ID);
        // With an empty id nothing is loaded, so initView never runs and the pager stays without
        // an adapter.
        if (!TextUtils.isEmpty(mdtId)) {
            ((MdtDetailPresenter) mPresenter).loadDetail(mdtId);
        }
    }

    public MdtDetailPresenter newPresenter() {
        return new MdtDetailPresenter();
    }


    @Override
    public void initView() {

        // Depends on detailInfo being set, which is why only showDetail calls initView.
        setToolbarTitle(detailInfo.getPatient().getName() + "的会诊");

        fragments = new ArrayList<>();
        consultationFragment = ConsultationDynamicFragment.newInstance(detailInfo.getId(), 2);
        chatFragment = ChatFragment.newInstance(2, detailInfo.getChatGroup(), 2, 12, detailInfo.getId());
        fragments.add(consultationFragment);
        fragments.add(chatFragment);

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        // With just two pages, a limit of 1 keeps both fragments alive while the user switches
        // between them.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setPagingEnabled(true);

        getToolbar().isShowRightIcon(true);
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_tiaozhuan);

        // Both listeners are attached after this jump, so neither the radio change nor the page
        // change here goes through a listener; the chat radio is checked by hand to match page 1.
        int position = getIntent().getIntExtra(EXTRA_CHECK_POSITION, 0);
        if (position == 1) {
            mGroupChat.setChecked(true);
        }
        mViewpager.setCurrentItem(position, false);
        ViewUtils.setViewVisible(mViewpager, true);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than the chat button maps to page 0.
                if (checkedId == R.id.group_chat) {
                    mViewpager.setCurrentItem(1, false);
                } else {
                    mViewpager.setCurrentItem(0, false);
                }
            }
        });
        // Mirrors swipes back onto the radios, so both controls always name the same page.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Positions other than 0 and 1 leave the radios unchanged.
     */
    private void updatePageSelection(int position) {
        if (position == 0) {
            mGroupDdt.setChecked(true);
            mGroupChat.setChecked(false);
        } else if (position == 1) {
            mGroupDdt.setChecked(false);
            mGroupChat.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Before the detail loads the activity closes normally; afterwards the chat fragment
        // handles back, and if there is no chat fragment the press is dropped.
        if (detailInfo == null) {
            super.onBackPressed();
        } else if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
    }

    @Override
    public void onRightIconClickListener(View view) {
        // Clicks made before the detail has loaded are ignored.
        if (detailInfo != null) {
            MdtTeamMemberActivity.start(this, detailInfo);
        }
    }

    @Override
    public void showDetail(MdtDetailInfo detail) {
        this.detailInfo = detail;
        if (this.detailInfo != null) {
            // Cache key is the class name, "_" and the id, e.g.
            // "com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity_42" for id "42". Every
            // non-null detail reruns initView, rebuilding the fragments and adapter; a null detail
            // clears detailInfo and leaves the screen unchanged.
            UserCache.put(getClass().getName() + "_" + mdtId, detail);
            initView();
        }
    }

    /**
     * This click handler is empty; page switching for this button comes from the checked-change
     * listener set in initView.
     */
    @OnClick(R.id.group_chat)
    public void onViewClicked() {

    }


    class DetailPagerAdapter extends FragmentPagerAdapter {

        DetailPagerAdapter(FragmentManager fm) {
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
            // After recreation the FragmentManager can hand back restored fragments, and writing
            // them into the list and fields makes back presses reach the chat that is actually on
            // screen.
            fragments.set(position, fragment);
            if (fragment instanceof ChatFragment) {
                chatFragment = (ChatFragment) fragment;
            } else if (fragment instanceof ConsultationDynamicFragment) {
                consultationFragment = (ConsultationDynamicFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two once initView has filled the list.
            return fragments.size();
        }
    }

    public static void start(Context context, String id) {
        // Opens on the consultation page (position 0).
        startAtPosition(context, id, 0);
    }

    public static void startAtPosition(Context context, String id, int fragmentPosition) {
        Intent intent = new Intent(context, MdtDetailActivity.class);
        // If the id is empty it is left out, and onCreate then skips loading.
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_ID, id);
        }
        intent.putExtra(EXTRA_CHECK_POSITION, fragmentPosition);
        context.startActivity(intent);
    }

    public static void startNewTask(Context context, String id, int fragmentPosition) {
        Intent intent = new Intent(context, MdtDetailActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_ID, id);
        }
        intent.putExtra(EXTRA_CHECK_POSITION, fragmentPosition);
        // Lets the screen start from a context that is not an activity, as Android requires a new
        // task for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
