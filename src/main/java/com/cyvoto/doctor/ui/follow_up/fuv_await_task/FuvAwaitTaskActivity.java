/*
 * Shows follow-up tasks on two pager pages, pending first and ignored second, each a
 * FuvAwaitTaskFragment built with the same id and a type code of 1 or 2. The fragments report
 * their totals through EventBus CountEvents, which update the shared count object and the toolbar
 * title for the visible page. Tapping the title builds a popup on first use that switches pages
 * and swaps the title's arrow icon while it is shown. The toolbar's right action exists only on
 * the ignored page, where it asks that fragment to confirm clearing all items.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.FuvTobeCount;
import com.cyvoto.doctor.widget.IndexViewPager;
import com.cyvoto.doctor.widget.customview.FuvTaskPopup;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随访待办任务页面，包含待办和忽略两个列表
 */
public class FuvAwaitTaskActivity extends BaseActivity implements FuvTaskPopup.FuvPopupListener {

    /**
     * Intent key for the id that startActivity writes and onCreate reads and passes to both
     * fragments.
     */
    public static final  String        EXTRA_PARAM_ID     = "PARAM_ID";
    @BindView(R.id.view_flag)
    View mViewFlag;
    @BindView(R.id.viewpager)
    IndexViewPager               mViewpager;
    private String                     paramId;
    private List<Fragment>             fragments;
    private FuvAwaitTaskPagerAdapter   pagerAdapter;
    private FuvTaskPopup               titlePopup;
    private FuvTobeCount tobeCount;
    /**
     * Set in onCreate, then overwritten in instantiateItem with the instances the pager actually
     * shows; after recreation these can be fragments restored by the FragmentManager rather than
     * the new ones.
     */
    FuvAwaitTaskFragment waitFragment, ignoreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuv_await_task);
        // Registered here and unregistered in onDestroy, so count events reach only a live
        // activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setToolbarTitle("待办任务");

        paramId = getIntent().getStringExtra(EXTRA_PARAM_ID);
        fragments = new ArrayList<>();
        tobeCount = new FuvTobeCount();
        // Codes 1 and 2 are the same values that onCountEvent and onTabSelected test.
        waitFragment = FuvAwaitTaskFragment.newInstance(paramId, 1);// 待办
        ignoreFragment = FuvAwaitTaskFragment.newInstance(paramId, 2);// 忽略
        fragments.add(waitFragment);
        fragments.add(ignoreFragment);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountEvent(CountEvent event) {
        LogUtils.e("tag---收到总数", event + "");
        // Type 1 sets the pending count and any other type sets the ignored count; the title is
        // then rebuilt for whichever page is current, even when the event was for the other page.
        if (event.type == 1)
            tobeCount.setWait(event.count);
        else
            tobeCount.setIgnore(event.count);
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMainTitleClickListener(View v) {
        super.onMainTitleClickListener(v);
        LogUtils.e("tag----count", tobeCount + "");
        // The popup is built on the first title tap and kept; it is registered as a page change
        // listener, so it receives page changes from the pager.
        if (titlePopup == null) {
            titlePopup = new FuvTaskPopup(this, tobeCount);
            titlePopup.setListener(this);
            mViewpager.addOnPageChangeListener(titlePopup);
            pagerAdapter.notifyDataSetChanged();
        }
        titlePopup.showAt(mViewFlag);
    }

    @Override
    public void onRightIconClickListener(View v) {
        // Clearing applies only on page 1, the ignored list; on page 0 the tap does nothing.
        if (mViewpager.getCurrentItem() == 1) {
            ignoreFragment.confirmClearAll();
        }
    }

    @Override
    public void initView() {
        getToolbar().setMainTitleRightText("清空");
        getToolbar().setMainTitleRightColor(ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
        getToolbar().isShowRightIcon(false);//初始在待办页，隐藏右图标

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_xiala, null);
        // setCompoundDrawables needs bounds already set, so each icon gets its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getToolbar().getMainTitle().setCompoundDrawables(null, null, drawable, null);
        getToolbar().getMainTitle().setCompoundDrawablePadding(ConvertUtils.dp2px(5.0F));

        pagerAdapter = new FuvAwaitTaskPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTitle();
                // Page 0 is the pending list, so the right action is hidden there and shown on
                // page 1.
                getToolbar().isShowRightIcon(position != 0);// 待办tab,不显示右图标
            }
        });
    }

    private void updateTitle() {
        // A zero count drops the parentheses: 0 pending gives the bare title, and 4 gives the
        // title followed by (4).
        if (mViewpager.getCurrentItem() == 0) {
            setToolbarTitle("待办任务" + (tobeCount.getWait() == 0 ? "" : "(" + tobeCount.getWait() + ")"));
        } else {
            setToolbarTitle("忽略" + (tobeCount.getIgnore() == 0 ? "" : "(" + tobeCount.getIgnore() + ")"));
        }
    }

    @Override
    public void onTabSelected(int type) {
        if (type == 1) {//待办
            // Switches without animation; any type other than 1 selects the ignored page.
            mViewpager.setCurrentItem(0, false);
        } else {//忽略
            mViewpager.setCurrentItem(1, false);
        }
        titlePopup.dismiss();
    }

    @Override
    public void onShown(PopupWindow popupWindow) {
        // The arrow icon swaps here while the popup is open and reverts in onDismissed when it
        // closes.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_zhedie, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getToolbar().getMainTitle().setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onDismissed(PopupWindow popupWindow) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_xiala, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getToolbar().getMainTitle().setCompoundDrawables(null, null, drawable, null);
    }

    class FuvAwaitTaskPagerAdapter extends FragmentPagerAdapter {
        public FuvAwaitTaskPagerAdapter(FragmentManager fm) {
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
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) waitFragment = (FuvAwaitTaskFragment) item;
            else ignoreFragment = (FuvAwaitTaskFragment) item;
            return item;
        }
    }

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, FuvAwaitTaskActivity.class);
        intent.putExtra(EXTRA_PARAM_ID, id);
        context.startActivity(intent);
    }
}
