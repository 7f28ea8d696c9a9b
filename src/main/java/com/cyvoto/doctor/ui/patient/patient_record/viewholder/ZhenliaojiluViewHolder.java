/*
 * Fills one record row from a PatientRecordInfo and exposes its card, line, type icon and date
 * views to the base class. The record's type decides which label text goes into the two heading
 * views and what goes into the two value views. ButterKnife.bind fills the view fields in the
 * constructor, before any bindRecord call can use them.
 */
package com.cyvoto.doctor.ui.patient.patient_record.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.PatientRecordInfo;
import com.blankj.utilcode.utils.TimeUtils;

public class ZhenliaojiluViewHolder extends BaseRecordViewHolder {

    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_type)
    ImageView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_jiuzhenshijian)
    TextView tvJiuzhenshijian;
    @BindView(R.id.tv_bingqingmiaoshu)
    TextView tvBingqingmiaoshu;
    @BindView(R.id.record_tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.record_tv_des_title)
    TextView tvDesTitle;

    public ZhenliaojiluViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null info leaves every view unchanged, so a recycled row keeps its previous text. The
     * description is written first. Type 3 then overwrites it with a date range. Type 2 keeps it,
     * with the doctor name above. Every other type keeps it, with the treatment date above.
     */
    public void bindRecord(PatientRecordInfo info) {

        if (info != null) {
            tvBingqingmiaoshu.setText(info.getDescription());
            if (info.getType() == 2) {
                tvJiuzhenshijian.setText(info.getDoctorName());
                tvTimeTitle.setText("发起医生");
                tvDesTitle.setText("病情资料");
            } else if (info.getType() == 3) {
                tvTimeTitle.setText("诊疗医院");
                tvDesTitle.setText("诊疗时间");
                tvJiuzhenshijian.setText(info.getOrgName());
                // Both ends use yyyy-MM-dd; an outdate of 0 puts the fixed open-ended label after
                // the dash instead of an end date.
                String time = TimeUtils.milliseconds2String(info.getIndate(), "yyyy-MM-dd") + "—" + (info.getOutdate() == 0 ? "至今" : TimeUtils.milliseconds2String(info.getOutdate(), "yyyy-MM-dd"));
                tvBingqingmiaoshu.setText(time);
            } else {
                tvTimeTitle.setText("就诊时间");
                tvDesTitle.setText("诊疗情况");
                tvJiuzhenshijian.setText(TimeUtils.milliseconds2String(info.getTreatmentTime(), "yyyy-MM-dd"));
            }
        }
    }

    @Override
    public View getCardView() {
        return cvContent;
    }

    @Override
    public View getLineView() {
        return line;
    }

    @Override
    public ImageView getTypeIcon() {
        return tvType;
    }

    @Override
    public TextView getDateView() {
        return tvDate;
    }
}
