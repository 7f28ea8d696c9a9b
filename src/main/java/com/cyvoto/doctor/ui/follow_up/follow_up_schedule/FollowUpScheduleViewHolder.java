/*
 * Fills one timeline row card from a schedule entry. It shows the description as status, the title
 * and name joined by a colon, the creation time, and an optional submit text. The highlight level
 * picks the dot icon, the text colour and the arrow icon. ButterKnife binds the fields in the
 * constructor. Every bind sets each property it touches in all three branches, so a recycled row
 * keeps none of the styling from its previous entry.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.FuvScheduleInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

class FollowUpScheduleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.line)
    View line;
    @BindView(R.id.sdv_grayc_circle)
    SimpleDraweeView sdvGraycCircle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_more)
    ImageView imgMore;
    /**
     * The clickable area; getContentView hands it to the adapter.
     */
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.sdv_dot)
    ImageView sdvDot;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    FollowUpScheduleViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor makes every field ready before the first bind call.
        ButterKnife.bind(this, itemView);
    }

    public void bind(FuvScheduleInfo data) {
        int position = this.getAdapterPosition();
        // Re-enabled and the arrow is shown on each bind, because holders are reused.
        cvContent.setEnabled(true);
        imgMore.setVisibility(View.VISIBLE);
        tvStatus.setText(data.getDescription());
        // A title "A" and a name "B" give "A:B".
        tvName.setText(data.getTitle() + ":" + data.getName());
        // The creation time is treated as milliseconds. The pattern gives year, month and day with
        // Chinese unit characters, followed by a 24-hour time.
        tvDate.setText(TimeUtils.milliseconds2String(data.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
        // The text is hidden when it is null or empty, yet still set, so no stale text from an
        // earlier entry remains.
        if (TextUtils.isEmpty(data.getSubmitInfo())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
        }
        tvDesc.setText(data.getSubmitInfo());
        // A level of 1 gets the icon_sjdq dot and light blue text with a blue arrow.
        if (data.getHighLight() == 1) {
            sdvDot.setImageResource(R.mipmap.icon_sjdq);
            tvDesc.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_blue));
            tvName.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_blue));
            tvDate.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_blue));
            tvStatus.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_blue));
            imgMore.setImageResource(R.mipmap.icon_blue_right);

        } else if (data.getHighLight() == 2) {
            sdvDot.setImageResource(R.mipmap.icon_sjgq);
            tvDesc.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_gray));
            tvName.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_gray));
            tvDate.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_gray));
            tvStatus.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_gray));
            imgMore.setImageResource(R.mipmap.ico_my_right);

        } else {
            sdvDot.setImageResource(R.mipmap.icon_sjgq);
            tvDesc.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_black));
            tvName.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_black));
            tvDate.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_black));
            tvStatus.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_black));
            imgMore.setImageResource(R.mipmap.icon_more);

        }

    }


    /**
     * Returns the card rather than itemView, so only taps on the card reach the item listener.
     */
    View getContentView() {

        return cvContent;
    }

    /**
     * Calls setVisibility only when the state actually changes; false maps to GONE, not INVISIBLE.
     */
    private void setViewVisible(View view, boolean visible) {
        if (visible) {

            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }


        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
