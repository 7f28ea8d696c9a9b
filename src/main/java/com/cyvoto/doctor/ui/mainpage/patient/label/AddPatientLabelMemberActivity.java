/*
 * Lets the user pick patients and adds them to one existing label. start passes the label id in
 * the intent, and onCreate reads it in initView before building the SearchPatientFragment for that
 * label, which reports picks back through onSelectionChanged. The toolbar's right-hand confirm
 * action stays hidden until the first selection change. Tapping it collects the chosen patients'
 * uids, sends them as one JSON array, and closes the screen once the server accepts them.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.patient.search_patient.SearchPatientFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能:为分组添加成员
 */
public class AddPatientLabelMemberActivity extends BaseActivity implements SearchPatientFragment.SelectionListener {

    /**
     * Intent extra key shared by start and initView, so both sides read and write the same string.
     */
    private static final String LABEL_ID = "label_id";
    private SearchPatientFragment memberFragment;
    private PatientService labelService;
    private String labelId;

    public static void start(Context context, String labelId) {
        Intent intent = new Intent(context, AddPatientLabelMemberActivity.class);
        intent.putExtra(LABEL_ID, labelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_patient);
        setToolbarTitle(R.string.label_add_member_title);
        // initView must run before the fragment is built, because it sets labelId, which
        // newLabelInstance receives.
        initView();

        memberFragment = SearchPatientFragment.newLabelInstance(labelId);
        memberFragment.setSelectionListener(this);

        // commitAllowingStateLoss attaches the fragment even if the activity state was already
        // saved, at the cost of this transaction being lost on a later restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, memberFragment).commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        labelId = getIntent().getStringExtra(LABEL_ID);
        labelService = new PatientApi();

        getToolbar().setMainTitleRightText(getString(R.string.ok));
        getToolbar().setMainTitleRightColor(ResourcesCompat.getColor(getResources(),R.color.blue,null));
        // Hidden at first so nothing can be confirmed before any patient has been picked.
        getToolbar().isShowRightIcon(false);
    }

    @Override
    public void onRightIconClickListener(View v) {
        // Only each value's uid is sent. For two picks with uids u1 and u2, the request body
        // becomes ["u1","u2"].
        Map<String, UserInfo> selections = memberFragment.getSelectedPatients();
        if (selections.size() != 0) {
            List<String> ids = new ArrayList<>();
            for (String key : selections.keySet()) {
                ids.add(selections.get(key).getUid());
            }
            if (ids != null && ids.size() > 0) {
                addMembers(new Gson().toJson(ids));
            }
        }
    }

    @Override
    public void onSelectionChanged(Map<String, UserInfo> selections) {
        // Shown on any change, including one that leaves the map empty; the size check in
        // onRightIconClickListener then keeps an empty confirm from calling the server.
        getToolbar().isShowRightIcon(true);
    }

    private void addMembers(String ids) {
        showLoading();
        // On success the screen closes; on failure it shows the server's message and stays open so
        // the user can try again.
        labelService.addPatientsToLabel(labelId, ids, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String reason, String reasonType) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(String reason, String reasonType, String otherByReasonType) {
                showToast(otherByReasonType);
                hideLoading();
            }
        });
    }
}
