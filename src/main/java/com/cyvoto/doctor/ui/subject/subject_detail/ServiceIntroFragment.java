/*
 * Shows a subject's service page in a WebView once both the fragment's view and a SubjectInfo are
 * present. The subject arrives through setSubjectInfo rather than the arguments Bundle. initView
 * may be called more than once: it returns early until both are there, then loads the URL built by
 * BaseApi.buildUrl.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.BaseApi;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

/**
 * 服务介绍: the subject's service page (servicePageUrl) in a web view.
 */
public class ServiceIntroFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Held only in this field and filled by setSubjectInfo; initView does nothing while it is
     * null.
     */
    private SubjectInfo subjectInfo;

    public ServiceIntroFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static ServiceIntroFragment newInstance(String param1, String param2) {
        ServiceIntroFragment fragment = new ServiceIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_intro, container, false);
    }

    /**
     * Does nothing until both the view and the subject exist; the activity calls it again once the
     * subject has loaded. A subject without a service page leaves the web view blank.
     */
    @Override
    public void initView() {
        if (getView() == null || subjectInfo == null || TextUtils.isEmpty(subjectInfo.getServicePageUrl())) {
            return;
        }
        // The page address goes through BaseApi.buildUrl, with null as its second argument, before
        // the web view loads it.
        mWebView.loadUrl(new BaseApi().buildUrl(subjectInfo.getServicePageUrl(), null));
    }
}
