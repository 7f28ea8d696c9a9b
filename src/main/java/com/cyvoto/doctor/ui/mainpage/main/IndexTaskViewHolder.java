/*
 * Row holder for a doctor task: bindTask shows the title, the description and the last update
 * time. formatRelativeTime turns that time into a relative Chinese label; it is static, so it can
 * also be used on its own.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.blankj.utilcode.utils.TimeUtils;

public class IndexTaskViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_tag)
    ImageView mIvTag;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    public IndexTaskViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTask(DoctorTaskInfo bizTask) {
        // String concatenation means a null title or description shows as the text null rather
        // than throwing.
        mTvTitle.setText("" + bizTask.getTitle());
        mTvContent.setText("" + bizTask.getDescription());
        // lastUpdateTime is a string, parsed to epoch milliseconds by TimeUtils before it is
        // formatted.
        mTvTime.setText(formatRelativeTime(TimeUtils.string2Milliseconds(bizTask.getLastUpdateTime())));
    }


    /**
     * Chooses a label by how long ago timestamp was: future times get the full %tc date, under a
     * second gets the just-now text, under a minute gets seconds ago (45 000 ms gives 45), under
     * an hour gets whole minutes ago (90 000 ms gives 1), and older times get today or yesterday
     * with the clock time, else an ISO date.
     */
    public static String formatRelativeTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long offset = currentTime - timestamp;
        String timeText;
        if (offset < 0) {
            timeText = String.format("%tc", timestamp);
        } else if (offset < DateUtils.SECOND_IN_MILLIS) {
            timeText = "刚刚";
        } else if (offset < DateUtils.MINUTE_IN_MILLIS) {
            timeText = String.format("%d秒前", offset / DateUtils.SECOND_IN_MILLIS);
        } else if (offset < DateUtils.HOUR_IN_MILLIS) {
            timeText = String.format("%d分钟前", offset / DateUtils.MINUTE_IN_MILLIS);
        } else {
            // 当日零点毫秒值 (UTC+8)
            long today = (currentTime + 28800000L) / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS - 28800000L;
            if (timestamp >= today) {
                timeText = String.format("今天%tR", timestamp);
            } else if (timestamp >= today - DateUtils.DAY_IN_MILLIS) {
                timeText = String.format("昨天%tR", timestamp);
            } else {
                timeText = String.format("%tF", timestamp);
            }
        }
        return timeText;
    }
}
