package com.cyvoto.doctor.util;

import com.cyvoto.doctor.api.config.UserSession;

/**
 * Builds Hawk keys that belong to the signed-in user, the same way ui.common.UserCache does:
 * key + "_" + uid. With no user the uid part is empty, e.g. "key_".
 */
public class UserCacheKeys {

    private UserCacheKeys() {
    }

    public static String buildUserKey(String key) {
        return key + "_" + UserSession.getInstance().getUid2();
    }
}
