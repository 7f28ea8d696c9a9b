/*
 * Paged list of system library entries, used both for browsing and for search. The source argument
 * decides whether the first page loads in initView or only once search is called. The library type
 * picks the list endpoint and the detail route on a tap. The presenter does the loading and calls
 * back showItems, which replaces or extends the shared items list the adapter reads, along with
 * the footer-state methods. onLoadMore asks the presenter for the next page with the current
 * keyword.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.WebViewMouldLibDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemMouldLibListFragment extends BaseMvpFragment
        implements ItemClickListener<QuestionnaireInfo>, LoadMoreAdapter.LoadMoreListener, SystemMouldLibListView {
    public final static int TYPE_LIST = 0;
    public final static int TYPE_SEARCH = 1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    SystemMouldLibAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private static final String ARG_SOURCE = "param1";
    private static final String ARG_ENTYPE = "param_entype";
    private String searchText;
    private List<QuestionnaireInfo> items;
    /**
     * Either TYPE_LIST or TYPE_SEARCH, read from the arguments and defaulting to TYPE_LIST.
     */
    private int source;
    /**
     * The last keyword given to search, null until then. onLoadMore reuses it so that further
     * pages stay filtered.
     */
    private String keyword;
    /**
     * Chosen once in initView from entype, so every load, later pages included, goes to the same
     * endpoint.
     */
    private String listUrl;
    private int entype;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The arguments go into a Bundle so they survive the fragment being recreated, and onCreate
     * reads them back.
     */
    public static SystemMouldLibListFragment newInstance(int source, int entype) {
        SystemMouldLibListFragment fragment = new SystemMouldLibListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SOURCE, source);
        args.putInt(ARG_ENTYPE, entype);
        fragment.setArguments(args);
        return fragment;
    }


    public SystemMouldLibListPresenter buildPresenter() {
        return new SystemMouldLibListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            source = getArguments().getInt(ARG_SOURCE, TYPE_LIST);
            entype = getArguments().getInt(ARG_ENTYPE, 0);
        }
        // Created here, before initView, so the adapter built there wraps this same list for the
        // fragment's lifetime.
        items = new ArrayList<>();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_fuv_temp_list, container, false);
    }

    @Override
    public void initView() {
        adapter = new SystemMouldLibAdapter(this, items);
        // The wrapper adds the load-more footer. The footer starts hidden and is shown only after
        // a page reports more data.
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(loadMoreAdapter);

        // Type 0 uses the questionnaire endpoint, and every other type uses the patient-education
        // endpoint.
        if (entype == 0) {
            listUrl = "questionNaire/systemList";
        } else {
            listUrl = "patientEdu/systemList";
        }

        // The search screen loads only once a keyword is entered
        if (source == TYPE_LIST) {
            ((SystemMouldLibListPresenter) mPresenter).loadList(listUrl, keyword, true);
        }
    }

    @Override
    public void onItemClick(final View view, final QuestionnaireInfo item, int position) {
        // The entry is given temp state 1 and the library type before it is handed to the detail
        // screen.
        item.setTempState(1);
        item.setEnType(entype);
        // Type 0 opens the questionnaire view page with bizId set to the entry id. Other types go
        // through the presenter, which sends id and uid parameters to the patient-education page.
        if (entype == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bizId", item.getId());
            WebViewMouldLibDetailActivity.start(getActivity(), "http://app.example/api/questionNaire/view", item, params);
        } else {
            ((SystemMouldLibListPresenter) mPresenter).openDetail(getActivity(), item);
        }

    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    /**
     * Both a failure and the last page simply hide the footer here. The only visible difference is
     * the toast the presenter shows on failure.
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
    public void onRetry() {

    }

    /**
     * The refresh flag is true only while nothing is shown, so a load more on an empty list
     * restarts at page 1 instead of asking for page 2.
     */
    @Override
    public void onLoadMore() {
        ((SystemMouldLibListPresenter) mPresenter).loadList(listUrl, keyword, items.size() == 0);
    }

    /**
     * Always a refresh. If a load is still running, its answer is dropped for this one.
     */
    public void search(String keyword) {
        // Kept so that later onLoadMore calls apply the same filter.
        this.keyword = keyword;
        ((SystemMouldLibListPresenter) mPresenter).loadList(listUrl, this.keyword, true);
    }

    @Override
    public void showItems(List<QuestionnaireInfo> items, boolean isRefresh) {
        // A refresh replaces the list and any other load appends to it. For example, page 1 with
        // 20 entries followed by page 2 with 20 gives 40 rows.
        if (isRefresh) {
            this.items.clear();
        }
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
        }

        // Status 1 is set when the merged list is empty and 2 otherwise. Because the check uses
        // the merged list, an empty later page keeps status 2 and the earlier rows.
        if (this.items.size() == 0) {
            adapter.setStatus(1);
        } else {
            adapter.setStatus(2);
        }
        // The wrapper is notified rather than the inner adapter, because the RecyclerView is
        // attached to the wrapper.
        loadMoreAdapter.notifyDataSetChanged();
    }

}
