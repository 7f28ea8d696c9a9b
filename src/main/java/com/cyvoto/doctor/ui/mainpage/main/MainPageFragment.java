/*
 * Runs the doctor's home page: initView builds a list whose header comes from HeaderViewHolder and
 * whose rows come from MainTaskAdapter wrapped in LoadMoreAdapter, then shows any home page
 * response cached in Hawk. HomePagePresenter does the loading: lazyLoad, pull-to-refresh,
 * refreshWhenVisible and onTaskRemoved ask for the first page, onLoadMore asks for the next, and
 * results come back through showHomeContent and showHomePage. Task taps are routed by event type
 * to other screens, and a MainPageStub event from EventBus redraws the header's shortcut list.
 * Every presenter call casts mPresenter, so createPresenter must keep returning a
 * HomePagePresenter.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.HomePageResponse;
import com.cyvoto.doctor.model.pojo.HomePageTaskItemInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.common.banner.BannerJumpHelper;
import com.cyvoto.doctor.ui.follow_up.fuv_pick_patient.FuvPatientListActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyCardActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyInformationActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.ui.nccn.NccnIndexActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.banner.listener.OnBannerClickListener;
import com.blankj.utilcode.utils.LogUtils;
import com.zbar.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainPageFragment extends BaseFragment2 implements LoadMoreAdapter.LoadMoreListener, CustomToolbar.ToolbarClickListener, MainTaskAdapter.TaskItemListener, HomePageView, OnBannerClickListener {
    private final int requestCode = 200;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Wraps taskAdapter to add a load-more footer; the footer is hidden whenever a load ends,
     * fails or has nothing more to load.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private MainTaskAdapter taskAdapter;
    /**
     * The banners last shown; showHomePage compares against them by text and onBannerClick indexes
     * into them.
     */
    private List<BannerInfo> bannerList;
    /**
     * Backing list shared with MainTaskAdapter: refreshes clear it and further pages append to it.
     */
    private List<HomePageTaskItemInfo> taskList;
    private List<MoreItemInfo> moreItemList;
    HeaderViewHolder headerViewHolder;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;


    public MainPageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainPageFragment.
     */
    public static MainPageFragment newInstance(String param1, String param2) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life, including before its view is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Delivered on the main thread when the shortcuts or their new marks change (MoreActivity's
     * save, a first tap on a new entry): the header's grid is refilled and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMoreItems(MainPageStub mainPageStub) {
        // Uses moreItemList and headerViewHolder, both created in initView, so it depends on
        // initView having run before an event arrives.
        moreItemList.clear();
        MoreDataManager.getInstance().getMoreList();
        headerViewHolder.mRecyclerview.getAdapter().notifyDataSetChanged();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_page, container, false);
    }

    @Override
    public void initView() {
        bannerList = new ArrayList<>();
        taskList = new ArrayList<>();
        moreItemList = new ArrayList<>();
        mToolbar.setMainTitle(getString(R.string.home_main_page));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built before taskAdapter because its root view is handed to MainTaskAdapter;
        // mRecyclerView serves only as the inflation parent.
        headerViewHolder = new HeaderViewHolder(getActivity(), mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setAutoMeasureEnabled(true);
        taskAdapter = new MainTaskAdapter(taskList, this, headerViewHolder.getRootView());
        loadMoreAdapter = new LoadMoreAdapter(getContext(), taskAdapter);
        loadMoreAdapter.setOnLoadListener(this);
        // The footer starts hidden and appears only when the presenter calls showLoadMore.
        loadMoreAdapter.hideLoadMoreView();
        mRecyclerView.setAdapter(loadMoreAdapter);
        headerViewHolder.bannerView.setImageLoader(new BannerImageLoader());
        headerViewHolder.bannerView.setDelayTime(10000);
        headerViewHolder.bannerView.setOnBannerClickListener(this);
        // Together with setHorizontalMoveView, this keeps a sideways swipe on the banner from
        // being taken as a pull-to-refresh.
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setHorizontalMoveView(headerViewHolder.bannerView);
        // A pull asks for the first page (true); closeRefresh is the view callback that then stops
        // the refresh header.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((HomePagePresenter) mPresenter).loadHomePage(true);
            }
        });
        mToolbar.setListener(this);
        mToolbar.isShowRightIcon(true);
        mToolbar.isShowLeftIcon(true);
        mToolbar.setMainTitleRightDrawable(R.mipmap.icon_sys);
        mToolbar.setMainTitleLeftDrawable(R.mipmap.icon_ewm);

        // Shows the response cached under LOCAL_DATA_HOME_PAGE straight away; with no cache the
        // header stays as initView built it.
        HomePageResponse data = (HomePageResponse) com.orhanobut.hawk.Hawk.get("LOCAL_DATA_HOME_PAGE");
        if (data != null) {
            showHomePage(data);
        }
    }

    @Override
    public void lazyLoad() {
        ((HomePagePresenter) mPresenter).loadHomePage(true);
        ((HomePagePresenter) mPresenter).loadServerInfo();
    }

    public HomePagePresenter newPresenter() {
        return new HomePagePresenter();
    }

    @Override
    public void closeRefresh() {
        // refreshComplete is called only while a pull is in progress, so other load results leave
        // the refresh header alone.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showHomeContent(List<HomePageTaskItemInfo> list, int todoCount, List<String> types, boolean isRefresh) {
        // true replaces the rows with the first page; false appends the next page to those already
        // shown.
        if (isRefresh) {
            taskList.clear();
        }
        taskList.addAll(list);
        // The wrapper is notified rather than taskAdapter because the wrapper is what the
        // RecyclerView holds.
        loadMoreAdapter.notifyDataSetChanged();
        // Zero shows the no-task text; any other count, such as 3, is filled into the
        // task_need_to_count format string.
        headerViewHolder.mTvRight.setText(todoCount == 0 ? getString(R.string.no_task_need_to) : String.format(getString(R.string.task_need_to_count), todoCount));
        // The types become at most three icons; null or empty clears them.
        headerViewHolder.showTaskIcons(types);
    }


    /**
     * Reloads from the first page rather than removing the row locally.
     */
    @Override
    public void onTaskRemoved(String taskId) {
        ((HomePagePresenter) mPresenter).loadHomePage(true);
    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    /**
     * The failed, complete and no-more states all simply hide the footer.
     */
    @Override
    public void showLoadFailed() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void showLoadCompete() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void hideLoadFooter() {
        loadMoreAdapter.hideLoadMoreView();

    }

    @Override
    public void showHomePage(HomePageResponse data) {
        List<BannerInfo> banners = data.getBanners();
        if (banners != null) {
            LogUtils.e("-----banner:",bannerList.toString() + "-----" + banners.toString());
            LogUtils.e("-----banner是否一样:",bannerList.toString().equals(banners.toString()));
            // Banner lists are compared by their toString text, so an unchanged reply leaves the
            // banner running as it is, and a null list keeps the old banners. At start both lists
            // are empty, "[]" equals "[]", and the view keeps its layout visibility.
            if (!bannerList.toString().equals(banners.toString())) {
                bannerList.clear();
                bannerList.addAll(banners);
                if (bannerList.size() == 0) {
                    // INVISIBLE rather than GONE, so the header keeps the banner's space.
                    headerViewHolder.bannerView.setVisibility(View.INVISIBLE);
                } else {
                    headerViewHolder.bannerView.setVisibility(View.VISIBLE);
                    headerViewHolder.bannerView.update(bannerList);
                }
            }
        }
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * The left icon (icon_ewm) opens MyCardActivity and the right icon (icon_sys) opens
     * CaptureActivity; each also logs its own event key.
     */
    @Override
    public void onLeftIconClickListener(View v) {
        MyCardActivity.start(getActivity());
        setUmengEvent("MDTHOMEEWM");
    }

    @Override
    public void onRightIconClickListener(View v) {
        CaptureActivity.toActivity(getActivity());
        setUmengEvent("MDTHOMESYS");
    }

    @Override
    public void onMainTitleClickListener(View v) {

    }

    @Override
    public void onRightOtherClickListener(View v) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击banner
     */
    @Override
    public void onBannerClick(int position) {
        BannerJumpHelper helper = new BannerJumpHelper();
        // position indexes bannerList, which holds exactly what was last passed to
        // bannerView.update.
        helper.handleClick(getContext(), bannerList.get(position));
    }


    public void refreshWhenVisible() {
        // Reloads only once the fragment is attached and its data has been initialised, and only
        // if a presenter exists.
        if (isAdded() && isInitData) {
            if (mPresenter != null) {
                ((HomePagePresenter) mPresenter).loadHomePage(true);
            }
        }
    }


    public void onCompassOrPatientClick(View v) {
        // tv_compass opens NccnIndexActivity; any other view opens patient picking with type 1.
        if (v.getId() == R.id.tv_compass) {
            NccnIndexActivity.start(getActivity());
        } else {
            PatientPickActivity.startWithType(getActivity(), 1);
        }

    }

    /**
     * Routes a task tap by exact event type name; WORK_ORDER, SET_FUV_PROJECT and unknown types do
     * nothing here. The last four branches all open the task's URL in the web view.
     */
    public void onItemClick(View view, HomePageTaskItemInfo task, int position) {
        LogUtils.e("tag--onItemSelectListener", "" + task);
        //处理待办事项
        if (MainTaskAdapter.TaskEventType.MDT_ADVICE.name().equals(task.getEventType())) {
            MdtDetailActivity.start(getContext(), task.getBizId());
        } else if (MainTaskAdapter.TaskEventType.FUV_SETTIME.name().equals(task.getEventType())) {
            FuvPatientListActivity.launchWithUntreated(getContext(), task.getBizId(), 1);
        } else if (MainTaskAdapter.TaskEventType.FUV_WRITE_QUESTION.name().equals(task.getEventType())) {
            ((HomePagePresenter) mPresenter).openBizPage(getContext(), task.getBizId());
        } else if (MainTaskAdapter.TaskEventType.CONSULT_INFO.name().equals(task.getEventType())) {
            // The chat opens with the task patient's uid plus fixed role, group and chat type
            // values; getPatient() must not be null for this type.
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(task.getPatient().getUid());
            userInfo.setRoleId(1000);
            userInfo.setGroupType(11);
            userInfo.setChatType(1);
            MainPageActivity.startWithUser(getContext(), userInfo, 102);
        } else if (MainTaskAdapter.TaskEventType.DOCTOR_AUTH.name().equals(task.getEventType())) {
            //医生认证
            startActivity(new Intent(getContext(), MyInformationActivity.class));
        } else if (MainTaskAdapter.TaskEventType.PATIENT_REPORT.name().equals(task.getEventType())) {
            //跳转h5界面
            CommonWebViewActivity.startWithBannerNewTask(getContext(), task.getUrl(), null, null);
        } else if (MainTaskAdapter.TaskEventType.CREATE_FUV_PROJECT.name().equals(task.getEventType())) {
            //跳转h5界面
            CommonWebViewActivity.startWithBannerNewTask(getContext(), task.getUrl(), null, null);
        } else if (MainTaskAdapter.TaskEventType.CREATE_MDT.name().equals(task.getEventType())) {
            //跳转h5界面
            CommonWebViewActivity.startWithBannerNewTask(getContext(), task.getUrl(), null, null);
        } else if (MainTaskAdapter.TaskEventType.CREATE_CONSULT.name().equals(task.getEventType())) {
            //跳转h5界面
            CommonWebViewActivity.startWithBannerNewTask(getContext(), task.getUrl(), null, null);
        }
    }

    @Override
    public void onItemLongClick(View view, final HomePageTaskItemInfo task, int position) {
        LogUtils.e("tag--onLongClickListener", "" + task);
        // Confirming the ignore button asks the presenter to remove the task by id; task is final
        // so that the listener can capture it.
        DialogHelper.showAlertWithButton(getContext(), "", "", "忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((HomePagePresenter) mPresenter).removeTask(task.getId());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRetry() {
    }

    /**
     * false marks a next-page load, so its rows are appended by showHomeContent when isRefresh
     * comes back false.
     */
    @Override
    public void onLoadMore() {
        ((HomePagePresenter) mPresenter).loadHomePage(false);

    }

    /**
     * Forwards a shortcut tap to MoreDataManager with the host activity; unlike HeaderViewHolder's
     * listener, it notifies no adapter afterwards.
     */
    class MoreItemClickListener implements ItemClickListener<MoreItemInfo> {

        @Override
        public void itemClick(View v, MoreItemInfo moreItemInfo, int position) {
            MoreDataManager.getInstance().handleItemClick(getActivity(), moreItemInfo);
        }
    }
}
