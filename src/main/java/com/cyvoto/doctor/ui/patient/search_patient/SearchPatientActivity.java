/*
 * Hosts SearchPatientFragment in single-selection mode for picking one patient. The fragment is
 * built from the optional preselected patient in the intent and reports selections back here. On a
 * selection it posts the selection map and the screen closes. The screen also closes when a
 * PatientEvent arrives from the create form.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索列表
 */
public class SearchPatientActivity extends BaseActivity implements SearchPatientFragment.SelectionListener {
    public static final String EXTRA_SELECT = "PARAM_SELECT";
    public static final String EXTRA_ADDNEW = "PARAM_ADDNEW";

    private SearchPatientFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_patient);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.title_activity_search_patient);
        initView();
        // addNew both renames the toolbar and shows the fragment's add-patient row.
        boolean addNew = getIntent().getBooleanExtra(EXTRA_ADDNEW, false);
        if (addNew) {
            setToolbarTitle("选择患者");
        }
        fragment = SearchPatientFragment.newInstance(
                (UserInfo) getIntent().getSerializableExtra(EXTRA_SELECT));
        fragment.setSelectionListener(this);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
        // These are set after commitAllowingStateLoss yet before the fragment builds its views,
        // since the commit runs later on the main thread; the fragment's initView reads both.
        fragment.setAddNewVisible(addNew);
        fragment.finishOnSelect = true;
        // Registering here and unregistering only in onDestroy keeps this screen subscribed while
        // CreatePatientInfoActivity is on top of it, which is when PatientEvent is posted.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientEvent(PatientEvent event) {
        finish();
    }

    @Override
    public void initView() {

    }

    public static void start(Context context, UserInfo selected) {
        start(context, selected, false);
    }

    public static void start(Context context, UserInfo selected, boolean addNew) {
        Intent intent = new Intent(context, SearchPatientActivity.class);
        // Without a selected patient the extra is absent, getSerializableExtra returns null and
        // the fragment starts with nothing selected.
        if (selected != null) {
            intent.putExtra(EXTRA_SELECT, selected);
        }
        intent.putExtra(EXTRA_ADDNEW, addNew);
        context.startActivity(intent);
    }

    @Override
    public void onSelectionChanged(Map<String, UserInfo> result) {
        fragment.notifySelection();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
