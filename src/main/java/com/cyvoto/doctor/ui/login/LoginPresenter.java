/*
 * Drives the login screen's network work: it sends check codes and logs in through the doctor API,
 * then reports back through LoginView. Each callback checks that a view is still attached before
 * touching it, because results arrive after the request returns and the screen may be gone by
 * then. A successful login stores the user in the shared session and tells the view. It then
 * starts a separate chat-server login whose outcome is only logged.
 */
package com.cyvoto.doctor.ui.login;

import android.util.Log;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GetCheckCodeResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class LoginPresenter extends BasePresenter<LoginView> {

    private DoctorApi2 userRepository = new DoctorApiImpl2();

    public void sendCheckCode(String phone, String type) {
        // The view must be attached when this is called; only the callbacks guard against a
        // detached view.
        getView().showLoading();
        userRepository.sendCheckCode(phone, type, new TypedCallback<GetCheckCodeResponse>() {
            @Override
            public void onSuccess(GetCheckCodeResponse data, String errorCode, String message) {
                GetCheckCodeResponse response = (GetCheckCodeResponse) data;

                if (isAttachView()) {
                    getView().onCheckCodeSent(message);
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String message, String errorMessage) {

                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(errorMessage);
                }
            }
        });
    }

    /**
     * type and codeSign are passed on unchanged; this class puts no rule on them.
     */
    public void login(String type, String username, String passowrd, String codeSign) {
        getView().showLoading();
        userRepository.login(type, username, passowrd, codeSign, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String errorCode, String message) {
                UserInfo userInfo = (UserInfo) data;

                if(isAttachView()) {
                    getView().hideLoading();
                    // The session is written before onLoginSuccess runs, so anything the view
                    // triggers there already sees the saved user.
                    UserSession.getInstance().saveUser(userInfo);
                    getView().onLoginSuccess();
                    // The chat login uses the account's uid as its user name and impwd as its
                    // password. It starts after the view has already been told of success, so a
                    // chat failure never undoes the app login.
                    loginEasemob(userInfo.getUid(), userInfo.getImpwd(), userInfo.getName());
                }
            }

            @Override
            public void onFailed(String errorCode, String message, String errorMessage) {

                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(errorMessage);
                }
            }
        });
    }

    private void loginEasemob(String phone, String pwd, final String name) {
        EMClient.getInstance().login(phone, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有本地群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                EMClient.getInstance().updateCurrentUserNick(name);
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }
            @Override
            public void onError(int arg0, final String msg) {
                Log.d("main", "登录聊天服务器失败！" + msg);
            }
        });
    }
}
