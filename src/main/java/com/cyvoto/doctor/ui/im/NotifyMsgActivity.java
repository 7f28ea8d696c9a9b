/*
 * Lists system notification messages page by page, with pull-to-refresh and a load-more footer.
 * The activity and its inner adapter share one list. loadNotifyMsgs fetches the page in pageIndex,
 * clears the list first when isRefresh is set, appends the results and then notifies the
 * LoadMoreAdapter that wraps the inner adapter. Pull-to-refresh restarts from page 1, and
 * load-more asks for the next page. Tapping a row hands the message's BannerInfo payload to
 * BannerJumpHelper.
 */
package com.cyvoto.doctor.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.NotifyMsgInfo;
import com.cyvoto.doctor.ui.common.banner.BannerJumpHelper;
import com.blankj.utilcode.utils.TimeUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class NotifyMsgActivity extends BaseActivity implements ItemClickListener<BannerInfo> {

    @BindView(R.id.common_recyclerview)
    RecyclerView               mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout        mRefreshLayout;
    private NotifyMsgAdapter     adapter;
    private LoadMoreAdapter    pageAdapter;
    private LinearLayoutManager layoutManager;
    private DoctorApi2          api;
    /**
     * Next page to request. It starts at 1 and goes up by one only after a successful load, so
     * after a failure the same page is requested again.
     */
    private int                pageIndex     = 1;
    /**
     * The same list object is read by NotifyMsgAdapter, so changes to it show up once pageAdapter
     * is notified.
     */
    private List<NotifyMsgInfo> notifyMsgs  = new ArrayList<>();
    /**
     * True means the next successful load replaces the list instead of appending to it. Load-more
     * sets it false, and it stays false until the next pull-to-refresh.
     */
    private boolean            isRefresh  = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotifyMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initView() {
        api = new DoctorApiImpl2();
        setToolbarTitle(getString(R.string.notity_msg_title));
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new NotifyMsgAdapter(notifyMsgs);
        adapter.setItemClickListener(this);
        // Rows are shown through LoadMoreAdapter, which wraps the message adapter and adds the
        // footer. The footer starts hidden until the first load decides whether more pages exist.
        pageAdapter = new LoadMoreAdapter(mContext, adapter);
        pageAdapter.hideLoadMoreView();
        mRecyclerview.setAdapter(pageAdapter);
        // The first page is fetched at once, with isRefresh still true from its initial value.
        loadNotifyMsgs();
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                pageIndex = 1;
                loadNotifyMsgs();
            }
        });
        pageAdapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            // Retry has no action; a failed load hides the footer anyway.
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                loadNotifyMsgs();
            }
        });
        // reset the unread system notification count
        Hawk.put("sys_notify_count", 0);
    }

    private void loadNotifyMsgs() {
        api.getMessageList(pageIndex, new TypedCallback<ListResponse<NotifyMsgInfo>>() {
            @Override
            public void onSuccess(ListResponse<NotifyMsgInfo> data, String code, String msg) {
                // On a refresh the old rows are dropped before the new page is added, so page 1
                // replaces everything.
                if(isRefresh){
                    notifyMsgs.clear();
                }
                refreshComplete(mRefreshLayout);
                notifyMsgs.addAll(data.getList());
                // A next of 0 means there are no more pages. With more than 10 rows the footer
                // shows load-complete, otherwise it is hidden: 8 rows hide it, 25 rows show
                // load-complete. Any other next shows the load-more footer.
                if(data.getNext() == 0){
                    if(notifyMsgs.size()>10){
                        pageAdapter.showLoadComplete();
                    }else{
                        pageAdapter.hideLoadMoreView();
                    }
                }else{
                    pageAdapter.showLoadMore();
                }
                // 1: empty state, 2: content state
                if(notifyMsgs.size() == 0){
                    adapter.setStatus(1);
                }else{
                    adapter.setStatus(2);
                }
                pageAdapter.notifyDataSetChanged();
                pageIndex++;
            }

            @Override
            public void onFailed(String code, String msg, String detail) {
                // A failure stops the refresh spinner and hides the footer, and the rows already
                // shown stay in place.
                refreshComplete(mRefreshLayout);
                pageAdapter.hideLoadMoreView();
            }
        });
    }

    @Override
    public void onItemClick(View v, BannerInfo item, int pos) {
        // Treats the click as a banner jump, using the BannerInfo the adapter took from the
        // message's data.
        new BannerJumpHelper().handleClick(mContext,item);
    }

    /**
     * Binds message rows from the activity's list, which it receives by reference in its
     * constructor.
     */
    private class NotifyMsgAdapter extends BaseRecyclerAdapter2 {
        private ItemClickListener<BannerInfo> itemClickListener;
        private List<NotifyMsgInfo>             notifyMsgs;

        public void setItemClickListener(ItemClickListener<BannerInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public NotifyMsgAdapter(List<NotifyMsgInfo> notifyMsgs) {
            this.notifyMsgs = notifyMsgs;
        }

        @Override
        protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            // Only holders made by getCreateViewHolder are filled in; any other holder type is
            // left untouched.
            if (holder instanceof NotifyMsgViewHolder) {
                final NotifyMsgInfo info = notifyMsgs.get(pos);
                NotifyMsgViewHolder h = (NotifyMsgViewHolder) holder;
                if (info != null) {
                    h.descView.setText(info.getContent());
                    h.titleView.setText(info.getTitle());
                    // createTime is read as milliseconds and shown with the pattern year-month-day
                    // hour:minute.
                    h.timeView.setText(TimeUtils.milliseconds2String(info.getCreateTime(),"yyyy-MM-dd HH:mm"));
                    h.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemClickListener!=null){
                                // Passes the message's data payload rather than the message
                                // itself, so the listener receives a BannerInfo.
                                itemClickListener.onItemClick(v,info.getData(),pos);
                            }
                        }
                    });
                }
            }
        }

        @Override
        protected CharSequence getEmptyStatusText() {
            return NotifyMsgActivity.this.getString(R.string.common_not_data);
        }

        @Override
        public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notity_msg_item, parent, false);
            return new NotifyMsgViewHolder(view);
        }

        /**
         * No header is used: this hook and getHeaderView both return null.
         */
        @Override
        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public int getDataItemCount() {
            return notifyMsgs.size();
        }

        @Override
        public View getHeaderView() {
            return null;
        }

        public class NotifyMsgViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private TextView descView;
            private TextView timeView;

            public NotifyMsgViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.notify_msg_tv_title);
                descView = (TextView) itemView.findViewById(R.id.notify_msg_tv_desc);
                timeView = (TextView) itemView.findViewById(R.id.notify_msg_tv_time);
            }
        }
    }
}
