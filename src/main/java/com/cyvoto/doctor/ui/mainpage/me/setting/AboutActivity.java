/*
 * Shows the app's version and a list of links on an about screen. ButterKnife binds the views.
 * initView sets the toolbar title and fills the version text from the installed package's version
 * name. A single click handler either starts a manual update check or opens a fixed page in the
 * shared web view screen, and start is how other screens open it.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.util.VersionUpdater;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_tv_upversion)
    TextView mTvUpversion;
    @BindView(R.id.about_tv_version)
    TextView mTvVersion;
    @BindView(R.id.about_tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.about_tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.about_tv_disclaimer)
    TextView mTvDisclaimer;
    @BindView(R.id.about_tv_qianyue)
    TextView mTvQianyue;

    /**
     * Launches with no extras; the screen reads no input from its intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_about);
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.setting_about));
        String version = com.blankj.utilcode.utils.AppUtils.getAppVersionName(this);
        // The version name is the format argument of the about_version string resource.
        mTvVersion.setText(getString(R.string.about_version,version));
    }

    /**
     * Only the five listed ids reach this method; the version text itself is not clickable.
     */
    @OnClick({R.id.about_tv_upversion, R.id.about_tv_introduce, R.id.about_tv_protocol, R.id.about_tv_qianyue, R.id.about_tv_disclaimer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_tv_upversion:
                // The update check runs through VersionUpdater with this activity as context; its
                // results are handled there.
                new VersionUpdater(mContext).checkUpdateManually();
                break;
            case R.id.about_tv_disclaimer:
                // Each page opens in CommonWebViewActivity with null as the third argument.
                CommonWebViewActivity.start(mContext, "http://www.doctorapp.example/static/disclaimer.html", null);
                break;
            case R.id.about_tv_introduce:
                CommonWebViewActivity.start(mContext, "http://www.doctorapp.example/static/introduce.html", null);
                break;
            case R.id.about_tv_qianyue:
                CommonWebViewActivity.start(mContext, "http://www.doctorapp.example/api/user/sign/getContract", null);
                break;
            case R.id.about_tv_protocol:
                CommonWebViewActivity.start(mContext, "http://www.doctorapp.example/static/protocol.html", null);
                break;
            // The bound ids never reach this branch; any other id does nothing.
            default:
                break;
        }
    }
}
