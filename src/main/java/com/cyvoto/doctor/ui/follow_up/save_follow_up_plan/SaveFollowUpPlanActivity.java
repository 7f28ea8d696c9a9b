/*
 * Lets the user copy an existing follow-up plan under a new name. start packs a
 * FollowupPlanDetailResponse into the intent, and onCreate reads it back before initView titles
 * the toolbar with the plan's current name and adds a blue 确定 action. Tapping that action sends
 * the plan id and the typed name to the presenter. On success the presenter calls
 * navigateToPlanLib.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.model.pojo.FollowupPlanDetailResponse;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.FollowPlanLibEvent;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 存为新计划
 */
public class SaveFollowUpPlanActivity extends BaseMvpActivity implements SaveFollowUpPlanView {

    /**
     * Intent extra key shared by start and onCreate; both must use it for the plan detail to
     * arrive.
     */
    public static final String DETAIL_INFO_KEY = "PARAM_DETAIL_INFO";
    @BindView(R.id.ed_name)
    EditText mEdName;
    private FollowupPlanDetailResponse detailResponse;

    @Override
    public BasePresenter createPresenter() {
        return createSaveFollowUpPlanPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_follow_up_plan);
        ButterKnife.bind(this);
        // Must run after setContentView and bind and before initView, which dereferences
        // detailResponse, so the activity has to be launched through start with a non-null
        // response.
        detailResponse = (FollowupPlanDetailResponse) getIntent().getSerializableExtra(DETAIL_INFO_KEY);
        initView();
    }

    @Override
    public void initView() {
        setToolbarTitle(detailResponse.getPlan().getName());
        getToolbar().isShowRightIcon(true);
        getToolbar().setMainTitleRightColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
        getToolbar().setMainTitleRightText("确定");
    }

    @Override
    public void onRightIconClickListener(View v) {
        String name = mEdName.getEditableText().toString();
        // Only a null or zero-length name is rejected; a name made of spaces is passed on to the
        // presenter.
        if (TextUtils.isEmpty(name)) {
            showToast("随访计划名称不能输入为空");
        } else {
            String planId = detailResponse.getPlan().getId();
            ((SaveFollowUpPlanPresenter) mPresenter).savePlan(planId, name);
        }
    }

    public SaveFollowUpPlanPresenter createSaveFollowUpPlanPresenter() {
        return new SaveFollowUpPlanPresenter();
    }

    public static void start(Context context, FollowupPlanDetailResponse detailResponse) {
        Intent intent = new Intent(context, SaveFollowUpPlanActivity.class);
        intent.putExtra(DETAIL_INFO_KEY, detailResponse);
        context.startActivity(intent);
    }

    @Override
    public void navigateToPlanLib() {
        // Posts a FollowPlanLibEvent on the default EventBus before opening the library, so
        // registered subscribers hear of the new plan; this activity is not finished here.
        EventBus.getDefault().post(new FollowPlanLibEvent());
        startActivity(new Intent(this, MyFollowPlanLibActivity.class));
    }
}
