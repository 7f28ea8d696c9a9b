/*
 * Case row for type 1 and type 2 items. Both types fill the same two text views and their title
 * labels, but from different sources: ConsultPatientDetailInfo for type 1 and MdtInfo for type 2.
 * The remaining views are bound once in the constructor and handed to the base class through the
 * getters.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.MdtInfo;
import com.cyvoto.doctor.model.pojo.PatientCaseItemInfo;

public class WenzhenViewHolder extends BaseCaseViewHolder {

    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_bingqingmiaoshu)
    TextView tvBingqingmiaoshu;
    @BindView(R.id.tv_yishengjianyi)
    TextView tvYishengjianyi;
    @BindView(R.id.tv_yishengjianyi_title)
    TextView tvYishengjianyiTitle;
    @BindView(R.id.tv_bingqingmiaoshu_title)
    TextView tvBingqingmiaoshuTitle;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.tv_type)
    ImageView tvType;

    public WenzhenViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(PatientCaseItemInfo itemInfo) {
        // Any type other than 1 or 2 changes nothing, so a reused row keeps the previous item's
        // texts and titles.
        if (itemInfo.getType() == 1) {
            //网络问诊
            ConsultPatientDetailInfo consultInfo =  itemInfo.getConsult();
            // With no consult data the two text views are cleared, but the titles below are
            // still set.
            tvBingqingmiaoshu.setText("");
            tvYishengjianyi.setText("");
            if (consultInfo != null) {
                tvBingqingmiaoshu.setText(consultInfo.getDescription());
                // Only the first advice entry is shown: with two entries, only get(0)'s suggestion
                // appears. An empty or null list leaves the advice text cleared. The element is
                // cast to DoctorAdviceInfo, so the list must hold that type.
                if (consultInfo.getAdvice()!=null&&consultInfo.getAdvice().size()!=0){
                    tvYishengjianyi.setText(((DoctorAdviceInfo) consultInfo.getAdvice().get(0)).getSuggestion());
                }
                
            }
            tvBingqingmiaoshuTitle.setText("病情描述");
            tvYishengjianyiTitle.setText("医生建议");
            
        } else if (itemInfo.getType() == 2) {
            //会诊
            MdtInfo mdt = itemInfo.getMdt();
            // Unlike type 1, a null MdtInfo does not clear the texts, so they keep the last bound
            // values.
            if (mdt != null) {
                tvBingqingmiaoshu.setText(mdt.getDescription());
                tvYishengjianyi.setText(mdt.getSuggestion());

            }
            tvBingqingmiaoshuTitle.setText("病情资料");
            tvYishengjianyiTitle.setText("会诊报告");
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
        // The dot role is filled by the image bound from R.id.tv_type.
        return tvType;
    }

    @Override
    public TextView getDateView() {
        return tvDate;
    }
}
