/*
 * Shows one patient's records in a paged list, split into three kinds that a radio group switches
 * between. start() passes the patient id as an intent extra, and initView() builds the list and
 * wires up its triggers. Pull-to-refresh, a tab change, a PatientRecordEvent and the load-more
 * footer all call the presenter's loadRecords. The presenter answers through onRecordsLoaded and
 * the footer and refresh callbacks, which change the records list that the adapter reads. A tapped
 * row opens a different screen for each tab. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so it only gets events between those two calls.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientRecordInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.patient.add_hospital_consult.AddDiagnoRecordActivity;
import com.cyvoto.doctor.ui.patient.patient_case.PatientMdtDetailActivity;
import com.cyvoto.doctor.util.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientRecordActivity extends BaseMvpActivity implements ItemClickListener<PatientRecordInfo>,
    LoadMoreAdapter.LoadMoreListener, PatientRecordView {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_add_yiyuanjiuzhen)
  TextView mTvAddYiyuanjiuzhen;
  @BindView(R.id.refresh_layout)
  CustomRefreshLayout mRefreshLayout;
  /**
   * Intent extra key that start() writes the patient id under and initView() reads it back from.
   */
  public static final String PARAM_INFOS_KEY = "PARAM_INFOS";
  public static final String PARAM_DOCTOR_ID_KEY = "PARAM_DOCTORID";
  /**
   * Wrapper that adds the load-more footer around recordAdapter; it is the adapter actually
   * attached to the RecyclerView, so change notifications go to it.
   */
  private LoadMoreAdapter adapter;
  @BindView(R.id.layout_bottom)
  View mBottomView;
  private PatientRecordAdapter recordAdapter;
  /**
   * The same list object is handed to recordAdapter, and onRecordsLoaded changes it in place;
   * giving this field a new list would leave the adapter showing the old one.
   */
  private List<PatientRecordInfo> records;
  // 1: visits, 2: consultations, 3: health records
  private int recordType = 1;
  private String patientId; // 患者id


  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;
  /**
   * isReportPatient from the latest response; it decides whether the bottom bar is shown.
   */
  private int reportPatientType;
  /**
   * Patient from the latest response; its name is passed on when a consultation row is opened.
   */
  private UserInfo patientInfo;

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy, so events posted after the activity is gone are not
    // delivered to it.
    EventBus.getDefault().register(this);
    setContentViewWithRoot(R.layout.activity_patient_record);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PatientRecordEvent event) {
    // Only the visits tab reloads on the event; the other tabs load fresh data anyway when the
    // user switches to them.
    if (recordType == 1) {
      // Scrolls to the top so the reloaded first page is in view; true asks for a refresh, so page
      // 1 replaces the list.
      mRecyclerView.scrollToPosition(0);
      ((PatientRecordPresenter) mPresenter).loadRecords(patientId, "" + recordType, true);
    }
  }

  @Override
  public void initView() {

    // getStringExtra returns null when the activity was started without this extra, and that null
    // is then sent with every load.
    patientId = getIntent().getStringExtra(PatientRecordActivity.PARAM_INFOS_KEY);
    setToolbarTitle(R.string.chat_custom_patient);

    records = new ArrayList<>();
    recordAdapter = new PatientRecordAdapter(records, this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LoadMoreAdapter(this, recordAdapter);
    // The footer stays hidden until the presenter reports that more pages exist.
    adapter.hideLoadMoreView();
    adapter.setOnLoadListener(this);
    mRecyclerView.setAdapter(adapter);

    mRefreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        ((PatientRecordPresenter) mPresenter).loadRecords(patientId, "" + recordType, true);
      }
    });
    // Called after the handler is set, so the first load for the default tab goes through the same
    // refresh path as a manual pull.
    mRefreshLayout.autoRefresh();

    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked id other than the two known buttons maps to type 3.
        if (checkedId == R.id.group_visit) {
          recordType = 1;
        } else if (checkedId == R.id.group_huizhen) {
          recordType = 2;
        } else {
          recordType = 3;
        }
        // A tab change reloads from page 1 for the new type; the old rows are cleared when the
        // response arrives, not here.
        mRecyclerView.scrollToPosition(0);
        ((PatientRecordPresenter) mPresenter).loadRecords(patientId, "" + recordType, true);
      }
    });

  }

  public PatientRecordPresenter newPresenter() {
    return new PatientRecordPresenter();
  }

  public static void start(Context context, String patientId) {
    Intent intent = new Intent(context, PatientRecordActivity.class);
    intent.putExtra(PatientRecordActivity.PARAM_INFOS_KEY, patientId);
    context.startActivity(intent);
  }

  @OnClick(R.id.tv_add_yiyuanjiuzhen)
  public void toAddHospConsul() {
    AddDiagnoRecordActivity.start(this, patientId);
  }

  /**
   * Only ends the pull-to-refresh animation when one is running, so finishing a load-more leaves
   * the header untouched.
   */
  @Override
  public void closeRefresh() {
    if (mRefreshLayout.isRefreshing()) {
      mRefreshLayout.refreshComplete();
    }
  }

  @Override
  public void showLoadMore() {
    adapter.showLoadMore();
  }

  @Override
  public void showLoadFailed() {
    adapter.hideLoadMoreView();
  }

  @Override
  public void showLoadCompete() {
    adapter.hideLoadMoreView();
  }

  @Override
  public void hideLoadFooter() {
    adapter.hideLoadMoreView();
  }

  @Override
  public void onRetry() {

  }

  /**
   * An empty list turns load-more into a refresh of page 1; otherwise the next page is asked for.
   * With 20 rows from page 1, isRefresh is false and the presenter asks for page 2.
   */
  @Override
  public void onLoadMore() {
    ((PatientRecordPresenter) mPresenter).loadRecords(patientId, "" + recordType, records.size() == 0);
  }

  @Override
  public void onRecordsLoaded(ListResponse<PatientRecordInfo> response, boolean isRefresh) {
    // A refresh replaces the rows, while a later page is added after the existing ones.
    if (isRefresh) {
      records.clear();
    }
    records.addAll(response.getList());

    patientInfo = response.getPatient();

    // The empty state is set from the whole list after merging: status 1 when no rows remain,
    // status 2 otherwise.
    if (records.size() == 0) {
      recordAdapter.setStatus(1);
    } else {
      recordAdapter.setStatus(2);
    }
    // Notifies the wrapper, since it is the adapter attached to the RecyclerView.
    adapter.notifyDataSetChanged();

    reportPatientType = response.getIsReportPatient();
    // The bottom bar with the add button is shown only when isReportPatient equals
    // UserInfo.TYPE_PATIENT_MY.
    if (reportPatientType == UserInfo.TYPE_PATIENT_MY) {
      mBottomView.setVisibility(View.VISIBLE);
    } else {
      mBottomView.setVisibility(View.GONE);
    }
  }

  @Override
  public void itemClick(View view, PatientRecordInfo data, int position) {
    // The route depends on the current tab, not on the tapped item's own type.
    switch (recordType) {
      case 1:
        com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup.ConsultRecordActivity.start(mContext, data.getId());
        break;
      case 2:
        // The detail screen opens only when checkDoctorCertified returns false; the name comes
        // from patientInfo, which the latest response set.
        if (!DialogHelper.checkDoctorCertified(mContext)) {
          PatientMdtDetailActivity.start(mContext, data.getId(), patientInfo.getName(), 0);
        }
        break;
      case 3:
        // A health-record row opens a web page, with the row id sent as the ehrId parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("ehrId", data.getId());
        CommonWebViewActivity.start(this, "https://personal.example/api/patient/ehr/detail", params);
        break;
      default:
        break;
    }
  }
}
