/*
 * Shows one follow-up group's details, the grid of member doctors, and entry points for editing or
 * opening related screens. initView reads the intent extras, builds the grid over the shared
 * doctors list and starts loadDetail, which fetches the group asynchronously, stores it in
 * detailInfo and refills the grid. refreshInfo copies detailInfo into the text views, and every
 * click handler returns early until detailInfo is set. Edits made on FlupItemEditActivity return
 * through onActivityResult with request code 500. A posted FuvManageEvent triggers a reload, and
 * the activity is registered with EventBus from onCreate until onDestroy.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_dynamic.FuvDynamicActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManagePanelActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 随访组信息页面
 */
public class FollowGroupDetailActivity extends BaseActivity {

    /**
     * Page mode passed to start and kept in type; a missing extra reads as TYPE_VIEW.
     */
    public static final int TYPE_VIEW = 0;

    public static final int TYPE_CREATE = 1;

    /**
     * Intent extra keys shared by start and initView; both sides must use the same strings.
     */
    private static final String TYPE_KEY = "EN_TYPE";

    private static final String FOLLOW_ID_KEY = "follow_id";

    /**
     * Passed to FuvGroupPlanProjectListActivity.start; onActivityResult here reacts only to code
     * 500.
     */
    private static final int REQUEST_PROJECT_LIST = 1001;

    @BindView(R.id.group_detail_ly_more)
    LinearLayout mLyMore;
    @BindView(R.id.follow_ly_name)
    LinearLayout mLyName;
    @BindView(R.id.follow_tv_name)
    TextView mTvName;
    @BindView(R.id.follow_ly_module)
    LinearLayout mLyModule;
    @BindView(R.id.follow_tv_module)
    TextView mTvModule;
    @BindView(R.id.follow_ly_target)
    LinearLayout mLyTarget;
    @BindView(R.id.follow_tv_target_count)
    TextView mTvTargetCount;
    @BindView(R.id.follow_ly_desc)
    LinearLayout mLyDesc;
    @BindView(R.id.follow_ed_des)
    TextView mTvDes;
    @BindView(R.id.follow_ly_dynamic)
    LinearLayout mLyDynamic;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.follow_ly_code)
    LinearLayout mLyCode;
    @BindView(R.id.follow_detail_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.my_card_ly_author)
    LinearLayout mLyPrompt;

    private GridLayoutManager layoutManager;
    private GroupMemberAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loadDetail clears and refills it in
     * place and then notifies the adapter instead of replacing the reference.
     */
    private List<UserInfo> doctors = new ArrayList<>();
    private int type;
    private FollowApiImpl followApi;
    private String followId;
    /**
     * Null until the first successful load; it is also replaced by the object returned from the
     * edit screen.
     */
    private FlupStatisticsDetailInfo detailInfo;

    /**
     * @param context 上下文
     * @param type    打开页面的类型,0为查看页面,1为新建页面
     */
    public static void start(Context context, String followId, int type) {
        // followId may be null, in which case loadDetail never requests data and the page stays
        // empty.
        Intent intent = new Intent(context, FollowGroupDetailActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(FOLLOW_ID_KEY, followId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithRoot(R.layout.activity_follow_group_detail);
        // Needed for onManagePanelChanged to receive events; must be balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        followApi = new FollowApiImpl();
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        followId = getIntent().getStringExtra(FOLLOW_ID_KEY);
        // Five cells per row, so 12 cells take 3 rows, with 2 cells in the last row.
        layoutManager = new GridLayoutManager(this, 5);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new GroupMemberAdapter(doctors);
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setNestedScrollingEnabled(false);

        setupToolbar();
        loadDetail();

        adapter.setItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void itemClick(View view, UserInfo item, int position) {
                // A position equal to the doctor count is one past the last doctor and opens the
                // picker; lower positions open that doctor's profile.
                if (position == doctors.size()) {
                    openContactPicker();
                } else {
                    DoctorPersonalInfoActivity.start(mContext, item.getUid());
                }
            }
        });
        // Does nothing while detailInfo is still null, which is the case unless the load callback
        // has already run.
        refreshInfo();
        mLyPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLyPrompt.setVisibility(View.GONE);
            }
        });
    }

    private void setupToolbar() {
        // Create mode shows a "完成" right action and the prompt banner and hides the dynamic row;
        // view mode only sets the title and hides the prompt.
        if (type == TYPE_CREATE) {
            setToolbarTitle("创建成功");
            getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
            getToolbar().setMainTitleRightText("完成");
            mLyDynamic.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            mLyPrompt.setVisibility(View.VISIBLE);

        } else {
            mLyPrompt.setVisibility(View.GONE);
            setToolbarTitle("随访组信息");
        }


    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // The right action does something only in create mode. This activity is itself subscribed
        // to FuvManageEvent, so the post also reaches onManagePanelChanged before finish.
        if (type == TYPE_CREATE) {
            //发送事件，打开随访计划面板页并关闭当前activity
            EventBus.getDefault().post(new FuvManageEvent());
            FuvManagePanelActivity.start(mContext, detailInfo, 0);
            finish();
        }
    }


    private void openContactPicker() {
        // The picker needs the group id, so a tap before the load completes is ignored.
        if (null != detailInfo) {
            FollowPickContactsActivity.start(FollowGroupDetailActivity.this,detailInfo.getId(), 3);
        }
    }

    private void refreshInfo() {
        if (detailInfo != null) {
            // For example, a count of 3 reads "3个随访计划进行中"; zero or a negative count shows the
            // empty text.
            if (detailInfo.getProjectCount() > 0) {
                mTvModule.setText(detailInfo.getProjectCount() + "个随访计划进行中");
            } else {
                mTvModule.setText("暂无随访计划进行中");
            }
            mTvName.setText(detailInfo.getName());
            mTvTargetCount.setText(detailInfo.getTargetCount() + "");
            mTvDes.setText(detailInfo.getAppRemark());

            // The "more" row appears at 49 or more members. This method updates text only; the
            // grid itself is refreshed by loadDetail.
            if (doctors.size() >= 49) {
                mLyMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadDetail() {
        if (followId != null) {
            followApi.getFlupStatisticsDetail(followId, new TypedCallback<FlupStatisticsDetailInfo>() {
                @Override
                public void onSuccess(FlupStatisticsDetailInfo flupStatisticsDetailInfo, String code, String message) {
                    // Refill the shared list before notifying the adapter, then render the text
                    // fields from the new info.
                    doctors.clear();
                    doctors.addAll(flupStatisticsDetailInfo.getDoctors());
                    detailInfo = flupStatisticsDetailInfo;
                    adapter.notifyDataSetChanged();
                    refreshInfo();
                }

                // On failure the previous contents remain as they were.
                @Override
                public void onFailed(String errorCode, String requestId, String message) {

                }
            });
        }

    }


    @OnClick({R.id.follow_ly_code, R.id.follow_ly_desc, R.id.follow_ly_dynamic,
            R.id.follow_ly_module, R.id.follow_ly_name, R.id.follow_ly_target,
            R.id.group_detail_ly_more, R.id.follow_ly_code_icon})
    public void onClick(View view) {

        // Every branch below reads detailInfo, so clicks before the data arrives are ignored.
        if (detailInfo == null) {
            return;
        }

        // The intent is prepared for the edit cases. Branches that open other screens return
        // directly; the name, description and target cases break out and launch it.
        Intent intent = new Intent(this, FlupItemEditActivity.class);
        intent.putExtra(FlupItemEditActivity.EXTRA_ID, detailInfo.getId());
        switch (view.getId()) {
            case R.id.group_detail_ly_more:
                FollowDoctorMemberActivity.start(mContext, detailInfo.getId());
                return;
            case R.id.follow_ly_name:
                intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_CONTENT, detailInfo.getName());
                intent.putExtra(FlupItemEditActivity.EXTRA_TYPE, 0);
                intent.putExtra(FlupItemEditActivity.EXTRA_TITLE, "随访组名称");
                intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_HINT, "请填写随访组名称");

                break;
            case R.id.follow_ly_module:
                // Project list results come back with REQUEST_PROJECT_LIST, which onActivityResult
                // does not handle.
                FuvGroupPlanProjectListActivity.start(this, detailInfo.getId(), REQUEST_PROJECT_LIST);
                return;
            case R.id.follow_ly_code:
            case R.id.follow_ly_code_icon:
                FollowCardCodeActivity.start(mContext, detailInfo);
                return;
            case R.id.follow_ly_desc:
                intent.putExtra(FlupItemEditActivity.EXTRA_CONTENT, detailInfo.getAppRemark());
                intent.putExtra(FlupItemEditActivity.EXTRA_TYPE, 2);
                intent.putExtra(FlupItemEditActivity.EXTRA_TITLE, "随访组简介");
                intent.putExtra(FlupItemEditActivity.EXTRA_HINT, "请填写随访组简介");
                break;
            case R.id.follow_ly_target:
                intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_CONTENT, detailInfo.getTargetCount() + "");
                intent.putExtra(FlupItemEditActivity.EXTRA_TYPE, 1);
                break;
            case R.id.follow_ly_dynamic:
                FuvDynamicActivity.start(mContext, detailInfo.getId());
                return;
            default:
                return;
        }
        if (intent != null) {
            // 500 is the request code that onActivityResult matches to take back the edited info.
            startActivityForResult(intent, 500);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned extra replaces detailInfo as a whole; only the text fields are redrawn, not
        // the member grid.
        if (requestCode == 500 && data != null) {
            detailInfo = (FlupStatisticsDetailInfo) data.getSerializableExtra(FlupItemEditActivity.EXTRA_INFO);
            refreshInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManagePanelChanged(FuvManageEvent event) {
        // Reloads the group, for example after the manage panel changes its plans.
        loadDetail();
    }

}
