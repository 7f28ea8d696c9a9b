/*
 * Shows one type of business-dynamic list with pull-to-refresh and load-more paging, as the view
 * for BusinessDynamicPresenter. onCreate reads the type from the arguments and hands it to the
 * presenter before initView starts the first load. Results come back through showTasks, which
 * fills the list the adapter reads and caches each refresh in UserCache under the class name plus
 * the type. An IntPair event whose first value matches the type forces a refresh. The
 * LoadMoreAdapter wraps the list adapter and shows whichever footer state the presenter picks.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cyvoto.doctor.common.widget.ptr.DefaultRefreshHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.ui.common.UserCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业务动态列表
 */
public class BusinessDynamicFragment extends BaseFragment2 implements LoadMoreAdapter.LoadMoreListener, BusinessDynamicView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    // Fragment参数
    private static final String ARG_TYPE = "param1";

    // 类型
    private int type;

    /**
     * The single list instance given to the adapter; after initView it is cleared and refilled,
     * never replaced.
     */
    private List<DoctorTaskInfo> tasks;

    /**
     * Set only through newInstance and handed to the adapter in initView, so it has to be set
     * before the view is built.
     */
    private ItemClickListener<DoctorTaskInfo> itemClickListener;

    private LoadMoreAdapter loadMoreAdapter;
    LinearLayoutManager layoutManager;
    BusinessDynamicAdapter adapter;

    public BusinessDynamicFragment() {
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 工厂方法生成新的Fragment实例
     *
     * @param type 类型
     * @param listener 列表点击监听
     * @return
     */
    public static BusinessDynamicFragment newInstance(int type, ItemClickListener<DoctorTaskInfo> listener) {
        // The type goes into the arguments Bundle, while the listener is kept only as a field.
        BusinessDynamicFragment fragment = new BusinessDynamicFragment();
        fragment.setItemClickListener(listener);
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void setItemClickListener(ItemClickListener<DoctorTaskInfo> listener) {
        itemClickListener = listener;
    }

    public BusinessDynamicPresenter newPresenter() {
        return new BusinessDynamicPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with the unregister in onDestroy;
        // the checks in onRefreshEvent drop events that arrive while no view is ready.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        ((BusinessDynamicPresenter) mPresenter).setType(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(IntPair event) {
        // The type filter lets one event target one list; the other two checks skip a fragment
        // whose view is not set up or that is not attached.
        if (event.first == type && isViewInit && isAdded()) {

            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_task, container, false);
    }


    @Override
    public void initView() {
        // The list has to exist before the adapter and before loadTasks, because showTasks writes
        // into it.
        tasks = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BusinessDynamicAdapter(tasks);
        adapter.setItemClickListener(itemClickListener);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setAdapter(loadMoreAdapter);
        ((BusinessDynamicPresenter) mPresenter).loadTasks(true);

        // A pull runs the same refresh load as the first one; the presenter drops it if a load is
        // already running.
        mRefreshLayout.setPtrHandler(new DefaultRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((BusinessDynamicPresenter) mPresenter).loadTasks(true);
            }
        });

        //取缓存
        List<DoctorTaskInfo> cacheInfos = (List<DoctorTaskInfo>) UserCache.get(getClass().getName() + "_" + type);
        // The list cached by the last refresh shows at once, and the load started above replaces
        // it when its response arrives; calling showTasks with true also writes the cached list
        // back to the cache.
        if (cacheInfos != null) {
            showTasks(cacheInfos, true);
        }
    }

    @Override
    public void lazyLoad() {
        // Starts another refresh on top of the one initView began; the presenter's loading flag
        // makes an overlapping call return early.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void closeRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        loadMoreAdapter.showLoadError();
    }

    @Override
    public void showLoadCompete() {
        // With 5 or fewer rows the footer is hidden instead of showing the end-of-list state: 3
        // rows show no footer, while 6 rows show the complete footer.
        if (tasks.size() > 5) {
            loadMoreAdapter.showLoadComplete();
        } else {
            loadMoreAdapter.hideLoadMoreView();
        }
    }

    @Override
    public void hideLoadFooter() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void showTasks(List<DoctorTaskInfo> tasks, boolean isRefresh) {
        // A refresh empties the list and caches the new page; a load-more only appends.
        if (isRefresh) {
            this.tasks.clear();
            //缓存数据
            UserCache.put(getClass().getName() + "_" + type, tasks);
        }

        // A null or empty page adds nothing; if the list is then empty the adapter gets status 1,
        // otherwise 2.
        if (tasks != null && tasks.size() != 0) {
            this.tasks.addAll(tasks);
        }

        if (this.tasks.size() == 0) {
            adapter.setStatus(1);
        } else {
            adapter.setStatus(2);
        }

        // Notifies the LoadMoreAdapter because it, not the inner adapter, is the one set on the
        // RecyclerView.
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Retries as a refresh when nothing is shown yet, otherwise as the next page.
     */
    @Override
    public void onRetry() {
        //重新载入
        ((BusinessDynamicPresenter) mPresenter).loadTasks(tasks.size() == 0);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        ((BusinessDynamicPresenter) mPresenter).loadTasks(false);
    }
}
