/*
 * Collects a name for a new research follow-up group built from templates the caller picked. start
 * passes the QuestionnaireInfo list for a result, and initView lists the template names and limits
 * the name field. The toolbar's 提交 action sends the list as JSON, together with the name, to
 * getFlupStatisticsByGroup. On success it opens the new group's detail screen and returns
 * RESULT_OK to the caller.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FollowGroupDetailActivity;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 保存科研随访组,填写组名
 */
public class SaveTempletNameActivity extends BaseActivity {

    private static final String LIST_KEY = "PARAM_INFO_LIST";
    @BindView(R.id.cflup_tv_name)
    TextView mTvName;
    @BindView(R.id.cflup_et_name)
    EditText mEtName;
    private FollowUpApi api = new FollowUpApiImpl();
    /**
     * Null when start received no list; submitting then sends nothing.
     */
    private ArrayList<QuestionnaireInfo> selectedTemplates;

    public static void start(Activity context, int requestCode, ArrayList<QuestionnaireInfo> selectedTemplates) {
        Intent intent = new Intent(context, SaveTempletNameActivity.class);
        if (selectedTemplates != null) {
            intent.putExtra(LIST_KEY, selectedTemplates);
        }
        // Takes an Activity so that, after a successful submit, the caller's onActivityResult
        // receives RESULT_OK under requestCode.
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_save_templet_name);
    }

    @Override
    public void initView() {
        selectedTemplates = (ArrayList<QuestionnaireInfo>) getIntent().getSerializableExtra(LIST_KEY);
        if (selectedTemplates != null) {
            // Each name is followed by a semicolon, so templates named A and B give 已选随访模板：A;B;
            // with a trailing separator.
            StringBuffer templateNames = new StringBuffer();
            for (QuestionnaireInfo info : selectedTemplates) {
                templateNames.append(info.getName());
                templateNames.append(";");
            }
            mTvName.setText("已选随访模板：" + templateNames);
        }
        getToolbar().setMainTitle("填写随访组名称");
        getToolbar().setMainTitleRightText("提交");
        getToolbar().setMainTitleRightColor(getResources().getColor(R.color.my_toolbar_right));
        // Caps input at 15 characters; setFilters replaces any filters set in the layout.
        mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    @Override
    public void onRightIconClickListener(View v) {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("随访组名称不能为空");
        } else {
            // With no list, a non-empty name does nothing: no loading, no request and no message.
            if (selectedTemplates != null) {
                showLoading();
                // Gson writes every non-transient field of each QuestionnaireInfo, not just the
                // names.
                String jsonTemplates = new Gson().toJson(selectedTemplates);
                api.getFlupStatisticsByGroup(jsonTemplates, name, new TypedCallback<FlupStatisticsDetailInfo>() {
                    @Override
                    public void onSuccess(FlupStatisticsDetailInfo responseInfo, String version, String msg) {
                        hideLoading();
                        // Opens the new group's detail with the returned id and 1, sets RESULT_OK
                        // with no data and finishes, so the caller learns only that it succeeded.
                        FollowGroupDetailActivity.start(mContext, responseInfo.getId(), 1);
                        setResult(RESULT_OK, null);
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String version, String msg) {
                        // On failure the screen stays open with the typed name, so the user can
                        // submit again.
                        ToastUtils.showShortToast(msg);
                        hideLoading();
                    }
                });
            }
        }
    }
}
