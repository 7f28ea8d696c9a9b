/*
 * Renders one row of a patient's case history timeline. bind sets the marker, a dot on the first
 * adapter position and a grey circle elsewhere, then the MM-dd date and the title, and fills up to
 * three text lines from the sub-record picked by record type: 1 uses the consult, 4 the medical
 * record, 5 the questionnaire, and any other type hides the card. setVisible changes a view only
 * when its visibility differs, and getContentView exposes the card view.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.PatientCaseItemInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

class PatientCaseViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.sdv_dot)
    SimpleDraweeView sdvDot;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.sdv_grayc_circle)
    SimpleDraweeView sdvGraycCircle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    PatientCaseViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from the row view; bind relies on them being set.
        ButterKnife.bind(this, itemView);
    }

    public void bind(PatientCaseItemInfo itemInfo) {
        // Holders are reused, so each branch sets both markers rather than only the one it shows.
        if (getAdapterPosition() == 0) {
            setVisible(sdvDot, true);
            setVisible(sdvGraycCircle, false);
        } else {
            setVisible(sdvDot, false);
            setVisible(sdvGraycCircle, true);
        }
        // With a null item nothing is reset, so a reused holder keeps the text it showed before.
        if (itemInfo != null) {
            // createTime is in milliseconds; a time on 3 March shows as "03-03".
            tvDate.setText(TimeUtils.milliseconds2String(itemInfo.getCreateTime(), "MM-dd"));
            tvTitle.setText(itemInfo.getTitle());
            int recordType = itemInfo.getRecordType();
            if (recordType == 1) {
                //线上问诊
                ConsultPatientDetailInfo patientInfo = itemInfo.getConsult();
                // When the sub-record is null the texts and card visibility are left unchanged, as
                // with a null item.
                if (patientInfo != null) {
                    String tag1 = "病情描述：" + patientInfo.getDescription();
                    String tag2 = null;
                    // Only the first advice entry is shown; with no advice tag2 stays null and tv2
                    // shows empty text.
                    if (patientInfo.getAdvice() != null && patientInfo.getAdvice().size() != 0) {
                        tag2 = "医生建议：" + ((DoctorAdviceInfo) patientInfo.getAdvice().get(0)).getSuggestion();
                    }
                    tv1.setText(tag1);
                    tv2.setText(tag2);
                    setVisible(cvContent, true);
                    setVisible(tv3, false);
                }
            } else if (recordType == 4) {
                DiagnoRecordInfo info = itemInfo.getMedicalRecord();
                //住院记录
                if (info != null) {
                    String tag1 = "就诊类型：" + info.getType();
                    // visitDate holds milliseconds as text; empty gives a blank date, otherwise
                    // Long.parseLong reads it (a non-numeric value throws NumberFormatException)
                    // and it is formatted as yyyy-MM-dd.
                    String tag2 = "就诊时间：" + (TextUtils.isEmpty(info.getVisitDate()) ? "" : TimeUtils
                            .milliseconds2String(Long.parseLong
                                    (info.getVisitDate()), "yyyy-MM-dd"));
                    String tag3 = "病情描述：" + info.getDescription();

                    tv1.setText(tag1);
                    tv2.setText(tag2);
                    tv3.setText(tag3);
                    setVisible(cvContent, true);
                    // Type 4 is the only type that shows the third line.
                    setVisible(tv3, true);
                }
            } else if (recordType == 5) {
                QuestionnaireInfo info = itemInfo.getQuestionnaire();
                if (info != null) {
                    tv1.setText(info.getName());
                    tv2.setText(info.getDescription());
                    setVisible(cvContent, true);
                    setVisible(tv3, false);
                }

            } else {
                // Other types hide the whole card; tv3 keeps whatever visibility it had.
                setVisible(cvContent, false);
            }
        }

    }

    /**
     * Hiding uses GONE, not INVISIBLE, so a hidden view takes up no space in the row.
     */
    private void setVisible(View view, boolean visible) {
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

    public View getContentView() {
        return cvContent;
    }
}
