/*
 * Shows a single medical record fetched by bizId. start puts the id in the launching Intent, and
 * onCreate binds views and calls initView, which sets up a three-column image grid and then loads
 * the record. On success the callback hides the loading indicator, and showRecord fills the text
 * fields, image grid, creator line, patient line and admission number. On failure it only hides
 * the indicator.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.image.ImageGridAdapter;
import com.cyvoto.doctor.util.TimeFormatter;
import com.cyvoto.doctor.widget.ScrollGirdLayoutManager;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ConvertUtils;

public class ConsultRecordActivity extends BaseActivity {

    /**
     * Key under which start stores the record id and initView reads it back.
     */
    public static final String EXTRA_BIZID = "PARAM_BIZID";
    @BindView(R.id.tv_jzlx)
    TextView mTvJzlx;
    @BindView(R.id.tv_jzsj)
    TextView mTvJzsj;
    @BindView(R.id.tv_jb)
    TextView mTvJb;
    @BindView(R.id.tv_jbms_data)
    TextView mTvJbmsData;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.record_tv_prompt)
    TextView mTvPrampt;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_admissionNumber)
    TextView mTvAdmissionNumber;
    @BindView(R.id.ly_number)
    LinearLayout mLyNumber;

    private String bizId;
    private ImageGridAdapter adapter;

    private GridLayoutManager layoutManager;
    private PatientService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagno_record);
        // Binding has to come before initView, which uses mRecyclerView and the other bound
        // fields.
        ButterKnife.bind(this);
        setToolbarTitle(R.string.title_activity_diagno_record);
        initView();
    }

    @Override
    public void initView() {
        api = new PatientApi();
        adapter = new ImageGridAdapter(this);
        layoutManager = new ScrollGirdLayoutManager(ConsultRecordActivity.this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super
                .getItemOffsets(outRect, view, parent, state);
                // Each tile gets 8dp of space to its right and below, and the left and top keep
                // the base offsets.
                outRect.right = outRect.bottom = ConvertUtils.dp2px(8.0F);
            }
        });
        bizId = getIntent().getStringExtra(EXTRA_BIZID);
        loadConsultRecord();
    }

    public static void start(Context context, String bizId) {
        Intent intent = new Intent(context, ConsultRecordActivity.class);
        intent.putExtra(EXTRA_BIZID, bizId);
        context.startActivity(intent);
    }

    /**
     * Sections are only ever hidden here, never made visible again, so the layout's own visibility
     * is the starting state.
     */
    public void showRecord(DiagnoRecordInfo info) {
        mTvJzlx.setText(String.format(info.getType()));
        // visitDate is read as epoch milliseconds and shown as yyyy-MM-dd. An empty or null value
        // leaves the field as is, and a non-numeric one makes parseLong throw.
        if (!TextUtils.isEmpty(info.getVisitDate())) {
            long date = Long.parseLong(info.getVisitDate());
            mTvJzsj.setText(String.format(TimeUtils.milliseconds2String(date, "yyyy-MM-dd")));
        }

        mTvJb.setText(info.getOrgName());
        mTvJbmsData.setText(info.getDescription());
        adapter.setItems(info.getFileList());
        adapter.notifyDataSetChanged();
        // With no files, both the prompt label and the grid are removed from the layout.
        if (info.getFileList().size() == 0) {
            mTvPrampt.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

        String createInfo = info.getCreateInfo();
        // createTime is parsed as milliseconds too, and its relative text is joined to createInfo
        // by a fixed label meaning "added at".
        String time = TimeFormatter.formatRelativeTime(Long.parseLong(info.getCreateTime()));
        createInfo = createInfo + "添加于" + time;
        mTvTime.setText(createInfo);
        UserInfo userInfo = info.getPatient();
        if (userInfo != null) {
            // MAN and LADY map to fixed male and female labels, and any other code, null included,
            // keeps the unknown label. The line joins name, sex and age with two spaces and adds a
            // years suffix.
            String sex = "未知";
            if ("MAN".equals(userInfo.getGender())) {
                sex = "男";
            } else if ("LADY".equals(userInfo.getGender())) {
                sex = "女";
            }
            StringBuilder builder = new StringBuilder();
            builder.append(userInfo.getName()).append("  ").append(sex).append("  ").append(userInfo.getAge()).append("岁");
            mTvName.setText(builder.toString());
        }
        // The admission-number row is hidden when the number is empty, yet its text is still set.
        if (TextUtils.isEmpty(info.getAdmissionNumber())) {
            mLyNumber.setVisibility(View.GONE);
        }
        mTvAdmissionNumber.setText(info.getAdmissionNumber());
    }

    /**
     * Both callback branches call hideLoading, so the indicator clears whether the request
     * succeeds or fails.
     */
    private void loadConsultRecord() {
        showLoading();
        api.getMedicalRecord(bizId, new TypedCallback<DiagnoRecordInfo>() {
            @Override
            public void onSuccess(DiagnoRecordInfo result, String errorCode, String msg) {
                handleSuccess((DiagnoRecordInfo) result, errorCode, msg);
            }

            public void handleSuccess(DiagnoRecordInfo result, String errorCode, String msg) {
                hideLoading();
                showRecord(result);
            }

            @Override
            public void onFailed(String volleyError, String errorCode, String msg) {
                hideLoading();
            }
        });
    }

}
