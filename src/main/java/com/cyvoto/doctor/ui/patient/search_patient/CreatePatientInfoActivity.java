/*
 * Screen that collects a new patient's name, gender and age. The gender row opens a two-option
 * wheel picker, and the choice is written into the gender text view. The toolbar's right-hand text
 * triggers the save, which reads the three views, turns gender into a code and closes the screen.
 * SearchPatientActivity is still registered on the default EventBus beneath this screen, so the
 * event posted here closes it as well.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.widget.customview.WheelPickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Form for a new patient. Saving only builds a PatientEvent, hands it to EventBus.getDefault().post and closes;
 * SearchPatientActivity has an onPatientEvent handler for this type.
 */
public class CreatePatientInfoActivity extends BaseActivity {

    @BindView(R.id.createp_et_name)
    EditText mEtName;
    @BindView(R.id.createp_tv_gender)
    TextView mTvGender;
    @BindView(R.id.createp_et_age)
    EditText mEtAge;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreatePatientInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_create_patient_info);
    }

    @Override
    public void initView() {
        getToolbar().setMainTitle("新增患者");
        getToolbar().setMainTitleRightText("保存");
        getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // Checks run in the order name, gender, age. A null from verifyEdTextView stops the save
        // at the first failing field, each with its own prompt message, and nothing is posted.
        String name = ViewUtils.verifyEdTextView(mEtName, "请输入名字");
        if (name == null) return;
        String gender = ViewUtils.verifyEdTextView(mTvGender, "请选择性别");
        if (gender == null) return;
        String age = ViewUtils.verifyEdTextView(mEtAge, "请输入年龄");
        if (age == null) return;
        PatientEvent event = new PatientEvent();
        event.getPatient().setName(name);
        // Only an exact match with the picker's first option gives "MAN"; any other text becomes
        // "LADY". Age is passed on as the raw string.
        gender = "男".equals(gender) ? "MAN" : "LADY";
        event.getPatient().setGender(gender);
        event.getPatient().setAge(age);
        EventBus.getDefault().post(event);
        finish();
    }

    @OnClick(R.id.create_ly_gender)
    public void onViewClicked() {
        showGenderPicker();
    }

    private void showGenderPicker() {
        List<String> datas = new ArrayList<>();
        datas.add("男");
        datas.add("女");
        WheelPickerDialog dialog = new WheelPickerDialog();
        dialog.show(this, datas, new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onConfirm(String data, int position) {
                // The save later reads and compares this text, so the picker options and the
                // literal used at save time must stay identical.
                mTvGender.setText(data);
            }

            @Override
            public void onDismissed() {

            }
        });
    }


}
