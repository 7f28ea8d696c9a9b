/*
 * Shows a subject's description, up to two PI names, and its organization, subsidy, area and
 * department details. Tapping a PI name opens that doctor's page. The hosting activity stores data
 * with setSubjectInfo and then calls initView. initView does nothing until both the view and the
 * data exist, so the order of those two events does not matter as long as initView runs after
 * both.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;
import com.cyvoto.doctor.ui.subject.doctor_fengcai.DoctorMienActivity;
import com.cyvoto.doctor.widget.ExpandTextView;

import java.util.List;

/**
 * 课题简介
 */
public class SubjectIntroFragment extends BaseFragment {
    /**
     * Argument keys for newInstance's two strings, which onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.ketijianjie)
    ExpandTextView mKetijianjie;
    @BindView(R.id.tv_pi1)
    TextView mTvPi1;
    @BindView(R.id.tv_pi2)
    TextView mTvPi2;
    @BindView(R.id.tv_zhuguandanwei)
    TextView mTvZhuguandanwei;
    @BindView(R.id.tv_qiantoudanwei)
    TextView mTvQiantoudanwei;
    @BindView(R.id.tv_zizhuleibie)
    TextView mTvZizhuleibie;
    @BindView(R.id.tv_zhengjiquyu)
    TextView mTvZhengjiquyu;
    @BindView(R.id.tv_canyukeshi)
    TextView mTvCanyukeshi;
    private String mParam1;
    private String mParam2;
    /**
     * Set by the host activity, possibly before this fragment's view exists. initView reads it.
     */
    private SubjectInfo subjectInfo;

    public SubjectIntroFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SubjectIntroFragment.
     */
    public static SubjectIntroFragment newInstance(String param1, String param2) {
        SubjectIntroFragment fragment = new SubjectIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values go through the arguments Bundle because the system keeps arguments when it
        // recreates the fragment, while constructor parameters would be lost.
        fragment.setArguments(args);
        return fragment;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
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

        return inflater.inflate(R.layout.fragment_subject_intro, container, false);
    }

    @Override
    public void initView() {

        // Returns early when there is no view yet or no data yet, so a call before either exists
        // is harmless and leaves the views unfilled.
        if(getView() == null || subjectInfo == null){
            return;
        }

        //课题简介
        mKetijianjie.setTitleAndContent("课题简介：", subjectInfo.getDescription());

        //pi
        if(subjectInfo.getPiList()!=null){
            List<UserInfo> piList = subjectInfo.getPiList();
            // Example: a one-entry list gives pi1 as the first entry and pi2 as null, so only the
            // first name shows. An empty list hides both names.
            UserInfo pi1 = piList.size()!=0?piList.get(0):null;
            UserInfo pi2 = piList.size()>1?piList.get(1):null;
            if(pi1!=null){
                mTvPi1.setVisibility(View.VISIBLE);
                mTvPi1.setText(pi1.getName());
            }else{
                mTvPi1.setVisibility(View.GONE);
            }

            if(pi2!=null){
                mTvPi2.setVisibility(View.VISIBLE);
                mTvPi2.setText(pi2.getName());
            }else{
                mTvPi2.setVisibility(View.GONE);
            }
        }

        // These texts are set unconditionally, and a null getter value shows as empty text.
        mTvQiantoudanwei.setText(subjectInfo.getLeadOrg());
        mTvZhuguandanwei.setText(subjectInfo.getCompetentOrg());
        mTvZizhuleibie.setText(subjectInfo.getSubsidizeType());
        mTvZhengjiquyu.setText( subjectInfo.getCollectArea());
        mTvCanyukeshi.setText( subjectInfo.getParticipateDepartment());

    }


    @OnClick({R.id.tv_pi1, R.id.tv_pi2})
    public void onClick(View view) {
        // The tapped view's ID picks list index 0 or 1, the same order initView used to show the
        // names. A name view is visible only when that index exists in the list.
        switch (view.getId()) {
            case R.id.tv_pi1:
                DoctorMienActivity.start(getContext(),subjectInfo.getPiList().get(0));
                break;
            case R.id.tv_pi2:
                DoctorMienActivity.start(getContext(),subjectInfo.getPiList().get(1));
                break;
        }
    }
}
