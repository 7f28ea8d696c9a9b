/*
 * Shows a patient's questionnaires in a scrolling list and opens a tapped one in a web detail
 * screen. start packs the patient id and biz id into the intent, and initView reads them back.
 * initView then wires the RecyclerView to an adapter that shares the questionnaires list and
 * requests page pageNum. A successful response appends to that shared list and refreshes the
 * adapter. A tap copies the stored ids onto the chosen item before handing it to the detail
 * screen.
 */
package com.cyvoto.doctor.ui.mainpage.patient.question_naire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.WebViewMouldLibDetailActivity;
import com.cyvoto.doctor.ui.mainpage.patient.question_naire.adapter.QuestionNaireAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionNaireListActivity extends BaseActivity implements ItemClickListener<QuestionnaireInfo> {

    /**
     * Intent extra keys; start and initView must use the same constants for the ids to round-trip.
     */
    private static final String PATIENT_ID_EXTRA = "paitent_id";
    private static final String BIZ_ID_EXTRA = "bizid";

    @BindView(R.id.toolbar)
    CustomToolbar mToolBar;

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    private PatientService questionnaireService;

    /**
     * Page number passed to listQuestionnaires; it starts at 1.
     */
    private int pageNum = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter. loadQuestionnaires appends to it in place rather than
     * replacing it, which is why notifyDataSetChanged alone redraws the rows.
     */
    private List<QuestionnaireInfo> questionnaires = new ArrayList<>();

    private QuestionNaireAdapter adapter;

    private String patientId;
    private String bizId;


    /**
     * Either id may be null; getStringExtra then returns null in initView, and that null is later
     * copied onto the tapped item.
     */
    public static void start(Context context, String patientId, String bizId) {
        Intent intent = new Intent(context, QuestionNaireListActivity.class);
        intent.putExtra(PATIENT_ID_EXTRA, patientId);
        intent.putExtra(BIZ_ID_EXTRA, bizId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);
    }

    @Override
    public void initView() {
        // The ids are read before loadQuestionnaires runs, and itemClick relies on them already
        // being set.
        patientId = getIntent().getStringExtra(PATIENT_ID_EXTRA);
        bizId = getIntent().getStringExtra(BIZ_ID_EXTRA);
        mToolBar.setMainTitle(getString(R.string.question_naire_title));
        questionnaireService = new PatientApi();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter receives the same list instance that the load callback fills.
        adapter = new QuestionNaireAdapter(questionnaires);
        adapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
        // Called last, after the adapter is attached, because the success callback calls
        // adapter.notifyDataSetChanged.
        loadQuestionnaires();
    }


    private void loadQuestionnaires() {
        questionnaireService.listQuestionnaires(pageNum, new TypedCallback<ListResponse<QuestionnaireInfo>>() {
            @Override
            public void onSuccess(ListResponse<QuestionnaireInfo> data, String total, String pagesize) {
                // Appends rather than replaces, so each further call adds rows after the existing
                // ones.
                questionnaires.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, String requestCode) {

            }
        });
    }


    @Override
    public void itemClick(View view, QuestionnaireInfo info, int position) {
        // The questionnaire's own id is sent under the bizId request parameter, while the
        // activity's bizId extra is set on the info object; these are separate values.
        HashMap<String, String> params = new HashMap<>();
        params.put("bizId", info.getId());
        info.setPatientId(patientId);
        info.setBizId(bizId);
        WebViewMouldLibDetailActivity.start(mContext, "http://api-host.example/api/questionNaire/view", info, params);
    }

    private static final int REQUEST_FINISH = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 closes this list whatever the result code or data; any
        // other code is ignored.
        switch (requestCode) {
            case REQUEST_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

}
