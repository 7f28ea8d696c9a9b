/*
 * Search screen where the doctor list comes from an embedded BasicSearchDoctorFragment. initView
 * places that child fragment and then listens to the search box. Each edit re-runs the child's
 * search with the current text as the last argument. The cancel and confirm buttons both finish
 * the host activity.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_input;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search.BasicSearchDoctorFragment;

/**
 * 通过输入内容搜索医生
 */
public class SearchDoctorByInputFragment extends BaseFragment implements TextWatcher {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Search box whose text is forwarded to the child fragment on every change.
     */
    @BindView(R.id.searchdoc_search)
    EditText mSearchdocSearch;
    /**
     * Child fragment created in initView; onTextChanged sends queries to it.
     */
    private BasicSearchDoctorFragment basicSearchFragment;

    public SearchDoctorByInputFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchDoctorByInputFragment.
     */
    public static SearchDoctorByInputFragment newInstance(String param1, String param2) {
        SearchDoctorByInputFragment fragment = new SearchDoctorByInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built through the empty constructor; the
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_doctor_by_input, container, false);
    }

    @Override
    public void initView() {
        // The child starts with all four search arguments empty; the text filter is applied later
        // through search().
        basicSearchFragment = BasicSearchDoctorFragment.newInstance("","","","");
        // replace() swaps out whatever is already in fragment_container. commitAllowingStateLoss
        // lets this run after the state is saved, at the cost of the change possibly not being
        // restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, basicSearchFragment)
                .commitAllowingStateLoss();

        // Registered only after basicSearchFragment is assigned, so onTextChanged never sees the
        // field unset.
        mSearchdocSearch.addTextChangedListener(this);
    }

    public void closeSelf() {
        getActivity().finish();
    }

    /**
     * ButterKnife wires this to both buttons through SearchDoctorByInputFragmentUnbinder.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                closeSelf();
                break;
            case R.id.tv_sure:
                closeSelf();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The transaction in initView is not applied at once. Until the child is added, keystrokes
        // are not forwarded, and later typing carries the full text anyway.
        if (basicSearchFragment.isAdded()) {
            // s + "" turns the CharSequence into a String; for example, typing "wan" sends
            // search("", "", "", "wan").
            basicSearchFragment.search("","","", s + "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
