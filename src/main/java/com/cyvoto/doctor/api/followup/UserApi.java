/*
 * The answer for searchId comes back as a UserInfo through the typed callback.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;

/**
 * The user's own profile (GET user/getInfo).
 */
public interface UserApi {

    void getUserInfo(String searchId, TypedCallback<UserInfo> typedCallback);
}
