/*
 * Sits between the list and the real adapter: positions below the inner item count go straight
 * through, and one more position holds the footer whenever the state is not hidden. The caller
 * drives the state with the four show/hide methods; binding the footer in the loading state posts
 * onLoadMore, and mLoadRequested keeps that to one request until the caller calls one of those
 * methods again.
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a list adapter and adds a footer row after its items. The footer is in one of three
 * states: loading more (when it comes into view, LoadMoreListener.onLoadMore is called once),
 * load complete (no more data) and load error (a tap calls onRetry). It starts hidden, as after
 * hideLoadMoreView(). Changes of the wrapped adapter are passed on, but callers usually notify the wrapper.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use this view type, or its rows would be made as footers.
     */
    private static final int TYPE_FOOTER = 20001;

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_ERROR = 3;

    private final Context mContext;
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Main looper, so onLoadMore runs on the UI thread after the current bind has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadMoreListener mListener;
    private int mState = STATE_HIDDEN;
    /** onLoadMore was called and no show/hide call has answered it yet. */
    private boolean mLoadRequested;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter innerAdapter) {
        mContext = context;
        mInnerAdapter = innerAdapter;
        // Inner positions equal outer ones because the footer comes last, so ranges are passed on
        // unchanged.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView can only report a single-item move, so a moved range redraws the
                // whole list.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Footer says more is loading; reaching it asks the listener for the next page.
     */
    public void showLoadMore() {
        setState(STATE_LOADING);
    }

    /**
     * Footer says there is no more data.
     */
    public void showLoadComplete() {
        setState(STATE_COMPLETE);
    }

    /**
     * Footer says loading failed; tapping it calls onRetry and shows loading again.
     */
    public void showLoadError() {
        setState(STATE_ERROR);
    }

    public void hideLoadMoreView() {
        setState(STATE_HIDDEN);
    }

    private void setState(int state) {
        // Cleared even when the state does not change: calling showLoadMore again after a page
        // arrives lets the next bind of the footer ask for the following page.
        mLoadRequested = false;
        // Same state needs no redraw; the footer's next bind reads mLoadRequested anew.
        if (mState == state) {
            return;
        }
        mState = state;
        // The wrapped list may have changed without a notification, so the whole list is
        // redrawn rather than only the footer row.
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mState != STATE_HIDDEN;
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer follows the last inner item: with 10 items it sits at position 10 and the
        // count is 11.
        if (hasFooter() && position == mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Built with the constructor's context, not the parent's.
            return new FooterViewHolder(mContext);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Told apart by holder class rather than position, matching onCreateViewHolder.
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    private void bindFooter(FooterViewHolder holder) {
        // Holders are recycled, so a footer last bound in the error state would otherwise keep its
        // retry listener.
        holder.itemView.setOnClickListener(null);
        switch (mState) {
            case STATE_LOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.tvMessage.setText("正在加载...");
                // A footer rebound while loading, after a scroll or notify, does not ask again
                // while a request is open.
                if (!mLoadRequested && mListener != null) {
                    mLoadRequested = true;
                    // Not during the bind: the listener may change the list at once.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Read again when the post runs, as the listener may have been cleared
                            // meanwhile.
                            if (mListener != null) {
                                mListener.onLoadMore();
                            }
                        }
                    });
                }
                break;
            case STATE_COMPLETE:
                holder.progressBar.setVisibility(View.GONE);
                holder.tvMessage.setText("没有更多了");
                break;
            case STATE_ERROR:
                holder.progressBar.setVisibility(View.GONE);
                holder.tvMessage.setText("加载失败，点击重试");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows loading without asking for a page: onRetry does the asking.
                        mLoadRequested = true;
                        // Set directly, not through setState, which would clear mLoadRequested and
                        // let the rebind post onLoadMore as well.
                        mState = STATE_LOADING;
                        // The footer's position is the inner item count; only that row is redrawn.
                        notifyItemChanged(mInnerAdapter.getItemCount());
                        if (mListener != null) {
                            mListener.onRetry();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView tvMessage;

        FooterViewHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            // 12 dp above and below; the progress bar is 18 dp square with 8 dp before the text.
            int padding = (int) (12 * density);
            root.setPadding(0, padding, 0, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            int size = (int) (18 * density);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
            progressParams.rightMargin = (int) (8 * density);
            root.addView(progressBar, progressParams);

            tvMessage = new TextView(context);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvMessage.setTextColor(Color.parseColor("#999999"));
            root.addView(tvMessage);
        }
    }

    /**
     * onLoadMore comes from reaching the loading footer, onRetry from a tap on the error footer;
     * each should be answered with one of the show or hide calls.
     */
    public interface LoadMoreListener {
        /**
         * 重新加载
         */
        void onRetry();

        /**
         * 加载更多
         */
        void onLoadMore();
    }
}
