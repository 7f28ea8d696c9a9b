/*
 * Shows one paged list of awaiting follow-up tasks, either untreated or in abeyance, chosen by the
 * type argument. Pull-to-refresh and the load-more footer ask FuvAwaitTaskPresenter for pages. The
 * presenter answers through the FuvAwaitTaskView callbacks, which fill mItems, cache the first
 * page in UserCache and keep mCount. Each count change is posted as a CountEvent. Suspending an
 * item posts a RefreshEvent, which makes any abeyance-type instance reload. Taps open an action
 * that depends on the task type, and item actions offer ignore or delete dialogs.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrDefaultHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.model.pojo.FuvAwaitItemInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient.SetFuvPlanDialogFragment;
import com.cyvoto.doctor.ui.follow_up.fuv_word_order.FuvWorkOrderActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuvAwaitTaskFragment extends BaseMvpFragment implements
        LoadMoreAdapter.LoadMoreListener,
        FuvAwaitTaskAdapter.ItemActionListener,
        FuvAwaitTaskView {

    /**
     * Also sent as CountEvent.type. The presenter maps TYPE_UNTREATED to UNTREATED and every other
     * value to ABEYANCE.
     */
    public static final int TYPE_UNTREATED = 1;
    public static final int TYPE_ABEYANCE = 2;
    private static final String ARG_TYPE = "param_type";
    private static final String ARG_ID = "param_id";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Set to TYPE_UNTREATED when arguments exist but lack the type key.
     */
    private int mParamType;
    /**
     * Passed to every list and clear-all request, and part of the UserCache key.
     */
    private String mParamId;
    private FuvAwaitTaskAdapter mAdapter;
    private LoadMoreAdapter mLoadMoreAdapter;
    /**
     * The same instance is handed to mAdapter and is only mutated in place, so the adapter sees
     * every change once it is notified.
     */
    private List<FuvAwaitItemInfo> mItems;
    // 列表总条数
    private int mCount;

    /**
     * Id and type go into the arguments Bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static FuvAwaitTaskFragment newInstance(String id, int type) {
        FuvAwaitTaskFragment fragment = new FuvAwaitTaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * createPresenter delegates here.
     */
    public FuvAwaitTaskPresenter newPresenter() {
        return new FuvAwaitTaskPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamId = getArguments().getString(ARG_ID);
            mParamType = getArguments().getInt(ARG_TYPE, TYPE_UNTREATED);
        }
        // Must exist before initView wraps it in the adapter.
        mItems = new ArrayList<>();
        // Stays registered until onDestroy so RefreshEvent is received for the fragment's whole
        // life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent refreshEvent) {
        // Only the abeyance list reacts, since RefreshEvent is posted when an untreated item is
        // moved into abeyance.
        if (mParamType == TYPE_ABEYANCE) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuv_await_task, container, false);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FuvAwaitTaskAdapter(mItems, this);
        // The task adapter is wrapped by LoadMoreAdapter, which owns the footer. The RecyclerView
        // holds the wrapper, so changes are notified through mLoadMoreAdapter.
        mLoadMoreAdapter = new LoadMoreAdapter(getContext(), mAdapter);
        mLoadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        // Every pull, including autoRefresh, requests page one.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((FuvAwaitTaskPresenter) mPresenter).loadItems(mParamId, mParamType, true);
            }
        });

        // The last first page stored for this id and type is shown at once, then replaced when
        // autoRefresh returns. For id abc in abeyance the key is the class name followed by
        // _abc_2.
        List<FuvAwaitItemInfo> result = (List<FuvAwaitItemInfo>) UserCache.get(
                FuvAwaitTaskFragment.class.getName() + "_" + mParamId + "_" + mParamType);
        if (result != null) {
            showItems(result, true);
        }
        // Triggers onRefreshBegin, which calls loadItems with refresh true.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showItems(List<FuvAwaitItemInfo> items, boolean refresh) {
        // On refresh the old rows are dropped and the new first page becomes the cached copy for
        // this id and type.
        if (refresh) {
            mItems.clear();
            UserCache.put(FuvAwaitTaskFragment.class.getName() + "_" + mParamId + "_" + mParamType, items);
        }
        if (items != null) {
            mItems.addAll(items);
            refreshList();

        }
    }

    @Override
    public void updateCount(int count) {
        // Holds the server's total, not mItems.size(); removeItem and clearItems then adjust it
        // locally without a reload.
        mCount = count;
        EventBus.getDefault().post(new CountEvent(mParamType, count));
    }

    @Override
    public void onItemTimeSet(FuvAwaitItemInfo item) {
        removeItem(item);
    }

    @Override
    public void onItemSuspended(FuvAwaitItemInfo item) {
        // The item has moved into abeyance, so the RefreshEvent lets an abeyance list pick it up.
        removeItem(item);
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onItemDeleted(FuvAwaitItemInfo item) {
        removeItem(item);
    }

    @Override
    public void clearItems() {
        mItems.clear();
        // Posting zero lets count listeners update without waiting for a reload.
        mCount = 0;
        refreshList();
        EventBus.getDefault().post(new CountEvent(mParamType, mCount));
    }

    private void removeItem(FuvAwaitItemInfo item) {
        // Uses List.remove(Object), so matching follows the item's equals. The count drops but
        // never below zero: for example mCount 3 becomes 2 and CountEvent(type, 2) is posted,
        // while at 0 nothing is posted.
        mItems.remove(item);
        refreshList();
        if (mCount != 0) {
            mCount--;
            EventBus.getDefault().post(new CountEvent(mParamType, mCount));
        }
    }

    private void refreshList() {
        // Status 1 for an empty list and 2 otherwise; the notification goes through the wrapper,
        // which is the adapter the RecyclerView holds.
        if (mItems.size() == 0) {
            mAdapter.setStatus(1);
        } else {
            mAdapter.setStatus(2);
        }
        mLoadMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        // Load-more responses also call this, so completion runs only while a pull is active.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showLoadMore() {
        mLoadMoreAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        // Failure, completion and hiding the footer all do the same thing: hide the footer view.
        mLoadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void showLoadCompete() {
        mLoadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void hideLoadFooter() {
        mLoadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        ((FuvAwaitTaskPresenter) mPresenter).loadItems(mParamId, mParamType, mItems.size() == 0);
    }

    public void confirmClearAll() {
        // Clearing applies only to the abeyance list with a non-zero count. The server call runs
        // only after confirmation, and the rows go only when clearItems reports success.
        if (mParamType != TYPE_ABEYANCE || mCount == 0) {
            return;
        }
        DialogHelper.showTwoButtonDialog(getContext(), "", "您确定要清空全部吗?", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((FuvAwaitTaskPresenter) mPresenter).clearAll(mParamId);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemAction(View view, final FuvAwaitItemInfo item, int position) {
        // Untreated items get the ignore dialog, which suspends the item; any other type gets the
        // delete dialog.
        LogUtils.e("tag---onLongSelectListener", "" + item);
        if (mParamType == TYPE_UNTREATED) {
            showIgnoreDialog(item);
        } else {
            showDeleteDialog(item);
        }
    }

    /**
     * 删除提示dialog
     */
    private void showDeleteDialog(final FuvAwaitItemInfo item) {
        // On success the presenter calls onItemDeleted, which removes the row and lowers the
        // count.
        DialogHelper.showAlertWithButton(getContext(), "", "", "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((FuvAwaitTaskPresenter) mPresenter).delete(item);
                dialog.dismiss();
            }
        });
    }

    /**
     * 忽略提示dialog
     */
    private void showIgnoreDialog(final FuvAwaitItemInfo item) {
        // On success the presenter calls onItemSuspended, which removes the row and asks an
        // abeyance list to reload.
        DialogHelper.showAlertWithButton(getContext(), "", "", "忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((FuvAwaitTaskPresenter) mPresenter).suspendItem(item);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemSelect(View view, Object item, int position) {
        // Every adapter item must be a FuvAwaitItemInfo, or this cast throws.
        handleItemClick(view, (FuvAwaitItemInfo) item, position);
    }

    public void handleItemClick(View view, final FuvAwaitItemInfo item, int position) {
        LogUtils.e("tag---onItemSelectListener", "" + item);
        // item.getType() must be non-null. A type that matches none of the four TaskType names
        // does nothing.
        if (item.getType().equals(FuvAwaitTaskAdapter.TaskType.SET_TIME.name())) {
            showSetTimeDialog(item);
        } else if (item.getType().equals(FuvAwaitTaskAdapter.TaskType.WRITE_QUESTION.name())) {
            ((FuvAwaitTaskPresenter) mPresenter).openQuestionnaire(getContext(), item.getNaireId(), item.getNaireType());
        } else if (item.getType().equals(FuvAwaitTaskAdapter.TaskType.SET_FUV_PROJECT.name())) {
            // item.getPatient() must be non-null. On success this posts FuvManageEvent and reloads
            // this list; a failure is ignored here.
            SetFuvPlanDialogFragment.show(item.getPatient().getUid(), item.getFuvGroupId(), getActivity().getSupportFragmentManager(), "setFuvPlan",
                    new SetFuvPlanDialogFragment.OnSetFuvPlanListener() {
                        @Override
                        public void onPlanPicked(boolean success, String errMsg) {
                            if (success) {
                                EventBus.getDefault().post(new FuvManageEvent());
                                mRefreshLayout.autoRefresh();
                            }
                        }
                    });
        } else if (item.getType().equals(FuvAwaitTaskAdapter.TaskType.WORK_ORDER.name())) {
            FuvWorkOrderActivity.start(getContext(), item.getFuvScheduleId());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 时间选择dialog
     */
    private void showSetTimeDialog(final FuvAwaitItemInfo item) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. There is no zero padding, so
                // month index 2 and day 5 give Y-3-5.
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                ((FuvAwaitTaskPresenter) mPresenter).setTime(item, item.getPatient().getUid(), date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Passing the dialog itself as the listener keeps DatePickerDialog's own handling, so the
        // positive button still fires onDateSet.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);
        SpannableString ss = new SpannableString("取消");
        ss.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.blue, null)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ss, dialog);

        dialog.show();
    }
}
