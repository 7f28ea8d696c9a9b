/*
 * onCreate reads the guideline from the fragment arguments, and initView builds both lists around
 * it. The catalog is filled once from PdfDownloader's stored entries, while the search list sits
 * inside a LoadMoreAdapter whose footer pulls further pages. Both inner adapters read the outer
 * catalogItems and searchResults lists directly, so any change to those lists must be followed by
 * notifyDataSetChanged. Search state lives in searchKeyword, searchOffset and isSearching:
 * onSelected resets it, and searchNccn's callback advances it page by page. onClick and onBack
 * switch the drawer between its catalog and search panels.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.NccnApi;
import com.cyvoto.doctor.api.followup.NccnService;
import com.cyvoto.doctor.cache.PdfDownloader;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.NccnInfo;
import com.cyvoto.doctor.ui.nccn.IntHolder;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.DialogActionListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer beside the PDF reader with two panels, the document's catalog and a paged keyword search.
 * A click in either list wraps the item's ord in an IntHolder and hands it to EventBus.
 */
public class NccnLeftMenuFragment extends BaseFragment implements ItemClickListener<NccnInfo>,
        DialogActionListener {

    private String pdfViewParamKey = "PARAM_PDFVIEW";

    @BindView(R.id.pdf_ly_catalog)
    LinearLayout mLyCatalog;
    @BindView(R.id.search_view)
    BNSearchView mSearchView;
    @BindView(R.id.search_tv_count)
    TextView mTvCount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.pdf_ly_search)
    LinearLayout mLyPdfSearch;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.pad_drawer_ly_search)
    LinearLayout mLySearch;
    @BindView(R.id.pdf_drawer_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.pdf_drawer_tv_name)
    TextView mTvName;

    private CatalogAdapter catalogAdapter;
    private SearchResultAdapter searchResultAdapter;
    private LinearLayoutManager searchLayoutManager;
    private LinearLayoutManager catalogLayoutManager;
    /**
     * Backing lists shared with the inner adapters, whose item counts and row bindings read them
     * directly.
     */
    private List<NccnInfo> catalogItems = new ArrayList<>();
    private List<NccnInfo> searchResults = new ArrayList<>();
    private LoadMoreAdapter searchAdapter;

    public static NccnLeftMenuFragment newInstance() {
        return new NccnLeftMenuFragment();
    }

    /**
     * True when the next search reply is a keyword's first page and must replace the list;
     * onLoadMore sets it false so later pages append.
     */
    private boolean isSearching;
    private String searchKeyword;
    private NccnService nccnApi;
    /**
     * Offset sent with the next searchClasses request: reset to 0 for each new keyword and raised
     * by 20 after each reply that leaves results outstanding.
     */
    int searchOffset = 0;
    private NccnInfo nccnInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the NccnInfo under EXTRA_NCCN_INFO; its id drives both the
        // catalog load and every search request.
        nccnInfo = (NccnInfo) getArguments().getSerializable(NccnDetailActivity.EXTRA_NCCN_INFO);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_drawer, container, false);
    }

    @Override
    public void initView() {
        nccnApi = new NccnApi();
        catalogLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(catalogLayoutManager);
        catalogAdapter = new CatalogAdapter();
        mRecyclerView.setAdapter(catalogAdapter);

        searchLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewSearch.setLayoutManager(searchLayoutManager);
        searchResultAdapter = new SearchResultAdapter();
        // The search adapter is wrapped so the list gets a load-more footer, which starts hidden
        // because nothing has been searched yet.
        searchAdapter = new LoadMoreAdapter(getActivity(), searchResultAdapter);
        searchAdapter.hideLoadMoreView();
        mRecyclerViewSearch.setAdapter(searchAdapter);

        mSearchView.setSearchListener(this);
        searchResultAdapter.setItemClickListener(this);
        searchAdapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                // Clearing isSearching makes the reply append to searchResults; the request reuses
                // the stored keyword and the offset the previous reply already advanced.
                isSearching = false;
                searchNccn(searchKeyword);
            }
        });
        if (nccnInfo != null) {
            mTvName.setText(nccnInfo.getName());
            mImgAvatar.setImageURI(nccnInfo.getImg_src());
        }
        // Catalog entries come from PdfDownloader's store for this guideline rather than from
        // nccnApi; a null return leaves the catalog empty.
        List<NccnInfo> nccnInfos = PdfDownloader.loadNccnInfo(nccnInfo.getId());
        if(nccnInfos!=null){
            catalogItems.addAll(nccnInfos);
            catalogAdapter.notifyDataSetChanged();
        }
        catalogAdapter.setItemClickListener(new ItemClickListener<NccnInfo>() {
            @Override
            public void onItemClick(View view, NccnInfo pdfParams, int position) {
                // Catalog clicks post the entry's ord just as search clicks do in onItemClick, so
                // an IntHolder subscriber treats both panels alike.
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(pdfParams.getOrd()));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the content view returned by the base class; from then on the
        // @BindView fields and the @OnClick handler are live.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.pad_drawer_ly_search, R.id.drawer_ly_avatar, R.id.search_tv_count, R.id.pdf_ly_catalog})
    public void onClick(View v) {
        // Four ids are routed here, but only the search entry acts: it hides the catalog panel,
        // shows the search panel and makes the input focusable. Clicks on the avatar, count and
        // catalog fall to default and do nothing.
        switch (v.getId()) {
            case R.id.pad_drawer_ly_search:
                mLyCatalog.setVisibility(View.GONE);
                mLyPdfSearch.setVisibility(View.VISIBLE);
                mSearchView.mEdInput.setFocusable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(String keyword) {
        // Old results, the count text and the footer are cleared before the keyword check. An
        // empty keyword therefore still empties the list but sends no request; for example, ""
        // leaves the list blank and searchKeyword empty.
        mTvCount.setVisibility(View.GONE);
        searchResults.clear();
        searchAdapter.hideLoadMoreView();
        searchAdapter.notifyDataSetChanged();
        searchKeyword = keyword;
        if (keyword.length() > 0) {
            // A new keyword starts at offset 0, and its first page replaces any earlier results
            // when it arrives.
            isSearching = true;
            searchOffset = 0;
            searchNccn(keyword);
        }
    }

    @Override
    public void onBack() {
        // Reverses the panel switch made in onClick; searchResults and the search state are left
        // as they are.
        mLyPdfSearch.setVisibility(View.GONE);
        mLyCatalog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemClick(View v, NccnInfo data, int position) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(data.getOrd()));
    }

    private void searchNccn(final String keyword) {
        // keyword is captured final so the callback can compare it with searchKeyword when the
        // reply arrives.
        nccnApi.searchClasses(nccnInfo.getId(), searchOffset, keyword,
                new TypedCallback<BaseList<NccnInfo>>() {
                    @Override
                    public void onSuccess(BaseList<NccnInfo> data, String rawJson, String msg) {
                        handleSearchResult((BaseList) data, rawJson, msg);
                    }

                    public void handleSearchResult(BaseList<NccnInfo> baseList, String rawJson, String msg) {
                        // ignore results of a keyword that is no longer the current one
                        if (keyword != searchKeyword) {
                            return;
                        }
                        if (isSearching) {
                            searchResults.clear();
                        }
                        searchResults.addAll(baseList.getItems());
                        // getCount is the server's total for the keyword; while more remain, the
                        // offset advances and the footer offers another page. For example, with a
                        // total of 45 and 20 items held, 45 > 20, so searchOffset goes from 0 to
                        // 20; once all 45 are held, the footer shows load complete.
                        if (baseList.getCount() > searchResults.size()) {
                            searchOffset += 20;
                            searchAdapter.showLoadMore();
                        } else {
                            searchAdapter.showLoadComplete();
                        }
                        // The count text shows the server's total, not how many items are loaded
                        // so far; the adapter status is set to 2 when there are results and 1 when
                        // there are none.
                        if (searchResults.size() > 0) {
                            mTvCount.setVisibility(View.VISIBLE);
                            mTvCount.setText("为你找到" + baseList.getCount() + "个结果");
                            searchResultAdapter.setStatus(2);
                        } else {
                            mTvCount.setVisibility(View.GONE);
                            searchResultAdapter.setStatus(1);
                        }
                        searchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String rawJson, String msg, String errorMsg) {
                        // On failure only the footer is hidden; the loaded results, offset and
                        // count text stay, and no error is shown to the user.
                        searchAdapter.hideLoadMoreView();
                    }
                }
        );
    }


    /* PDF 目录 */
    private class CatalogAdapter extends BaseRecyclerAdapter2 {
        /**
         * Set from initView; rows ignore clicks while it is null.
         */
        private ItemClickListener<NccnInfo> itemClickListener;

        public void setItemClickListener(ItemClickListener<NccnInfo> listener) {
            itemClickListener = listener;
        }

        @Override
        protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CatalogViewHolder) {
                final CatalogViewHolder catalogHolder = (CatalogViewHolder) holder;
                // Rows read catalogItems by position; the page label is ord plus one, so ord 0
                // shows "1" and ord 4 shows "5".
                final NccnInfo info = catalogItems.get(position);
                // 页数从0开始
                catalogHolder.pageView.setText("" + (info.getOrd() + 1));
                catalogHolder.titleView.setText(info.getName());
                // The listener is reattached on every bind so it captures the entry this recycled
                // row now shows.
                catalogHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, info, position);
                        }
                    }
                });
            }
        }

        @Override
        protected CharSequence getEmptyStatusText() {
            // Null gives the catalog no empty-state text, unlike the search list.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_catalog_item, parent, false);
            return new CatalogViewHolder(itemView);
        }

        @Override
        public int getDataItemCount() {
            return catalogItems.size();
        }

        @Override
        public View getHeaderView() {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        private class CatalogViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView pageView;

            public CatalogViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.catalog_item_tv_title);
                pageView = (TextView) itemView.findViewById(R.id.catalog_item_tv_page);
            }
        }
    }

    /* 搜索结果适配器 */
    private class SearchResultAdapter extends BaseRecyclerAdapter2 {
        private ItemClickListener<NccnInfo> itemClickListener;

        public void setItemClickListener(ItemClickListener<NccnInfo> listener) {
            itemClickListener = listener;
        }

        @Override
        protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof SearchResultViewHolder) {
                SearchResultViewHolder searchHolder = (SearchResultViewHolder) holder;
                final NccnInfo info = searchResults.get(position);
                if (info != null) {
                    searchHolder.titleView.setText(info.getName());
                    // Content is parsed as HTML so markup in the returned text renders as styled
                    // text rather than as raw tags.
                    searchHolder.contentView.setText(Html.fromHtml(info.getContent()));
                    searchHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, info, position);
                            }
                        }
                    });
                }
            }
        }

        @Override
        protected CharSequence getEmptyStatusText() {
            // Text the base adapter has for an empty searchResults list.
            return "无结果";
        }

        @Override
        public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nccn_search_item, parent, false);
            return new SearchResultViewHolder(itemView);
        }

        @Override
        public int getDataItemCount() {
            return searchResults.size();
        }

        @Override
        public View getHeaderView() {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        private class SearchResultViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView contentView;

            public SearchResultViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.nccn_search_item_tv_title);
                contentView = (TextView) itemView.findViewById(R.id.nccn_search_item_tv_content);
            }
        }
    }
}
