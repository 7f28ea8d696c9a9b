/*
 * Shows a patient's case description, attached images in a three-column grid and, optionally, the
 * first doctor advice. The screen starts in one of two modes. With a fuvId,
 * PatientDiseaseDataPresenter loads the details and calls back showConsultDetail. With a
 * ConsultPatientDetailInfo carried in the intent, the data is shown at once. Advice, ask time and
 * the spacer can only appear in the second mode, because showConsultDetail requires fuvId to be
 * empty.
 */
package com.cyvoto.doctor.ui.inquiry.patient_disease_data;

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

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.FileInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.image.ImageGridAdapter;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ConvertUtils;

/**
 * 患者病历资料
 */
public class PatientDiseaseDataActivity
    extends BaseMvpActivity<PatientDiseaseDataPresenter>
    implements PatientDiseaseDataView {

  public static final String EXTRA_FUVID = "PARAM_FUVID";
  public static final String EXTRA_CONSULT_DATA = "PARAM_CONSULT_DATA";
  @BindView(R.id.tv_disease_desc) TextView mTvDiseaseDesc;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.tv_ask_time) TextView mTvAskTime;
  @BindView(R.id.space) View mSpace;
  @BindView(R.id.tv_doc_advice) TextView mTvDocAdvice;
  @BindView(R.id.tv_sign_name) TextView mTvSignName;
  @BindView(R.id.tv_sign_date) TextView mTvSignDate;
  @BindView(R.id.layout_advice) LinearLayout layoutAdvice;

  private String fuvId;
  private ConsultPatientDetailInfo consultData;
  private ImageGridAdapter<FileInfo> adapter;

  @Override public PatientDiseaseDataPresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_patient_disease_data);

    fuvId = getIntent().getStringExtra(EXTRA_FUVID);
    consultData = (ConsultPatientDetailInfo) getIntent().getSerializableExtra(EXTRA_CONSULT_DATA);

    initView();
  }

  @Override public void initView() {
    adapter = new ImageGridAdapter<>(this);
    // The grid has 3 columns, and the decoration gives each cell 10dp on the left and bottom and
    // half that on top; at density 2 that is 20px, 20px and 10px.
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int distance = ConvertUtils.dp2px(10.0F);
        outRect.left = distance;
        outRect.bottom = distance;
        outRect.top = distance / 2;
      }
    });
    mRecyclerView.setAdapter(adapter);

    // If both extras are present, both branches run: the consult title set second wins, and the
    // advice block stays hidden because fuvId is not empty.
    if (!TextUtils.isEmpty(fuvId)) {
      mPresenter.loadConsultDetail(fuvId);
      setToolbarTitle(R.string.title_activity_patient_disease_data);
    }
    if (consultData != null) {
      setToolbarTitle("康复咨询详情");
      showConsultDetail(consultData);
    }
  }

  public PatientDiseaseDataPresenter newPresenter() {
    return new PatientDiseaseDataPresenter();
  }

  public static void startWithFuvId(Context context, String fuvId) {
    startActivity(context, fuvId, null);
  }

  public static void startWithConsultData(Context context, ConsultPatientDetailInfo data) {
    startActivity(context, null, data);
  }

  /**
   * Extras are put only when present, so an empty fuvId together with null data opens a screen
   * that has nothing to load or show.
   */
  private static void startActivity(Context context, String fuvId, ConsultPatientDetailInfo data) {
    Intent intent = new Intent(context, PatientDiseaseDataActivity.class);
    if (!TextUtils.isEmpty(fuvId)) {
      intent.putExtra(EXTRA_FUVID, fuvId);
    }
    if (data != null) {
      intent.putExtra(EXTRA_CONSULT_DATA, data);
    }
    context.startActivity(intent);
  }

  @Override public void showConsultDetail(ConsultPatientDetailInfo data) {
    if (data != null) {
      // A null or empty file list leaves the adapter's existing items in place rather than
      // clearing them.
      if (data.getFileList() != null && data.getFileList().size() != 0) {
        adapter.setItems(data.getFileList());
        adapter.notifyDataSetChanged();
      }

      mTvDiseaseDesc.setText(data.getDescription());

      //医生信息
      UserInfo docUser = data.getDoctor();
      // The advice block needs a non-empty advice list, a doctor and no fuvId; otherwise it is set
      // to GONE, so it takes no space.
      if (data.getAdvice() != null && data.getAdvice().size() != 0 && docUser != null
          && TextUtils.isEmpty(fuvId)) {
        mTvAskTime.setVisibility(View.VISIBLE);
        layoutAdvice.setVisibility(View.VISIBLE);
        mSpace.setVisibility(View.VISIBLE);

        //第一条医嘱
        DoctorAdviceInfo advice = data.getAdvice().get(0);
        //提问时间
        if (!TextUtils.isEmpty(data.getCreateTime())) {
          // createTime is parsed as epoch milliseconds; a non-numeric value makes Long.parseLong
          // throw NumberFormatException.
          String createTime = "提问时间:" +
              TimeUtils.milliseconds2String(Long.parseLong(data.getCreateTime()), "yyyy-MM-dd");
          mTvAskTime.setText(createTime);
        }
        mTvDocAdvice.setText(advice.getSuggestion());
        mTvSignName.setText(docUser.getName());
        //医嘱的签名时间
        mTvSignDate.setText(TimeUtils.milliseconds2String(advice.getCreateTime(),
            "yyyy-MM-dd"));
      } else {
        mTvAskTime.setVisibility(View.GONE);
        layoutAdvice.setVisibility(View.GONE);
        mSpace.setVisibility(View.GONE);
      }
    }
  }
}
