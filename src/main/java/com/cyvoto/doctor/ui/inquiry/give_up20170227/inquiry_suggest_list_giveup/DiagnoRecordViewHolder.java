/*
 * Binds one diagnosis record into a list row: type, visit date, diseases and description always,
 * and the file grid plus creator text only when showFileList was set. The constructor binds views
 * and, under that flag, sets up a three-column grid that does not scroll itself. bind then fills
 * the row for each record the adapter passes in.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.ui.common.image.ImageGridAdapter;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.blankj.utilcode.utils.ConvertUtils;

import java.util.Date;

public class DiagnoRecordViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_jzlx)
    TextView mTvJzlx;
    @BindView(R.id.tv_jzsj)
    TextView mTvJzsj;
    @BindView(R.id.tv_jb)
    TextView mTvJb;
    @BindView(R.id.tv_jbms_data)
    TextView mTvJbmsData;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Stays null when showFileList is false, and bind only uses it under that same flag.
     */
    private ImageGridAdapter fileAdapter;

    private GridLayoutManager fileLayoutManager;

    private boolean showFileList;

    public DiagnoRecordViewHolder(View itemView, boolean showFileList) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.showFileList = showFileList;
        if (showFileList) {
            fileAdapter = new ImageGridAdapter(itemView.getContext());
            // Vertical scrolling is off, so this nested grid never takes vertical scrolls inside
            // the row.
            fileLayoutManager = new GridLayoutManager(itemView.getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(fileLayoutManager);
            mRecyclerView.setAdapter(fileAdapter);
            // Added once in the constructor rather than in bind, so recycling the row does not
            // stack offsets.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = outRect.bottom = ConvertUtils.dp2px(8.0F);
                }
            });
        }
    }

    public void bind(DiagnoRecordInfo diagnoRecordInfo) {

        mTvJzlx.setText(String.format(Utils.getContext().getString(R.string.format_treatment_type), diagnoRecordInfo
                .getType()));
        // visitDate is parsed by TimeUtils.string2Date and shown as MM-dd only.
        Date date = TimeUtils.string2Date(diagnoRecordInfo.getVisitDate());
        mTvJzsj.setText(String.format(Utils.getContext().getString(R.string
                .format_treatment_time), TimeUtils.date2String(date, "MM-dd")));
        mTvJb.setText(String.format(Utils.getContext().getString(R.string.format_treatment_disease),
                diagnoRecordInfo.getDiseases()));
        mTvJbmsData.setText(diagnoRecordInfo.getDescription());

        // Both branches set visibility explicitly, so each row's look does not depend on the
        // layout default.
        if (showFileList) {
            fileAdapter.setItems(diagnoRecordInfo.getFileList());
            fileAdapter.notifyDataSetChanged();
            mTvTime.setText(diagnoRecordInfo.getCreateInfo());
            mTvTime.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

}
