/*
 * Shows the patient education entries of a follow-up in a vertical RecyclerView and opens an
 * entry's web page when it is tapped. Data can be pushed through showPatientEdus before or after
 * initView. Before, the list is only stored and picked up by initView; after, it is copied into
 * the list the adapter already holds and the adapter is notified. Taps go from the adapter back to
 * this fragment as its ItemClickListener, then to the presenter.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.PatientEdusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访指导
 */
public class PatientEdusFragment extends BaseMvpFragment implements ItemClickListener<PatientEdusInfo>, PatientEdusView {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<PatientEdusInfo> patientEdus;
    private PatientEdusAdapter adapter;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;


    /**
     * The base fragment keeps this as mPresenter; onItemClick casts it back to
     * PatientEdusPresenter, so the two must stay in step.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PatientEdusFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static PatientEdusFragment newInstance(String param1, String param2) {
        // Both strings travel in the arguments bundle so they survive the fragment being
        // recreated; onCreate reads them back.
        PatientEdusFragment fragment = new PatientEdusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PatientEdusFragment() {
        // Required empty public constructor
    }

    public PatientEdusPresenter newPresenter() {
        return new PatientEdusPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps any list delivered before the view existed; otherwise starts empty so the adapter
        // never sees null.
        if(patientEdus == null) patientEdus = new ArrayList<>();
        adapter = new PatientEdusAdapter(patientEdus, this);
        mRecyclerView.setAdapter(adapter);
    }

    public void showPatientEdus(List<PatientEdusInfo> patientEdus) {
        // Before initView there is no adapter yet, so the caller's list is kept as is and becomes
        // the adapter's list later.
        if(this.patientEdus == null || adapter == null) {
            this.patientEdus = patientEdus;
        } else {
            // The adapter holds this same list object, so it is refilled in place rather than
            // replaced, and notifyDataSetChanged redraws every row.
            this.patientEdus.clear();
            this.patientEdus.addAll(patientEdus);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, PatientEdusInfo object, int position) {
        ((PatientEdusPresenter)mPresenter).openEduWebPage(getContext(), object);
    }
}
