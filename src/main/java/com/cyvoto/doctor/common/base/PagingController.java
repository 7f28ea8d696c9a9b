/*
 * Ties a pull-to-refresh layout and a RecyclerView together for paged loading. The constructor
 * wraps the adapter in a LoadMoreAdapter on the list. Pulling down resets the page to 1 and marks
 * a refresh, reaching the end marks an append, and both ask the RequestCallback for data. The
 * caller reads mCurrentPage to build its request and reports back through onSuccess or onFailed,
 * which end the refresh and set the footer. Until setCallback is called, refresh and load-more
 * fetch nothing.
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.RefreshHandler;

import java.util.List;

public class PagingController {
    /**
     * Next page to request; it starts at 1 and only onSuccess advances it.
     */
    public int mCurrentPage = 1;
    /**
     * True for a pull-to-refresh, which replaces the list, and false for a load-more, which
     * appends.
     */
    public boolean isDown = true;
    RecyclerView mRv;
    CustomRefreshLayout mRefreshLayout;
    private RequestCallback callback;
    private BaseRecyclerAdapter mAdapter;
    public LoadMoreAdapter mLoadMoreWrapper;

    public PagingController(Context context, RecyclerView rv, CustomRefreshLayout refreshLayout, BaseRecyclerAdapter adapter) {
        mRv = rv;
        mRefreshLayout = refreshLayout;
        mAdapter = adapter;
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setPtrHandler(new RefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mCurrentPage = 1;
                isDown = true;
                if (callback != null) {
                    callback.requestData();
                }
            }
        });

        mLoadMoreWrapper = new LoadMoreAdapter(context, mAdapter);
        // The footer stays hidden until the first onSuccess sets it.
        mLoadMoreWrapper.hideLoadMoreView();
        mRv.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                isDown = false;
                if (callback != null) {
                    callback.requestData();
                }
            }
        });
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * data is the adapter's backing list and newData the fetched page, and the size tests use the
     * whole list. For a refresh returning 20 items with pageSize 20 and isLastPage false, the list
     * is cleared, refilled and gets showLoadComplete; with only 5 items the footer is hidden. When
     * isLastPage is true, showLoadMore is called whatever the size. In each case mCurrentPage goes
     * from 1 to 2.
     */
    public void onSuccess(List data, List newData, boolean isLastPage, int pageSize) {
        // Advances on every success, even when newData is null or empty.
        mCurrentPage++;
        if (isDown)
            data.clear();
        if (newData != null) {
            data.addAll(newData);

        }
        mRefreshLayout.refreshComplete();
        if (isLastPage) {
            mLoadMoreWrapper.showLoadMore();
        } else {
            if (data.size() < pageSize) {
                mLoadMoreWrapper.hideLoadMoreView();
            } else {
                mLoadMoreWrapper.showLoadComplete();
            }
        }
        if (data.size() > 0) {
            mAdapter.setStatus(2); // 有数据
        } else {
            mAdapter.setStatus(1); // 无数据
        }
        // Notifies the wrapper rather than the inner adapter, so the items and the footer redraw
        // together.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Leaves mCurrentPage and the list unchanged, so the next request asks for the same page
     * again.
     */
    public void onFailed() {
        if (mRefreshLayout != null)
            mRefreshLayout.refreshComplete();
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.showLoadComplete();
        }
    }

    public interface RequestCallback {
        void requestData();
    }
}
