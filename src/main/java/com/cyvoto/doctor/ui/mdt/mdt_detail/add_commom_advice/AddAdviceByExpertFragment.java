/*
 * Form where an expert enters a diagnosis, treatment advice and a signature for one follow-up. The
 * signature is restored from Hawk under AddMdtAdviceActivity.TAG plus the user's uid2. SignResult
 * events replace it and store it under that same key, and ProposeEvent text is appended to the
 * advice. The host activity calls submit, which checks the fields and hands them to
 * AddMdtAdvicePresenter, and onSubmitSuccess broadcasts an IntPair and then leaves the screen.
 * EventBus registration spans onCreate to onDestroy, while the view bindings span onCreateView to
 * onDestroyView.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
import com.cyvoto.doctor.ui.inquiry.propose.ProposeEvent;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mdt.mdt_task_list.MdtTaskListActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.orhanobut.hawk.Hawk;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAdviceByExpertFragment extends BaseMvpFragment
        implements AddMdtAdviceView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_date)
    TextView        mTvDate;
    @BindView(R.id.ed_diagnosis)
    CountEditText   mEdDiagnosis;
    @BindView(R.id.ed_advice)
    CountEditText   mEdAdvice;
    @BindView(R.id.sdv_sign)
    SimpleDraweeView mSdvSign;
    @BindView(R.id.tv_add_sign)
    TextView        mTvAddSign;

    /**
     * Read from ARG_PARAM1 and sent as the first argument of the presenter's submit.
     */
    private String followUpId;
    private String extraParam;
    /**
     * submit requires this value, while localSignPath is only used for display and the preview.
     */
    private String signature;
    private String localSignPath;
    Unbinder unbinder;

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
     * @return A new instance of fragment AddAdviceByExpertFragment.
     */
    public static AddAdviceByExpertFragment newInstance(String param1, String param2) {
        AddAdviceByExpertFragment fragment = new AddAdviceByExpertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AddMdtAdvicePresenter newPresenter() {
        return new AddMdtAdvicePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            followUpId = getArguments().getString(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }
        // Registered for the fragment's whole life, not the view's, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProposeEvent(ProposeEvent event) {
        // Appends rather than replaces: the advice "A" followed by an event with content "B"
        // becomes "AB".
        mEdAdvice.setText(mEdAdvice.getEditableText().toString() + event.content);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_advice_by_expert, container, false);
    }

    @Override
    public void initView() {
        mTvDate.setText(TimeUtils.getCurTimeString("yyyy-MM-dd"));
        // The key is the activity's simple name joined with uid2, e.g. "AddMdtAdviceActivity7" for
        // uid2 "7", the same key onSignEvent writes.
        DoctorAdviceInfo info = (DoctorAdviceInfo) Hawk.get(AddMdtAdviceActivity.TAG + UserSession
                .getInstance().getUid2());
        if (info != null) {
            localSignPath = info.getLocalSign();
            signature = info.getSign();
            mSdvSign.setImageURI(localSignPath);
            mSdvSign.setVisibility(View.VISIBLE);
        }

        mEdAdvice.setTextLimit(1000);
        mEdDiagnosis.setTextLimit(1000);
    }

    public void submit() {
        String advice = mEdAdvice.getEditableText().toString();
        // The checks run in order (diagnosis, then advice, then signature), and the first empty
        // one shows its toast and stops the submit.
        String diagnosis = mEdDiagnosis.getText().toString();
        if (TextUtils.isEmpty(diagnosis)) {
            showToast("请输入病情诊断");
        } else if (TextUtils.isEmpty(advice)) {
            showToast("请输入您的治疗意见");
        } else if (TextUtils.isEmpty(signature)) {
            showToast("请输入您的签名");
        } else {
            ((AddMdtAdvicePresenter) mPresenter).submit(followUpId, diagnosis, advice, signature, "", "");
        }
    }

    @Override
    public void onSubmitSuccess() {
        showToast("提交成功");
        EventBus.getDefault().post(new IntPair(2, 2));
        // If the task list screen is still open, finishing returns the user to it; otherwise the
        // main page is opened and this screen is left in place.
        if (BdApplication.getApp().getActivity(MdtTaskListActivity.class.getName()) != null) {
            getActivity().finish();
        } else {
            MainPageActivity.start(getContext());
        }
    }

    @OnClick({R.id.sdv_sign, R.id.tv_add_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_sign:
                // The preview gets a one-item list opened at index 0.
                List<String> paths = new ArrayList<>();
                paths.add(localSignPath);
                SignPhotoActivity.start(getActivity(), paths, 0);
                break;
            case R.id.tv_add_sign:
                startActivityForResult(new Intent(getContext(), SignActivity.class), 0);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignResult signResult) {
        // The signature is assigned even when it is empty, which blocks submit; the preview and
        // the Hawk cache change only when both the signature and the path are non-empty.
        signature = signResult.sign;
        if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(signResult.localPath)) {
            localSignPath = "file://" + signResult.localPath;
            mSdvSign.setImageURI(localSignPath);
            mSdvSign.setVisibility(View.VISIBLE);
            DoctorAdviceInfo info = new DoctorAdviceInfo();
            info.setLocalSign(localSignPath);
            info.setSign(signature);
            Hawk.put(AddMdtAdviceActivity.TAG + UserSession.getInstance().getUid2(),
                    info);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the superclass has created the view, and the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
