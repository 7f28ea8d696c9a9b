/*
 * Searches the entries under one NccnInfo taken from the Intent and lists the hits page by page. A
 * keyword from the search view's onSelected goes to searchNccn, which calls
 * NccnService.searchClasses with the parent id, the current pageOffset and the keyword. The
 * callback fills the shared results list, which the inner adapter reads directly, and
 * LoadMoreAdapter wraps that adapter to add a load-more footer. The refreshing flag decides
 * whether a response replaces or extends the list. The last keyword is cached and restored into
 * the input on start, and tapping a hit posts its ord in an IntHolder on EventBus and closes the
 * screen.
 */
package com.cyvoto.doctor.ui.nccn.nccn_search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.NccnApi;
import com.cyvoto.doctor.api.followup.NccnService;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.model.pojo.NccnInfo;
import com.cyvoto.doctor.ui.nccn.IntHolder;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.DialogActionListener;
import com.storage.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NccnSearchActivity extends BaseActivity implements ItemClickListener<NccnInfo>, DialogActionListener {
    private NccnService searchApi;
    @BindView(R.id.search_view)
    BNSearchView mSearchView;
    @BindView(R.id.search_tv_count)
    TextView mTvCount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private NccnSearchAdapter adapter;
    /**
     * Single list of hits shared with NccnSearchAdapter, which reads it on every bind, so each
     * change must be followed by notifyDataSetChanged on loadMoreAdapter.
     */
    private List<NccnInfo> results = new ArrayList<>();
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Offset of the next page to request: reset to 0 for a new keyword and raised by 20 after a
     * page that leaves more results.
     */
    int pageOffset =0;

    private String keyword;
    private NccnInfo nccnInfo;
    private static final String NCCN_INFO_KEY = "NCCNINFO";
    /**
     * True for the first page of a keyword, so its response replaces results; load-more sets it
     * false so later pages append.
     */
    private boolean refreshing;

    /**
     * Puts the parent NccnInfo into the Intent; initView reads it back with getSerializableExtra
     * and searchNccn needs its id, so the screen depends on this extra.
     */
    public static void start(Context context,NccnInfo nccnInfo){
        Intent intent = new Intent(context,NccnSearchActivity.class);
        intent.putExtra(NCCN_INFO_KEY,nccnInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nccn_search);
        // Binding has to come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {
        nccnInfo = (NccnInfo) getIntent().getSerializableExtra(NCCN_INFO_KEY);
        searchApi = new NccnApi();
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NccnSearchAdapter();
        loadMoreAdapter = new LoadMoreAdapter(mContext, adapter);
        // The footer stays hidden until a response reports more results than are loaded.
        loadMoreAdapter.hideLoadMoreView();
        mRecyclerView.setAdapter(loadMoreAdapter);
        mSearchView.setSearchListener(this);
        adapter.setOnItemClickListener(this);
        loadMoreAdapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                searchNccn(keyword);
            }
        });
        // Restores the keyword that onSelected last cached under the same key into both the input
        // and the keyword field; an empty cached value leaves both untouched.
        String cacheKeyword = CacheHelper.get("search_keyword",null);
        if(!TextUtils.isEmpty(cacheKeyword)){
            keyword = cacheKeyword;
            mSearchView.mEdInput.setText(keyword);
        }
    }

    @Override
    public void onSelected(String keyword) {
        mTvCount.setVisibility(View.GONE);
        results.clear();
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.notifyDataSetChanged();
        this.keyword = keyword;
        CacheHelper.put("search_keyword",this.keyword);
        // Only a non-empty keyword is searched; starting at offset 0 with refreshing set makes the
        // first response replace the list.
        if (keyword.length() > 0) {
            refreshing = true;
            pageOffset=0;
            searchNccn(keyword);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCancel() {

    }

    /**
     * The parameter shadows the field and is captured by the callback, which uses it to tell
     * whether the response still belongs to the current keyword.
     */
    private void searchNccn(String keyword) {
        searchApi.searchClasses(nccnInfo.getId(),pageOffset,keyword, new TypedCallback<BaseList<NccnInfo>>() {
            @Override
            public void onSuccess(BaseList<NccnInfo> result, String action, String responseStr) {
                showResults(result, action, responseStr);
            }

            // The keyword check compares String references, so a response is applied only while
            // the field still holds the very object passed to this request.
            public void showResults(BaseList<NccnInfo> result, String action, String responseStr) {
                // responses for an outdated keyword are ignored
                if (keyword == NccnSearchActivity.this.keyword) {
                    if (refreshing) {
                        results.clear();
                    }
                    results.addAll(result.getItems());
                    // Example with a total count of 45 and pages of 20: after the first page
                    // results holds 20, 45 > 20, so pageOffset becomes 20 and the footer offers
                    // more; after the third page results holds 45, the test fails and the footer
                    // shows completion.
                    if (result.getCount() > results.size()) {
                        pageOffset += 20;
                        loadMoreAdapter.showLoadMore();
                    } else {
                        loadMoreAdapter.showLoadComplete();
                    }
                    if (results.size() > 0) {
                        mTvCount.setVisibility(View.VISIBLE);
                        // The count shown is the server's total, not the number of items loaded so
                        // far.
                        mTvCount.setText("为你找到"+result.getCount()+"个结果");
                        adapter.setStatus(2);
                    }else {
                        mTvCount.setVisibility(View.GONE);
                        adapter.setStatus(1);
                    }
                    // The wrapper is the RecyclerView's adapter, so notifying it redraws both the
                    // items and the footer.
                    loadMoreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String action, String responseStr, String errorMessage) {
                // Only the footer is hidden; hits already loaded stay on screen.
                loadMoreAdapter.hideLoadMoreView();
            }
        });
    }

    @Override
    public void onItemClick(View view, NccnInfo nccnInfo, int position) {
        // Posts the tapped item's ord on the default EventBus, then closes the screen; subscribers
        // to IntHolder receive it.
        EventBus.getDefault().post(new IntHolder(nccnInfo.getOrd()));
        finish();
    }

    /**
     * Holds no data of its own: rows and the item count both come from the enclosing activity's
     * results list.
     */
    private class NccnSearchAdapter extends BaseRecyclerAdapter2 {
        private ItemClickListener<NccnInfo> itemClickListener;

        public void setOnItemClickListener(ItemClickListener<NccnInfo> listener) {
            this.itemClickListener = listener;
        }

        @Override
        protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if(viewHolder instanceof SearchItemHolder){
                SearchItemHolder holder = (SearchItemHolder) viewHolder;
                // position indexes results directly; both header hooks below return null.
                final NccnInfo item = results.get(position);
                if(item!=null){
                    holder.titleView.setText(item.getName());
                    // The content is parsed as HTML, so its markup renders as styled text.
                    holder.contentView.setText(Html.fromHtml(item.getContent()));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemClickListener!=null){
                                itemClickListener.onItemClick(v,item,position);
                            }
                        }
                    });
                }
            }
        }

        @Override
        protected CharSequence getEmptyStatusText() {
            // Text for the empty state, reading no results.
            return "无结果";
        }

        @Override
        public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nccn_search_item, parent, false);
            return new SearchItemHolder(view);
        }

        @Override
        public int getDataItemCount() {
            return results.size();
        }

        @Override
        public View getHeaderView() {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        private class SearchItemHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView contentView;

            public SearchItemHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.nccn_search_item_tv_title);
                contentView = (TextView) itemView.findViewById(R.id.nccn_search_item_tv_content);
            }
        }
    }
}
