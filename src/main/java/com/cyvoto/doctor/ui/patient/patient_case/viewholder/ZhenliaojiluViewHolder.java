/*
 * Case row for an item's medical record: bindItem writes the record's type, formatted visit time
 * and description into three labels. The line, date, card and dot views are bound in the
 * constructor and exposed to the base class through the getters.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.PatientCaseItemInfo;
import com.blankj.utilcode.utils.TimeUtils;

public class ZhenliaojiluViewHolder extends BaseCaseViewHolder {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_jiuzhenleixing)
    TextView tvJiuzhenleixing;
    @BindView(R.id.tv_jiuzhenshijian)
    TextView tvJiuzhenshijian;
    @BindView(R.id.tv_bingqingmiaoshu)
    TextView tvBingqingmiaoshu;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.tv_type)
    ImageView tvType;

    public ZhenliaojiluViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(PatientCaseItemInfo itemInfo) {
        DiagnoRecordInfo record = itemInfo.getMedicalRecord();
        // With no record, the three labels keep whatever a previous bind left in them.
        if (record != null) {
            tvJiuzhenleixing.setText(record.getType());
            // The visit date must be a decimal string of epoch milliseconds; anything else,
            // including null, makes parseLong throw. The value is then formatted with a year,
            // month, day pattern.
            tvJiuzhenshijian.setText(TimeUtils.milliseconds2String(Long.parseLong(record.getVisitDate()), "yyyy年 MM月dd日"));
            tvBingqingmiaoshu.setText(record.getDescription());
        }
    }

    @Override
    public View getContentView() {
        return cvContent;
    }

    @Override
    public View getLineView() {
        return line;
    }

    @Override
    public ImageView getDotView() {
        return tvType;
    }

    @Override
    public TextView getDateView() {
        return tvDate;
    }
}
