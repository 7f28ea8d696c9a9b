/*
 * Asks the doctor to confirm a login on another device with parameters passed in at launch. start
 * packs the parameter map into the intent; initView unpacks it and creates the login API. Tapping
 * confirm sends the map through loginByQrCode and closes the screen on success. On failure it
 * shows the server's message and stays open, and tapping cancel simply closes the screen.
 */
package com.cyvoto.doctor.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.AuthLoginApi;
import com.cyvoto.doctor.api.followup.AuthLoginApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AuthorLoginActivity extends BaseActivity {

    private static final String EXTRA_PARAM_KEY = "PARAM_KEY";

    @BindView(R.id.author_tv_login)
    TextView mTvLogin;
    @BindView(R.id.author_tv_unlogin)
    TextView mTvUnlogin;

    private AuthLoginApi presenter;
    private Map<String, String> params;

    /**
     * The map is cast to Serializable here and back to HashMap in initView, so callers must pass a
     * HashMap or one of its subclasses.
     */
    public static void start(Context context, Map parmas) {
        Intent intent = new Intent(context, AuthorLoginActivity.class);
        intent.putExtra(EXTRA_PARAM_KEY, (Serializable) parmas);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.author_login);
    }

    @Override
    public void initView() {
        presenter = new AuthLoginApiImpl();
        // The result is null when the activity is launched without this extra; login then does
        // nothing.
        params = (HashMap) getIntent().getSerializableExtra(EXTRA_PARAM_KEY);

        setToolbarTitle("授权登录");
    }

    /**
     * The confirm and cancel views share one handler, which is picked by view id.
     */
    @OnClick({R.id.author_tv_login, R.id.author_tv_unlogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.author_tv_login:
                login();
                break;
            case R.id.author_tv_unlogin:
                finish();
                break;
        }
    }

    /**
     * With no parameters the tap is silently ignored and no request or loading indicator appears.
     */
    private void login() {
        if (params != null) {
            showLoading();
            presenter.loginByQrCode(params, new TypedCallback() {
                @Override
                public void onSuccess(Object dataObj, String code, String msg) {
                    hideLoading();
                    showToast("授权登录成功");
                    finish();
                }

                // The loading indicator is hidden on both outcomes; after a failure the screen
                // stays open so the user can confirm again.
                @Override
                public void onFailed(String id, String code, String msg) {
                    showToast(msg);
                    hideLoading();
                }
            });
        }
    }
}
