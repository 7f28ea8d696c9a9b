/*
 * Shows follow-up statistics as swipeable pages, one per FollowupStatistics item. A header above
 * the pages shows the current item's name and its completed and incomplete counts. The presenter's
 * loadStatistics ends in showStatistics or showEmpty. showStatistics rebuilds two parallel lists
 * (page views and statistics), refreshes the adapter and binds the current page. Swipes and arrow
 * taps also go through bindPage, which fills the header and updates the arrows. A PlanEndedEvent
 * on the event bus triggers a reload, and tapping a count opens the patient list for the current
 * item.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.data_statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.FollowupStatistics;
import com.cyvoto.doctor.ui.follow_up.end_follow_up_plan.PlanEndedEvent;
import com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list.PatientListActivity;
import com.cyvoto.doctor.widget.FollowUpCircleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统计图
 */
public class DataStatisticsFragment extends BaseMvpFragment<DataStatisticsView, DataStatisticsPresenter> implements DataStatisticsView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; they stay null when the fragment was created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_normal_count)
    TextView mTvNormalCount;
    @BindView(R.id.btn_normal_count)
    TextView mBtnNormalCount;
    @BindView(R.id.tv_unfeedback_count)
    TextView mTvUnfeedbackCount;
    @BindView(R.id.btn_unfeedback_count)
    TextView mBtnUnfeedbackCount;
    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    private StatisticsPagerAdapter mPagerAdapter;
    /**
     * mPageViews and mStatistics run in parallel: page view i shows statistics i. showStatistics
     * refills both from the same list so their sizes match.
     */
    private List<View> mPageViews;
    private List<FollowupStatistics> mStatistics;


    @Override
    public DataStatisticsPresenter createPresenter() {
        return newPresenter();
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DataStatisticsFragment.
     */
    public static DataStatisticsFragment newInstance(String param1, String param2) {
        DataStatisticsFragment fragment = new DataStatisticsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DataStatisticsFragment() {
        // Required empty public constructor
    }
    public DataStatisticsPresenter newPresenter() {
        return new DataStatisticsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The lists are created before any view exists, so the adapter's getCount and the click
        // handlers see an empty list, not null.
        mPageViews = new ArrayList<>();
        mStatistics = new ArrayList<>();
        // Paired with the unregister in onDestroy, so the bus no longer delivers events to this
        // fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the reload and the view updates it causes happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(PlanEndedEvent event){
        mPresenter.loadStatistics();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_data_statistics, container, false);
    }

    @Override
    public void initView() {
        mPagerAdapter = new StatisticsPagerAdapter();
        mViewpager.setAdapter(mPagerAdapter);
        // Each page change rebinds the shared header and arrows to the newly selected item.
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                bindPage(position);
            }
        });
        mPresenter.loadStatistics();
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last. For example, with 3
     * pages, item 0 shows only the right arrow, item 1 shows both, and item 2 shows only the left.
     */
    private void updateArrows() {
        if(mPageViews.size() == 0) {
            mTvLeft.setVisibility(View.INVISIBLE);
            mTvRight.setVisibility(View.INVISIBLE);
        }
        int currentItem = mViewpager.getCurrentItem();
        if(currentItem == 0) {
            mTvLeft.setVisibility(View.INVISIBLE);
        } else {
            mTvLeft.setVisibility(View.VISIBLE);
        }
        if(currentItem < mPageViews.size() - 1) {
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records an analytics event through the host activity, but only when the host is a
        // BaseActivity and the fragment becomes visible.
        if(isVisibleToUser) {
            if(getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).setUmengEvent("MDTSFSJTJ");
            }
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // The arrows are hidden at the edges, and ViewPager clamps an index that is out of
                // range.
                mViewpager.setCurrentItem(mViewpager.getCurrentItem() - 1, true);
                break;
            case R.id.tv_right:
                mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1, true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.layout_normal, R.id.layout_unfeedback})
    public void toPatientList(View view) {
        // With no pages loaded, there is no current item to index.
        if(mPageViews.size() == 0)
            return;
        // The current page index doubles as the index into mStatistics, because the two lists are
        // parallel.
        FollowupStatistics statistics = mStatistics.get(mViewpager.getCurrentItem());
        if(statistics == null)
            return;
        switch (view.getId()) {
            case R.id.layout_normal:
                // A zero count means nothing to list, so the tap is ignored. The list is opened
                // with 1 for the completed count and 0 for the incomplete count below.
                if(statistics.getComplete() != 0) { //已填写
                    PatientListActivity.start(getContext(), statistics.getId(), 1);
                }
                break;
            case R.id.layout_unfeedback:
                if(statistics.getIncomplete() != 0) { //未填写
                    PatientListActivity.start(getContext(), statistics.getId(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showStatistics(List<FollowupStatistics> statistics) {
        // On null or empty input only visibility changes; the old lists keep their previous
        // contents.
        if(statistics == null || statistics.size() == 0) {
            ViewUtils.setViewVisible(mDataLayout, false);
            ViewUtils.setViewVisible(mTvEmpty, true);
        } else {
            ViewUtils.setViewVisible(mDataLayout, true);
            ViewUtils.setViewVisible(mTvEmpty, false);

            mStatistics.clear();
            mStatistics.addAll(statistics);
            mPageViews.clear();
            // One page view is inflated per item, so 3 statistics give 3 pages, each filled lazily
            // by bindPage.
            for (int i = 0; i < statistics.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_data_statistics_layout, mViewpager, false);
                mPageViews.add(view);
            }
            // onPageSelected may not fire after a reload, so the header and arrows are bound from
            // the current page here.
            mPagerAdapter.notifyDataSetChanged();
            // If the current item is 2 after a reload of 3 items, page 2's view and statistics
            // fill the header.
            bindPage(mViewpager.getCurrentItem());
        }
    }

    @Override
    public void showEmpty() {
        ViewUtils.setViewVisible(mDataLayout, false);
        ViewUtils.setViewVisible(mTvEmpty, true);
    }


    /**
     * Fills the page's circle and total, and the shared header, for one position. It then
     * refreshes the arrows, so every rebind keeps them in step.
     */
    private void bindPage(int position) {
        View view = mPageViews.get(position);
        FollowUpCircleView circle = (FollowUpCircleView) view.findViewById(R.id.circle_view);
        TextView sumText = (TextView) view.findViewById(R.id.tv_sum);

        FollowupStatistics statistics = mStatistics.get(position);
        // The circle is only given counts while its two counts sum to zero, so selecting a page
        // again does not reset a circle already filled.
        if ((circle.getNormalCount() + circle.getUnFeedBack()) == 0) {
            circle.setCounts(statistics.getComplete(), statistics.getIncomplete());
        }

        mTvTitle.setText(statistics.getName() + "  (近半年)");
        mTvNormalCount.setText(statistics.getComplete() + "");
        mTvUnfeedbackCount.setText(statistics.getIncomplete() + "");
        // The total under the circle is completed plus incomplete; for example, 4 and 6 show 10.
        int sum = statistics.getComplete() + statistics.getIncomplete();
        sumText.setText(sum + "");

        updateArrows();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the view returned by the base class, so the bound fields exist
        // once this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Serves the prebuilt views in mPageViews directly; it inflates nothing itself.
     */
    class StatisticsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so identity comparison
            // is enough.
            return view == object;
        }

        // Page views are replaced on every reload, so every page is recreated
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added and returned, which lets isViewFromObject match it
            // and destroyItem remove it.
            container.addView(mPageViews.get(position));

            return mPageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
