/*
 * Form for adding one visit record to a patient whose id arrives in the Intent. initView fills
 * defaults: visit type 住院 (type 1), today's date as yyyy-MM-dd, and the logged-in user's
 * organisation as the hospital, each changeable through the label bottom sheet, a date picker and
 * HospitalSelectActivity, whose answer comes back in onActivityResult. ImagePickerView picks and
 * uploads images while the uploading flag tracks pending uploads. onCommitListener checks the
 * fields in a fixed order, builds a MedicalRecordRequest and hands it to AddDiagnoPresenter, and
 * onSubmitSuccess posts PatientRecordEvent and closes the screen.
 */
package com.cyvoto.doctor.ui.patient.add_hospital_consult;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.ui.view.event.InitMdtView;
import lib.ui.view.event.PatientCaseView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListenerAdapter;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.model.pojo.MedicalRecordRequest;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.common_bottom_dialog_label.CommonBottomDialog;
import com.cyvoto.doctor.ui.mainpage.me.person.HospitalSelectActivity;
import com.cyvoto.doctor.ui.patient.patient_record.PatientRecordEvent;
import com.blankj.utilcode.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDiagnoRecordActivity extends BaseMvpActivity implements DatePickerDialog.OnDateSetListener, TextWatcher,
        PatientCaseView, ItemClickListener<AddDiagnoRecordActivity.LabelItem>, AddDiagnoView {
    /**
     * Visit date as yyyy-MM-dd, set to today in initView and rewritten by onDateSet; sent as-is as
     * the visit time.
     */
    private String visitDate;
    //  就诊类型
    private LabelItem selectedLabel;
    @BindView(R.id.tv_jzlx_value)
    TextView mTvJzlxValue;
    @BindView(R.id.tv_jzsj_value)
    TextView mTvJzsjValue;
    @BindView(R.id.tv_jzzl)
    TextView mTvJzzl;
    @BindView(R.id.ipv)
    ImagePickerView mPickerView;
    @BindView(R.id.tv_length)
    TextView mTvCount;
    @BindView(R.id.ed_content)
    EditText mEdtContent;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_jibingleixing_value)
    TextView mTvJibingleixingValue;
    /**
     * Patient the record belongs to, read from EXTRA_PARAM_INFOS; when empty, the commit button
     * does nothing.
     */
    private String patientId;
    public static final String EXTRA_PARAM_INFOS = "PARAM_INFOS";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs last because it uses the view fields.
        patientId = getIntent().getStringExtra(EXTRA_PARAM_INFOS);
        setContentView(R.layout.activity_add_diagno_record);
        setToolbarTitle(R.string.title_activity_add_diagno_record);
        InitMdtView.init(this, this);
        initView();
    }

    @Override
    public void initView() {
        // selectedHospital is created first, so it is non-null from here on unless a hospital
        // result replaces it; with no logged-in user it carries no id or name.
        selectedHospital = new AreaInfo();
        // 默认设置为当前登录用户的所在机构
        UserInfo info = UserSession.getInstance().getUser();
        if(info!=null){
            selectedHospital.setId(info.getOrgId());
            selectedHospital.setName(info.getOrgName());
            mTvJibingleixingValue.setText(info.getOrgName());
        }
        mPickerView.setUploadFileApi(new FileUploadApiImpl());
        // uploading turns true when images are picked and false when their uploads succeed.
        mPickerView.setImagePickViewListener(new ImagePickListenerAdapter() {
            @Override
            public void onImagesUploadSuccess(List<ImageInfo2> files) {
                uploading = false;
            }

            @Override
            public void onImageSelected(List<ImageInfo2> localFiles) {
                uploading = true;
            }

            @Override
            public void onImageDelete(List<ImageInfo2> localFiles) {

            }
        });
        mEdtContent.addTextChangedListener(this);
        // The default visit type matches the first entry of buildLabels.
        LabelItem labelItem = new LabelItem();
        labelItem.label="住院";
        labelItem.type=1;
        selectedLabel = labelItem;
        mTvJzlxValue.setText(labelItem.getLabel());
        // Today's date in the same pattern onDateSet produces, so the request carries yyyy-MM-dd
        // either way.
        visitDate = TimeUtils.milliseconds2String(System.currentTimeMillis(),"yyyy-MM-dd");
        mTvJzsjValue.setText(visitDate);
    }

    /**
     * Request code for HospitalSelectActivity, matched in onActivityResult.
     */
    private static final int REQUEST_HOSPITAL = 102;

    public AddDiagnoPresenter newPresenter() {
        return new AddDiagnoPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the picker first so it can handle its own image requests; only
        // REQUEST_HOSPITAL is handled here.
        mPickerView.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_HOSPITAL:
                // A result without an Intent, such as a cancelled pick, keeps the current
                // hospital.
                if(data!=null){
                    selectedHospital = (AreaInfo) data.getSerializableExtra(HospitalSelectActivity.EXTRA_HOSPITAL);
                    mTvJibingleixingValue.setText(selectedHospital.getName());
                }
                break;
        }
    }


    @OnClick(R.id.layout_jzsj)
    public void onDatePicker() {
        // The dialog opens on today's date, not on the date already chosen; onDateSet receives the
        // pick.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    CommonBottomDialog<LabelItem> labelDialog;

    @OnClick(R.id.layout_jzlx)
    public void onChooseLabel() {
        // The dialog and its labels are built once and reused on later taps.
        if (labelDialog == null) {
            labelDialog = new CommonBottomDialog<>();
            labelDialog.setData(buildLabels(), this);
        }
        labelDialog.show(getSupportFragmentManager(),"");
    }

    @OnClick(R.id.layout_jibingleixing)
    public void onDiseaseSelect() {
        // Opens HospitalSelectActivity for a result under REQUEST_HOSPITAL; onActivityResult reads
        // the chosen AreaInfo.
        HospitalSelectActivity.start(mContext, REQUEST_HOSPITAL);
    }

    /**
     * Two choices in display order: 住院 with type 1 and 门诊 with type 2.
     */
    public List<LabelItem> buildLabels() {
        List<LabelItem> labels = new ArrayList<>();
        LabelItem item = new LabelItem();
        item.label = "住院";
        item.type = 1;
        LabelItem menZhenItem = new LabelItem();
        menZhenItem.label="门诊";
        menZhenItem.type = 2;
        labels.add(item);
        labels.add(menZhenItem);
        return labels;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1; the unpadded string is parsed and
        // reformatted, so month index 2 and day 5 end as -03-05 rather than -3-5.
        visitDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        Date date = TimeUtils.string2Date(visitDate, "yyyy-MM-dd");
        visitDate = TimeUtils.date2String(date, "yyyy-MM-dd");
        mTvJzsjValue.setText(visitDate);
    }

    @Override
    public void onItemClick(View view, LabelItem item, int position) {
        mTvJzlxValue.setText(item.getLabel());
        labelDialog.dismiss();
        selectedLabel = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the whole current length, not the size of the change, out of 400.
        int l = s.length();
        mTvCount.setText(l + "/ 400");
    }

    private boolean uploading;

    @Override
    public void afterTextChanged(Editable s) {
    }

    private AreaInfo selectedHospital;

    @OnClick(R.id.tv_commit)
    public void onCommitListener(){
        // Without a patient id the tap is ignored with no message. The checks then run in the
        // order type, date, hospital, description, images, and the first failure shows a toast and
        // stops.
        if(!TextUtils.isEmpty(patientId)){
            if(selectedLabel==null){
                showToast("请选择就诊类型");
                return;
            }
            if(TextUtils.isEmpty(visitDate)){
                showToast("请选择就诊时间");
                return;
            }

            if(selectedHospital==null){
                showToast("请选择就诊医院");
                return;
            }

            String content = mEdtContent.getEditableText().toString();
            if(TextUtils.isEmpty(content)){
                showToast("请输入病情描述");
                return;
            }

            // Checked after the text, so a missing description is reported before a pending
            // upload.
            // A result that the picker dropped leaves uploading set, so the images are asked too.
            if(uploading && !mPickerView.isAllComplete()){
                showToast("请稍等，正在上传图片");
                return;
            }

            // Each image is sent by the URL the picker holds for it after upload.
            List<ImageInfo2> imageInfos = mPickerView.getImageInfos();
            List<String> keys = new ArrayList<>();
            for(ImageInfo2 imageInfo : imageInfos){
                keys.add(imageInfo.getUrl());
            }
            MedicalRecordRequest recordRequest = new MedicalRecordRequest();
            recordRequest.setDescription(content);
            recordRequest.setFileList(keys);
            // The type sent is the selected item's label text, such as 住院, not its type number.
            recordRequest.setType(selectedLabel.getLabel());
            recordRequest.setVisitTime(visitDate);
            recordRequest.setPatientId(patientId);
            recordRequest.setOrgId(selectedHospital.getId());
            recordRequest.setOrgName(selectedHospital.getName());
            ((AddDiagnoPresenter) mPresenter).submitRecord(recordRequest);
        }
    }

    @Override
    public void showSubmitting(boolean visibility) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        if(visibility){
            mTvCommit.setVisibility(View.INVISIBLE);
        }else {
            mTvCommit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Posts PatientRecordEvent on the default EventBus before closing, for any subscriber to
        // that event.
        EventBus.getDefault().post(new PatientRecordEvent());
        finish();
    }

    /**
     * Entry for CommonBottomDialog, which shows getLabel(); type tells 住院 (1) from 门诊 (2).
     */
    static class LabelItem implements com.cyvoto.doctor.ui.common.common_bottom_dialog_label.DialogLabel {
        public String label;
        int type;

        @Override
        public String getLabel() {
            return label;
        }
    }

    public static class DiseaseSortItem {
        public final DiseaseSortInfo diseaseSort;

        public DiseaseSortItem(DiseaseSortInfo diseaseSort) {
            this.diseaseSort = diseaseSort;
        }
    }

    /**
     * The id goes into EXTRA_PARAM_INFOS, which onCreate reads as patientId.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, AddDiagnoRecordActivity.class);
        intent.putExtra(AddDiagnoRecordActivity.EXTRA_PARAM_INFOS, id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is released only if its field is still set.
        if(mPickerView!=null){
            mPickerView.onDestory();
        }
    }
}
