/*
 * Creates a new label or renames an existing one, and returns the saved label to the caller. start
 * sends the label, or null, under the "label_info" extra with a request code; initView reads it,
 * and onResume copies its name into the text field. Confirming trims the input and rejects an
 * empty name. It then calls editLabel when a label was passed and addLabel otherwise. Both success
 * paths hand the server's label back through returnResult and post a FilterRefreshEvent on the
 * default EventBus.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.ui.mainpage.patient.filter.FilterRefreshEvent;
import com.blankj.utilcode.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EditLabelActivity extends BaseActivity {
    @BindView(R.id.edit_label_edit_name)
    EditText mEditName;
    private PatientService labelService;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private LabelInfo label;
    public static void start(Context context, LabelInfo label,int t) {
        Intent it=new Intent(context,EditLabelActivity.class);
        // The context must be an Activity, because this cast is needed to start for a result; the
        // caller's onActivityResult later receives the request code t.
        it.putExtra("label_info",label);
        ((Activity)context).startActivityForResult(it,t);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_edit_label);
    }

    @Override
    public void initView() {
        // Null when the screen was started to create a new label; this null is what routes the
        // confirm action to createLabel.
        this.label= (LabelInfo) getIntent().getSerializableExtra("label_info");
        this.labelService=new PatientApi();

        mToolbar.setMainTitle(getString(R.string.edit_label_title));
        mToolbar.setMainTitleRightText(getString(R.string.ok));
        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        mToolbar.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the field is reset to the stored label name each time the
        // screen comes back to the front.
        fillName();
    }

    private void fillName() {
        if(label!=null){
            mEditName.setText(label.getName());
        }
    }
    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // Trimming makes input of only spaces count as empty: "  " becomes length 0 and gets the
        // toast.
        String name=mEditName.getText().toString().trim();

        if(name.length()==0){
            ToastUtils.showLongToast("请输入标签名");
        }
        else {
            if(label!=null){//这是一个更新
                updateLabel(name);
            }
            else {//这是一个新增的
                createLabel(name);
            }
        }

    }

    private void createLabel(String name) {
        showLoading();
        labelService.addLabel(name, new TypedCallback<LabelInfo>() {
            @Override
            public void onSuccess(LabelInfo data, String reason, String reasonType) {
                hideLoading();
                // returnResult sets RESULT_OK and finishes. The event is then posted so any
                // FilterRefreshEvent subscriber learns that the labels changed.
                returnResult(data);
                EventBus.getDefault().post(new FilterRefreshEvent());
            }

            @Override
            public void onFailed(String reason, String reasonType, String otherByReasonType) {
                hideLoading();
                showToast(otherByReasonType);
            }
        });
    }
    private void updateLabel(String name) {
        showLoading();
        labelService.editLabel(label.getId(), name, new TypedCallback<LabelInfo>() {
            @Override
            public void onSuccess(LabelInfo data, String reason, String reasonType) {
                hideLoading();
                returnResult(data);
                EventBus.getDefault().post(new FilterRefreshEvent());
            }

            @Override
            public void onFailed(String reason, String reasonType, String otherByReasonType) {
                // Unlike createLabel, a failed rename shows no toast; the screen only drops the
                // loading state and stays open.
                hideLoading();
            }
        });
    }

    private void returnResult(LabelInfo data) {
        Intent result=new Intent();
        // Same "label_info" key as PatientLabelIndexActivity.LABEL_INFO, which reads this extra in
        // its onActivityResult.
        result.putExtra("label_info",data);

        setResult(Activity.RESULT_OK,result);
        finish();
    }
}
