/*
 * Callbacks through which LoginPresenter reports check-code and login results.
 */
package com.cyvoto.doctor.ui.login;

import com.cyvoto.doctor.common.base.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess();

    void onCheckCodeSent(String message);
}
