/*
 * A screen whose button asks the server for an authoritative certification. The session user is
 * read once at init; without one, the button does nothing. A successful reply shows a toast and
 * closes the screen, while a failure shows a toast and keeps it open.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.ToastUtils;

public class AuthorityActivity extends BaseActivity {

    /**
     * Each activity instance creates its own API object here.
     */
    DoctorApi2 presenter = new DoctorApiImpl2();
    private UserInfo userInfo;

    public static void start(Context context) {
        Intent starter = new Intent(context, AuthorityActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_authority);
    }

    @Override
    public void initView() {
        setToolbarTitle("权威认证");
        // Read only once here; a user that logs in later is not seen until the screen is opened
        // again.
        userInfo = UserSession.getInstance().getUser();
    }

    @OnClick(R.id.auth_btn)
    public void onClick() {
        // With no user nothing happens: no loading indicator and no request.
        if (null != userInfo) {
            showLoading();
            presenter.getCanonicalCertifyStatus(new TypedCallback<String>() {
                @Override
                public void onSuccess(String data, String code, String message) {
                    // Success goes through onSubmitted, which ignores its arguments, shows a
                    // toast, hides loading and finishes.
                    onSubmitted(data, code, message);
                }

                public void onSubmitted(String code, String subCode, String message) {
                    ToastUtils.showShortToast("已提交认证");
                    hideLoading();
                    finish();
                }

                @Override
                public void onFailed(String mainCode, String subCode, String message) {
                    // The screen stays open on failure, so the button can be pressed again.
                    ToastUtils.showShortToast("提交失败");
                    hideLoading();
                }
            });
        }
    }
}
