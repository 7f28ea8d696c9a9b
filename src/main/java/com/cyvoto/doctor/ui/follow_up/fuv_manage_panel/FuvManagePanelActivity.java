/*
 * Shows one follow-up group's control panel as two pages, a plan fragment (page 0) and a group
 * chat fragment (page 1), which two radio buttons switch inside a pager. start passes in a group
 * summary and the first page to show. initView first restores any group detail cached with Hawk so
 * the pages can be built at once, then requests fresh detail from the API. Each successful fetch
 * caches the detail and calls setupViewPager, which builds the pages the first time and afterwards
 * only pushes the new detail into the plan page. A FuvManageEvent posted on EventBus triggers
 * another fetch, and toolbar buttons open the group's to-do tasks and the group detail screen.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage_panel;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvGroupDetialInfo;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FollowGroupDetailActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_await_task.FuvAwaitTaskActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_plan.FuvPlanFragment;
import com.cyvoto.doctor.widget.IndexViewPager;
import com.hyphenate.chatuidemo.ui.ChatFragment;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随访群控制面板
 */
public class FuvManagePanelActivity extends BaseActivity {


    /**
     * Intent keys: EXTRA_INFO carries the Serializable FlupStatisticsDetailInfo and
     * EXTRA_CURRENT_ITEM the first page index (0 plan, 1 chat).
     */
    public static String EXTRA_INFO = "BUNDLE_INFO";
    public static String EXTRA_CURRENT_ITEM = "CurrentItem";
    @BindView(R.id.group_fuv)
    RadioButton mGroupFuv;
    @BindView(R.id.group_chat)
    RadioButton mGroupChat;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewpager)
    IndexViewPager mViewpager;

    /**
     * Group summary from the caller; its id keys both the Hawk cache and the detail request. The
     * invite screen builds one with only the id set.
     */
    private FlupStatisticsDetailInfo detailInfo;

    private FollowUpApi api = new FollowUpApiImpl();
    /**
     * Latest group detail, from the cache or the network; null until one of them supplies it, and
     * setupViewPager does nothing while it is null.
     */
    private FuvGroupDetialInfo groupDetail;
    private int currentItem = 0;
    private List<Fragment> fragments;
    /**
     * Non-null once the pages exist, so setupViewPager uses it to choose between building the
     * pages and updating them.
     */
    private FuvPlanFragment planFragment;

    public static void start(Context context, FlupStatisticsDetailInfo info, int currentItem) {
        Intent intent = new Intent(context, FuvManagePanelActivity.class);
        intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
        intent.putExtra(EXTRA_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuv_manage_panel);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {

        // A missing extra gives a null summary and page 0; with no summary no pages are built and
        // no request is sent.
        detailInfo = (FlupStatisticsDetailInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        currentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        if (detailInfo != null && detailInfo.getId() != null) {
            // Key is the prefix plus the id, e.g. id "42" gives "FuvManagePanelActivity_cache42",
            // the same key the fetch callback writes, so a panel opened before shows its last
            // detail before the network answers.
            groupDetail = (FuvGroupDetialInfo) Hawk.get("FuvManagePanelActivity_cache" + detailInfo.getId());
            setupViewPager();
        }
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_tiaozhuan);
        if (detailInfo != null && detailInfo.getCreateBy() != null) {
            // A to-do count above zero picks the highlighted to-do icon; setupViewPager re-checks
            // this against fresh statistics later.
            if(detailInfo.getStatistics().getTodoCount()>0)
            {
                getToolbar().setMainRightOtherDrawable(R.mipmap.icon_wodedaiban);
            }
            else {
                getToolbar().setMainRightOtherDrawable(R.mipmap.icon_daiban);
            }
            setToolbarTitle(detailInfo.getName());
        }
        // Registered here and unregistered in onDestroy, so refresh events only reach a live
        // panel.
        EventBus.getDefault().register(this);
        showLoading();
        fetchGroupDetail();
    }

    /**
     * MAIN thread mode keeps the refetch and its UI updates on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuvManageEvent(FuvManageEvent event) {
        fetchGroupDetail();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    FuvManagePagerAdapter pagerAdapter;

    /**
     * Needs both detail and bound views. On the first call it builds the two pages, adapter and
     * radio listener; later calls only refresh the plan page and the to-do icon.
     */
    private void setupViewPager() {
        if(groupDetail!=null&&mRadioGroup!=null) {
            if (planFragment == null) {
                fragments = new ArrayList<Fragment>();
                planFragment = FuvPlanFragment.newInstance(groupDetail);
                fragments.add(planFragment);
                fragments.add(ChatFragment.newInstance(2, groupDetail.getChatGroup(), 3, 12));
                pagerAdapter = new FuvManagePagerAdapter(getSupportFragmentManager());
                mViewpager.setAdapter(pagerAdapter);
                // Checking the chat button before the listener is attached keeps the radio state
                // in line with the start page without firing the listener; the pager is then moved
                // directly.
                if (currentItem == 1) {
                    mGroupChat.setChecked(true);
                }
                mViewpager.setCurrentItem(currentItem, false);
                ViewUtils.setViewVisible(mViewpager, true);
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // The plan button maps to page 0 and any other checked button to page 1,
                        // with no scroll animation.
                        if (i == mGroupFuv.getId()) {
                            mViewpager.setCurrentItem(0, false);
                        } else {
                            mViewpager.setCurrentItem(1, false);
                        }
                    }
                });
            } else {
                // Refreshes the existing plan page in place rather than rebuilding the adapter, so
                // the chat page keeps its state.
                planFragment.updateGroup(groupDetail);
            }
            // A null statistics object is treated like a zero count and shows the plain to-do
            // icon.
            if(groupDetail.getStatistInfo()!=null&&groupDetail.getStatistInfo().getTodoCount()>0)
            {
                getToolbar().setMainRightOtherDrawable(R.mipmap.icon_wodedaiban);
            }
            else {
                getToolbar().setMainRightOtherDrawable(R.mipmap.icon_daiban);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asynchronous fetch of the group detail; results arrive through the callback, which hides the
     * loading view on both outcomes.
     */
    void fetchGroupDetail() {
        if (detailInfo != null) {
            api.getFuvGroupDetail(detailInfo.getId(), new TypedCallback<FuvGroupDetialInfo>() {
                @Override
                public void onSuccess(FuvGroupDetialInfo fuvDetailInfo, String status, String message) {
                    hideLoading();
                    FuvManagePanelActivity.this.groupDetail = fuvDetailInfo;
                    if (FuvManagePanelActivity.this.groupDetail != null) {
                        setToolbarTitle(FuvManagePanelActivity.this.groupDetail.getName());
                        // The detail is cached before setupViewPager so the next opening of this
                        // group can build its pages from the cache.
                        Hawk.put("FuvManagePanelActivity_cache" + FuvManagePanelActivity.this.groupDetail.id, FuvManagePanelActivity.this.groupDetail);
                        setupViewPager();
                    }


                }

                @Override
                public void onFailed(String code, String type, String msg) {
                    hideLoading();
                    // On failure the cached or empty state stays as it was; only the server
                    // message is shown.
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Serves pages from the activity's fragments list, so that list must be filled before the
     * adapter is set.
     */
    class FuvManagePagerAdapter extends FragmentPagerAdapter {

        public FuvManagePagerAdapter(FragmentManager fm) {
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
            // Puts the instance actually shown into the list and planFragment, so later
            // updateGroup calls reach the visible plan page rather than one created by getItem.
            fragments.set(position, fragment);
            if (fragment instanceof FuvPlanFragment) {
                planFragment = (FuvPlanFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages once built, since the list gets two entries and instantiateItem only
            // replaces them.
            return fragments.size();
        }
    }

    @Override
    public void onRightOtherClickListener(View view) {
        super.onRightOtherClickListener(view);
        // Opens the to-do tasks of this group by its id.
        FuvAwaitTaskActivity.startActivity(this, detailInfo.getId());
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // Opens the group detail screen for this id at page 0.
        FollowGroupDetailActivity.start(mContext, detailInfo.getId(), 0);
    }
}
