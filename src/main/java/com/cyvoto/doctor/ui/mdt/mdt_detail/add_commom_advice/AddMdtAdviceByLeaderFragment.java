/*
 * Lets the MDT host fill in a diagnosis, an opinion and a medical arrangement, attach a signature
 * and submit them through AddMdtAdvicePresenter. The signature comes either from a per-account
 * cache read in initView or from a SignResult event that also refreshes that cache. sign holds the
 * value sent to the server, and localSign holds the file URI shown in the preview. submitAdvice
 * checks the inputs in a fixed order and reports only the first one missing. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, so signature events reach it
 * only between the two.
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
import butterknife.OnClick;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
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

/**
 * 主持人填写会诊意见
 */
public class AddMdtAdviceByLeaderFragment extends BaseMvpFragment implements AddMdtAdviceView {

    @BindView(R.id.ed_diagno_disease)
    CountEditText mEdDiagnoDisease;
    @BindView(R.id.ed_advice)
    CountEditText mEdAdvice;
    @BindView(R.id.ed_arrange)
    CountEditText mEdArrange;
    @BindView(R.id.tv_add_sign)
    TextView mTvAddSign;
    @BindView(R.id.sdv_sign)
    SimpleDraweeView mSdvSign;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Signature value sent with the submission; while it is null or empty, submitAdvice refuses to
     * submit.
     */
    private String sign;
    /**
     * Passed as the first argument of the presenter's submit call.
     */
    String firstParam;
    String secondParam;

    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private String localSign;

    /**
     * Stores both strings in the arguments Bundle, where they survive re-creation of the fragment;
     * onCreate reads them back.
     */
    public static AddMdtAdviceByLeaderFragment newInstance(String firstParam, String secondParam) {
        AddMdtAdviceByLeaderFragment fragment = new AddMdtAdviceByLeaderFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, firstParam);
        args.putString(KEY_PARAM2, secondParam);
        fragment.setArguments(args);
        return fragment;
    }

    public AddMdtAdviceByLeaderFragment() {
        // Required empty public constructor
    }

    public AddMdtAdvicePresenter newPresenter() {
        return new AddMdtAdvicePresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(KEY_PARAM1);
            secondParam = getArguments().getString(KEY_PARAM2);
        }
        // Without this registration onSignEvent never receives events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_mdt_advice_by_leader, container, false);
    }

    @Override
    public void initView() {
        mTvDate.setText(TimeUtils.getCurTimeString("yyyy-MM-dd"));
        //获取缓存签名
        String key = AddMdtAdviceActivity.TAG + UserSession.getInstance().getUid2();
        DoctorAdviceInfo info = (DoctorAdviceInfo) Hawk.get(key);
        // With no cache entry, sign stays null and the image keeps its layout visibility, so
        // submitting requires a new signature first.
        if (info != null) {
            localSign = info.getLocalSign();
            sign = info.getSign();
            mSdvSign.setImageURI(localSign);
            mSdvSign.setVisibility(View.VISIBLE);
        }

        // All three inputs are capped at 1000 characters.
        mEdAdvice.setTextLimit(1000);
        mEdArrange.setTextLimit(1000);
        mEdDiagnoDisease.setTextLimit(1000);
    }


    /**
     * TextUtils.isEmpty rejects only zero-length text, so whitespace passes. For example, with a
     * diagnosis filled and the advice empty, only the advice toast appears and the arrangement is
     * not checked.
     */
    public void submitAdvice(){
        String diagnosis = mEdDiagnoDisease.getEditableText().toString();
        String advice = mEdAdvice.getEditableText().toString();
        String arrange = mEdArrange.getEditableText().toString();

        if (TextUtils.isEmpty(diagnosis)) {
            showToast("请输入病情诊断");
        } else if (TextUtils.isEmpty(advice)) {
            showToast("请输入您的会诊意见");
        } else if (TextUtils.isEmpty(arrange)) {
            showToast("请输入您的就医安排");
        }else if (TextUtils.isEmpty(sign)) {
            showToast("请输入您的签名");
        } else {
            ((AddMdtAdvicePresenter) mPresenter).submit(firstParam//mdtId
                    , diagnosis// String 诊断
                    , advice//意见
                    , sign //签名
                    , arrange //就医安排
                    ,"");//建议检查
        }
    }

    @Override
    public void onSubmitSuccess() {
        showToast("提交成功");
        // Both IntPair events are posted before the screen is left.
        EventBus.getDefault().post(new IntPair(2, 2));
        EventBus.getDefault().post(new IntPair(2, 3));
        // If the application still reports an MdtTaskListActivity, finishing returns to it;
        // otherwise start2 opens the main page.
        if(BdApplication.getInstance2().getActivity(MdtTaskListActivity.class.getName())!=null){
            getActivity().finish();
        }else{
            MainPageActivity.start2(getContext());
        }

    }

    @OnClick({R.id.sdv_sign, R.id.tv_add_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_sign:
                // This fragment takes new signatures only through onSignEvent; it has no
                // onActivityResult for request code 0.
                startActivityForResult(new Intent(getContext(), SignActivity.class), 0);
                break;
            case R.id.sdv_sign:
                // The viewer gets a one-element list with localSign at index 0.
                List<String> list = new ArrayList<>();
                list.add(localSign);
                SignPhotoActivity.start(getActivity(), list, 0);
                break;
        }
    }


    //--------------------------------签名-----------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignResult event) {
        // sign is assigned even when the event carries none, which clears a cached signature and
        // blocks submit. The preview and cache update only when both sign and localPath are
        // non-empty.
        sign = event.sign;
        if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(event.localPath)) {
            localSign = "file://" + event.localPath;
            mSdvSign.setImageURI(localSign);
            mSdvSign.setVisibility(View.VISIBLE);

            //跟随账号缓存本地签名和Url
            DoctorAdviceInfo info = new DoctorAdviceInfo();
            info.setLocalSign(localSign);
            info.setSign(sign);
            String key = AddMdtAdviceActivity.TAG + UserSession.getInstance().getUid2();
            Hawk.put(key, info);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
