/*
 * Shows the NCCN guideline list as a three-column grid where each cell reflects the download state
 * of its PDF, and a tap opens, pauses, starts or refreshes that download. The list is first filled
 * from the CacheHelper copy saved by the last good fetch, then replaced by the result of
 * NccnService.listDiseases. A DownloadManager set up in onCreate is queried while rows bind and
 * reports back through TaskStatusListener. Those callbacks find the row to redraw through
 * positionById, which binding fills. The activity's items list is the same object the adapter
 * reads, so changes made here appear after a notify call.
 */
package com.cyvoto.doctor.ui.nccn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.NccnApi;
import com.cyvoto.doctor.api.followup.NccnService;
import com.cyvoto.doctor.cache.PdfDownloader;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.image_support.download.DownloadManager;
import com.cyvoto.doctor.common.image_support.download.TaskStatusListener;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.NccnInfo;
import com.cyvoto.doctor.ui.nccn.nccn_detail.NccnDetailActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.ButtonCircleProgressBar;
import com.blankj.utilcode.utils.LogUtils;
import com.storage.cache.CacheHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nccn指南
 */
public class NccnIndexActivity extends BaseActivity implements TaskStatusListener {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private GridLayoutManager layoutManager;
    private NccnIndexAdapter adapter;
    private NccnService api;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<NccnInfo> items = new ArrayList<>();
    private DownloadManager downloadManager;

    /**
     * Maps an item id to the position it was last bound at. It is filled in onHandlerViewHolder
     * and read by the download callbacks, so only rows bound at least once are redrawn on
     * progress.
     */
    private Map<String, Integer> positionById = new HashMap<>();


    /**
     * Routes first-time users to the intro page. KEY_KNOW defaults to false and is set by
     * NccnIntroActivity, which then calls back here so that the second pass opens the grid.
     */
    public static void start(Context context) {
        Boolean isKnow = CacheHelper.getOrDefault(NccnIntroActivity.KEY_KNOW, false);
        if (!isKnow) {
            context.startActivity(new Intent(context, NccnIntroActivity.class));
        } else {
            context.startActivity(new Intent(context, NccnIndexActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);

        // One manager for the "pdfdir" directory. This activity registers as its listener and sets
        // its task limit to three.
        downloadManager = PdfDownloader.getInstance3("pdfdir");
        downloadManager.setListener(this);
        downloadManager.setDownLoadTaskMaxCount(3);
    }

    @Override
    public void initView() {
        setToolbarTitle("NCCN指南");

        api = new NccnApi();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Margins are in pixels: 10 on the left, top and right, and none at the bottom.
        layoutParams.setMargins(10, 10, 10, 0);

        mRecyclerview.setLayoutParams(layoutParams);
        layoutManager = new GridLayoutManager(mContext, 3);

        mRecyclerview.setLayoutManager(layoutManager);


        mRecyclerview.setBackgroundColor(getResources().getColor(R.color.white));

        adapter = new NccnIndexAdapter(items);
        mRecyclerview.setAdapter(adapter);

        // The cached list goes first so the grid is not blank while the network request runs; a
        // successful response then replaces it.
        loadCachedList();
        requestNccnList();

        adapter.setItemClickListener(new ItemClickListener<NccnInfo>() {
            @Override
            public void itemClick(View view, final NccnInfo item, int position) {

                // The action depends on the stored task state and, for a finished file, on whether
                // the saved update time still matches the item's version.
                DownloadTask.DownloadStatus status = downloadManager.getTaskStatus(item.getId());

                String version = downloadManager.getFileUpdateTime(item.getId());

                // Example: status finished, saved value "1", item version "2" gives the update
                // prompt. With equal values, the switch below opens the file directly.
                if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH && !item.getVersion().equals(version)) {

                    DialogHelper.showTwoButtonDialog(mContext, "提示", "有更新", "更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            // Drops the finished task for this id before starting a fresh download
                            // tagged with the new version.
                            downloadManager.clearTask(item.getId());
                            downloadManager.download(item.getPdf_src(), item.getId(), true, item.getVersion());

                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            // Declining the update still opens the file already on disk.
                            String path = downloadManager.getFilePath(item.getId());

                            item.setPdfPath(path);

                            NccnDetailActivity.start(NccnIndexActivity.this.mContext, item);
                        }
                    });

                } else {

                    switch (status) {

                        case STATUS_DOWNLOAD_FINISH: {
                            String path = downloadManager.getFilePath(item.getId());

                            item.setPdfPath(path);

                            NccnDetailActivity.start(NccnIndexActivity.this.mContext, item);
                            break;
                        }
                        // Tapping an active or queued download pauses it, and tapping a paused,
                        // failed or absent one starts it, so each cell acts as a toggle.
                        case STATUS_DOWNLOADING:
                        case STATUS_DOWNLOAD_PRE:
                            downloadManager.pauseTask(item.getId());
                            break;
                        case STATUS_DOWNLOAD_NO_EXIST:
                        case STATUS_DOWNLOAD_FAILED:
                        case STATUS_DOWNLOAD_PAUSE:
                            downloadManager.download(item.getPdf_src(), item.getId(), true, item.getVersion());
                            break;
                    }
                }
            }
        });

    }

    /**
     * A null result leaves the grid empty until requestNccnList succeeds.
     */
    private void loadCachedList() {
        ArrayList<NccnInfo> nccnInfos = CacheHelper.get(NccnIndexActivity.class.getSimpleName());
        if (nccnInfos != null) {
            items.addAll(nccnInfos);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestNccnList() {
        api.listDiseases(new TypedCallback<BaseList<NccnInfo>>() {
            @Override
            public void onFailed(String message, String errorCode, String debugMessage) {

            }

            @Override
            public void onSuccess(BaseList<NccnInfo> data, String message, String debugMessage) {

                // Replaces the list in place rather than appending, so cached entries loaded
                // earlier are not duplicated.
                items.clear();
                items.addAll(data.getItems());
                adapter.notifyDataSetChanged();

                // An empty response still empties the grid, but the earlier cached list is kept
                // for the next launch.
                if (items.size() > 0) {
                    CacheHelper.put(NccnIndexActivity.class.getSimpleName(), items);
                }


            }
        });
    }

    @Override
    public void onTaskProgressChange(DownloadTask task) {

        // The task's tid is looked up in the id-to-position map. A task whose item has not been
        // bound yet is ignored here and is drawn correctly when its row binds.
        Integer position = this.positionById.get(task.getTid());
        if (position != null) {
            // Removing the item animator stops each frequent notifyItemChanged from playing a
            // change animation on the cell.
            this.mRecyclerview.setItemAnimator(null);
            adapter.notifyItemChanged(position);
        }

        LogUtils.e("tag", "onTaskProgressChange-->" + task.getProgress());
    }

    @Override
    public void onTaskStatusChange(DownloadTask task) {
        // A status change is redrawn the same way as a progress change, because binding reads both
        // from the manager.
        onTaskProgressChange(task);
        LogUtils.e("tag", "onTaskStatusChange-->" + task.getStatus());
    }

    /**
     * Adapter over the activity's items list. Each bind reads the live task state from
     * downloadManager, so a notify call is all it takes to refresh a cell.
     */
    private class NccnIndexAdapter extends BaseRecyclerAdapter2 {

        private List<NccnInfo> items;

        @Override
        protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof NccnItemViewHolder) {

                NccnItemViewHolder viewHolder = (NccnItemViewHolder) holder;
                final NccnInfo item = items.get(position);

                // Recorded on every bind so that download callbacks can map a task id back to this
                // cell.
                positionById.put(item.getId(), position);

                if (item != null) {

                    // Reset first because holders are recycled; only the finished branch may show
                    // the badge again.
                    viewHolder.newView.setVisibility(View.GONE);
                    viewHolder.nameView.setText(item.getName());
                    viewHolder.avatarView.setImageURI(item.getImg_src());

                    // Every branch sets the overlay and the state icon, and all but DOWNLOADING
                    // set the progress bar's visibility, so a recycled cell keeps little of
                    // another row's look.
                    DownloadTask.DownloadStatus status = downloadManager.getTaskStatus(item.getId());
                    if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PRE) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.layerView.setVisibility(View.VISIBLE);
                        viewHolder.downStateView.setVisibility(View.VISIBLE);
                        viewHolder.downStateView.setImageResource(R.mipmap.icon_wait);
                    } else if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PAUSE) {
                        // Paused and downloading cells show the progress value the manager reports
                        // for this id.
                        int progress = downloadManager.getTaskProgress(item.getId());
                        viewHolder.progressBar.setProgress(progress);

                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.downStateView.setImageResource(R.mipmap.icon_stop);
                        viewHolder.downStateView.setVisibility(View.VISIBLE);

                        viewHolder.layerView.setVisibility(View.VISIBLE);

                    } else if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOADING) {
                        viewHolder.progressBar.setStatus(ButtonCircleProgressBar.Status.Starting);
                        int progress = downloadManager.getTaskProgress(item.getId());
                        viewHolder.progressBar.setProgress(progress);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.downStateView.setImageResource(R.mipmap.icon_start);
                        viewHolder.downStateView.setVisibility(View.VISIBLE);

                        viewHolder.layerView.setVisibility(View.VISIBLE);
                    } else if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.layerView.setVisibility(View.VISIBLE);
                        viewHolder.downStateView.setVisibility(View.VISIBLE);
                        viewHolder.downStateView.setImageResource(R.mipmap.icon_download);
                    } else if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.downStateView.setVisibility(View.GONE);
                        viewHolder.layerView.setVisibility(View.GONE);

                        // The badge appears when the saved update time differs from the item's
                        // version, the same test the click handler uses to offer an update.
                        String v = downloadManager.getFileUpdateTime(item.getId());
                        if (!item.getVersion().equals(v)) {
                            viewHolder.newView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.downStateView.setVisibility(View.VISIBLE);

                        viewHolder.downStateView.setImageResource(R.mipmap.icon_download);
                        viewHolder.layerView.setVisibility(View.VISIBLE);
                    }

                }

                // The listener captures this bind's item and position. Rebinding replaces it, so a
                // recycled view never reports an old item.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clicks are ignored until setItemClickListener has been called.
                        if (itemClickListener != null) {
                            itemClickListener.itemClick(view, item, position);
                        }

                    }
                });

            }

        }

        @Override
        protected CharSequence getEmptyStatusText() {
            return getString(R.string.common_not_data);
        }

        /**
         * Reads the shared list, so the count follows the activity's clear and addAll calls.
         */
        @Override
        public int getDataItemCount() {
            return items.size();
        }

        /**
         * No header is used: both header hooks return null.
         */
        @Override
        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Inflated with attachToRoot set to false, because RecyclerView attaches item views
            // itself.
            View v = LayoutInflater.from(context).inflate(R.layout.activity_nccnindex_item, parent, false);
            NccnItemViewHolder holder = new NccnItemViewHolder(v);
            return holder;
        }

        @Override
        public View getHeaderView() {
            return null;
        }

        private ItemClickListener itemClickListener;

        public void setItemClickListener(ItemClickListener<NccnInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Looks up the cell's views once per holder so that binding does not search the view tree
         * again.
         */
        private class NccnItemViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;
            private SimpleDraweeView avatarView;

            ButtonCircleProgressBar progressBar;
            ImageView downStateView;
            SimpleDraweeView layerView;
            ImageView newView;

            public NccnItemViewHolder(View itemView) {
                super(itemView);

                nameView = (TextView) itemView.findViewById(R.id.nccn_item_name);
                avatarView = (SimpleDraweeView) itemView.findViewById(R.id.nccn_item_avatar);

                progressBar = (ButtonCircleProgressBar) itemView.findViewById(R.id.progress_bar);
                downStateView = (ImageView) itemView.findViewById(R.id.nccn_item_img_down_state);
                layerView = (SimpleDraweeView) itemView.findViewById(R.id.nccn_item_img_layer);
                newView = (ImageView) itemView.findViewById(R.id.nccn_item_img_new);
            }
        }

        /**
         * Keeps the caller's list rather than a copy, which is what lets the activity's updates
         * reach the grid.
         */
        public NccnIndexAdapter(List<NccnInfo> items) {
            this.items = items;
        }

    }
}
