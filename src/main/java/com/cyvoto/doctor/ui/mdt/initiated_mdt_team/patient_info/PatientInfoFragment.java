/*
 * Shows a patient's basic data by embedding a BasicPatientDataFragment built from the first
 * argument. It also gates the next step on MDT info received over EventBus. The fragment is
 * subscribed from onCreate to onDestroy, and an MdtInfoEvent stores its mdtInfo. Tapping next
 * posts IntEvent(0) only after that info has arrived.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.patient_info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.model.pojo.MdtInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.IntEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.MdtInfoEvent;
import com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info.BasicPatientDataFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientInfoFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;

    private BasicPatientDataFragment basicDataFragment;
    /**
     * Null until an MdtInfoEvent is delivered; onClick checks it before posting.
     */
    private MdtInfo mdtInfo;

    public PatientInfoFragment() {
    }

    /**
     * Arguments go into the Bundle so they survive the system recreating the fragment, which
     * constructor parameters would not.
     */
    public static PatientInfoFragment newInstance(String param1, String param2) {
        PatientInfoFragment fragment = new PatientInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);

        }
        // Subscription spans onCreate to onDestroy, so events can arrive while no view exists; the
        // handler only stores a field.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread keeps this write on the same thread as onClick's read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMdtInfoEvent(MdtInfoEvent event) {
        mdtInfo = event.mdtInfo;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_info, container, false);
    }

    @Override
    public void initView() {
        // Only firstParam is forwarded. commitAllowingStateLoss lets the child transaction go
        // through even after state has been saved.
        basicDataFragment = BasicPatientDataFragment.newInstance(firstParam, null);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, basicDataFragment)
                .commitAllowingStateLoss();


    }


    @OnClick(R.id.tv_next)
    public void onClick() {
        if (mdtInfo == null) {
            showToast("请重新加载数据");
        } else {
            EventBus.getDefault().post(new IntEvent(0));
        }
    }
}
