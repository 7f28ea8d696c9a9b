/*
 * Shows one patient's follow-up details for a given plan and lets the doctor open related screens
 * or set a missing start date. start() puts the patient uid and plan id into the Intent, and
 * initView reads them back and creates the API client. Each onResume reloads the data through
 * getFuvPatientInfo, keeps it in patientInfo and draws it with showPatientInfo. onViewClicked
 * reads patientInfo to pick a destination, so every branch that needs it does nothing until a load
 * has succeeded. Choosing a date sends it through assignFuvTask and, on success, updates
 * patientInfo and the views in place instead of reloading.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_patient_info;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.follow_up.end_follow_up_plan.EndFollowUpPlanActivity;
import com.cyvoto.doctor.ui.follow_up.follow_up_schedule.FollowUpScheduleActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;

/**
 * 患者随访资料
 */
public class FuvPatientInfoActivity extends BaseActivity {

    /**
     * Intent extra keys. start writes them and initView reads them, so both sides must use the
     * same constant.
     */
    private static final String EXTRA_PATIENT_UID = "patient_uid";
    private static final String EXTRA_PROJECT_ID = "project_id";

    @BindView(R.id.sdv_logo) SimpleDraweeView mImgAvatar;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_age) TextView mTvAge;
    @BindView(R.id.tv_mobile) TextView mTvMobile;
    @BindView(R.id.layout_fluplan) RelativeLayout mLayoutFluplan;
    @BindView(R.id.tv_start_time) TextView mTvStartTime;
    @BindView(R.id.layout_start_time) RelativeLayout mLayoutStartTime;
    @BindView(R.id.tv_endtime) TextView mTvEndtime;
    @BindView(R.id.layout_endtime) RelativeLayout mLayoutEndtime;
    @BindView(R.id.tv_fuv_stop) TextView mTvFuvStop;

    /**
     * Created in initView. loadPatientInfo and the date picker's confirm handler both use it, so
     * they depend on initView having run first.
     */
    private FollowUpApi followUpApi;
    private String patientUid;
    private String projectId; //当前方案id

    /**
     * Null until loadPatientInfo first succeeds, and replaced on each later success. A successful
     * start-date assignment also patches it in place.
     */
    private PatientPersonalInfo patientInfo;

    /**
     * Callers pass the patient uid and plan id here instead of building the Intent themselves, so
     * the extra keys stay private to this class.
     */
    public static void start(Context context, String patientUid, String projectId) {
        Intent intent = new Intent(context, FuvPatientInfoActivity.class);
        intent.putExtra(EXTRA_PATIENT_UID, patientUid);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.fuv_patient_info);
    }

    @Override
    public void initView() {
        setToolbarTitle("患者随访资料");

        followUpApi = new FollowUpApiImpl();
        patientUid = getIntent().getStringExtra(EXTRA_PATIENT_UID);
        projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means that changes made on screens opened from here, such as
        // ending the plan, show up when the user returns.
        loadPatientInfo();
    }

    /**
     * Does nothing while patientInfo is null. It fills the header from the nested patient object
     * and then the date rows, depending on the follow-up status.
     */
    private void showPatientInfo() {
        if (patientInfo != null) {
            UserInfo info = patientInfo.getPatient();

            ImageLoader.setImage(info.getAvatar(), mImgAvatar);
            mTvName.setText(info.getName());
            mTvMobile.setText(info.getPhone());
            mTvAge.setText(String.format(getString(R.string.format_age), info.getAge()));
            // 性别
            int sexResId;
            // Only the exact string "LADY" picks icon_nv. Every other value, including null, picks
            // icon_nan first and is then filtered on the next lines.
            if ("LADY".equals(info.getGender())) {
                sexResId = R.mipmap.icon_nv;
            } else {
                sexResId = R.mipmap.icon_nan;
            }
            Drawable sex = ResourcesCompat.getDrawable(getResources(), sexResId, null);
            // setCompoundDrawables draws with the drawable's own bounds, so without this call the
            // icon would have zero size.
            sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
            // A null or "UNKNOWN" gender shows no icon. Any other value, for example "MALE", shows
            // icon_nan.
            mTvAge.setCompoundDrawables(info.getGender() == null || "UNKNOWN".equals(info.getGender()) ? null : sex, null, null, null);
            // 随访计划开始时间
            mTvStartTime.setText(TimeUtils.milliseconds2String(patientInfo.getFuvStartTime(), "yyyy-MM-dd"));
            // 如果正在随访
            if (patientInfo.getFuvStatus().equals("DOING")) {
                // While the status is DOING, a positive start time means the plan has started. In
                // that case the stop button is shown and the right-hand drawable is replaced by an
                // empty BitmapDrawable. With no start time, the row reads "未设置" and keeps its
                // drawable, which matches the case where tapping it opens the date picker.
                if (patientInfo.getFuvStartTime() > 0) {
                    mTvFuvStop.setVisibility(View.VISIBLE);
                    mTvStartTime.setText(TimeUtils.milliseconds2String(patientInfo.getFuvStartTime(), "yyyy-MM-dd"));
                    mTvStartTime.setCompoundDrawables(null, null, new BitmapDrawable(), null);
                } else {
                    mTvStartTime.setText("未设置");
                }

                // A running plan has no end date, so the whole end-time row is hidden.
                mLayoutEndtime.setVisibility(View.GONE);
            } else {
                // 否则显示结束时间
                mTvStartTime.setCompoundDrawables(null, null, new BitmapDrawable(), null);
                // For any status other than DOING, neither date row shows its right-hand drawable
                // and the stop button is hidden.
                mTvEndtime.setCompoundDrawables(null, null, new BitmapDrawable(), null);

                mTvFuvStop.setVisibility(View.GONE);

                mLayoutEndtime.setVisibility(View.VISIBLE);
                // If the end time is zero or negative, the end-time text is left as it was: the
                // layout's default on the first show, or the previous value on a reload.
                if (patientInfo.getFuvEndTime() > 0) {
                    // 如果有结束时间，显示随访计划结束时间
                    mTvEndtime.setText(TimeUtils.milliseconds2String(patientInfo.getFuvEndTime(), "yyyy-MM-dd"));
                }
            }

        }
    }

    /**
     * These ids must match the views that FuvPatientInfoActivityUnbinder wires to this method. The
     * fuv_patient_ly_User row has a listener but no field.
     */
    @OnClick({R.id.fuv_patient_ly_User, R.id.layout_fluplan, R.id.tv_start_time, R.id.tv_fuv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //患者资料
            case R.id.fuv_patient_ly_User:
                // Needs no loaded data, because it only uses the uid taken from the Intent.
                PatientPersonalInfoActivity.start(mContext, patientUid);
                break;
            //随访方案
            case R.id.layout_fluplan:
                if (patientInfo == null) {
                    break;
                }
                // Uses the uid and plan id from the loaded data rather than the Intent values.
                FollowUpScheduleActivity.start(this, patientInfo.getPatient().getUid(), patientInfo.getFuvProjectId());
                break;
            // 结束随访
            case R.id.tv_fuv_stop:
                // Ending the plan uses the plan id from the Intent, and it is skipped when that id
                // is null or empty.
                if (patientInfo == null || TextUtils.isEmpty(projectId)) {
                    break;
                }
                // 跳转到确认结束页面
                EndFollowUpPlanActivity.start(this, patientInfo.getPatient(), projectId);
                break;
            // 设置随访日期
            case R.id.tv_start_time:
                // The picker opens only for a running plan whose start time is exactly 0. Any
                // nonzero start time, including one set earlier on this screen, makes the tap do
                // nothing.
                if (patientInfo == null || !patientInfo.getFuvStatus().equals("DOING") || patientInfo.getFuvStartTime() != 0) {
                    break;
                }
                showStartTimePicker();
                break;
        }
    }

    /**
     * 展示日期选择器
     */
    private void showStartTimePicker() {

        // 日期选择器
        Calendar calendar = Calendar.getInstance(); //取当前日期就行了
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // Starts on today's date. It passes no date-set listener because the positive button is
        // replaced just below with a handler that reads the picker directly.
        DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, null, y, m, d);
        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months count from 0, hence the +1. A pick of month index 2, day 5
                // builds "<year>-3-5" with no zero padding, and that same string is sent to the
                // server and shown on screen.
                DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
                // 开始随访的时间
                final String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                showLoading(true);
                // 设置随访日期
                followUpApi.assignFuvTask(projectId, patientUid, date, new TypedCallback() {
                    // Updates local state instead of reloading. Once the stored start time is
                    // nonzero, the check in onViewClicked stops the picker from opening again.
                    @Override
                    public void onSuccess(Object data, String requestUid, String resultCode) {
                        // 设置
                        patientInfo.setFuvStartTime(TimeUtils.string2Milliseconds(date, "yyyy-MM-dd"));
                        mTvStartTime.setText(date);
                        mTvFuvStop.setVisibility(View.VISIBLE);
                        showToast("设置成功");
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String requestUid, String resultCode, String errorMsg) {
                        // patientInfo and the views are left unchanged, so the user can tap the
                        // start time and try again.
                        showToast(errorMsg);
                        hideLoading();
                    }
                });
            }
        });
        // Colours the whole "取消" label blue by spanning from 0 to its length.
        SpannableString text = new SpannableString("取消");
        text.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.blue, null)), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Passing the dialog itself as the listener leaves the negative button to
        // DatePickerDialog's own click handling.
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, text, dpd);
        dpd.show();
    }

    /**
     * 加载患者信息
     */
    private void loadPatientInfo() {
        // Shown on every resume. Both callbacks hide it, so a failed load does not leave the
        // spinner on screen.
        showLoading();
        followUpApi.getFuvPatientInfo(patientUid, projectId, new TypedCallback<PatientPersonalInfo>() {
            @Override
            public void onSuccess(PatientPersonalInfo data, String requestUid, String resultCode) {
                hideLoading();
                // On failure this is not reached, so the screen keeps whatever data it showed
                // before.
                patientInfo = data;
                showPatientInfo();
            }

            @Override
            public void onFailed(String requestUid, String resultCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }
}
