/*
 * Scopes Hawk storage to the current user by appending an underscore and UserSession's getUid2
 * value to every key, e.g. key "draft" with id 42 is stored as "draft_42". Values saved under one
 * id are not seen once the session reports a different id.
 */
package com.cyvoto.doctor.ui.common;

import com.cyvoto.doctor.api.config.UserSession;
import com.orhanobut.hawk.Hawk;

/**
 * 需要绑定userId的key
 */
public class UserCache {

    public static <T> T get(String key) {
        // Unchecked generic return, so a stored value of another type fails only at the caller's
        // assignment; getOfType avoids that.
        return Hawk.get(key + "_" + UserSession.getInstance().getUid2());
    }

    /**
     * 当读取的值类型不匹配时,返回null,反正一般的类都是唯一的Key对应一个
     */
    public static <T> T getOfType(Class<?> clz, String key) {
        Object o = Hawk.get(key + "_" + UserSession.getInstance().getUid2());
        if (o != null && clz.isInstance(o)) {
            return (T) o;
        }
        return null;
    }

    public static <T> void put(String key, T object) {
        Hawk.put(key + "_" + UserSession.getInstance().getUid2(), object);
    }

    /**
     * return true if success delete
     */
    public static boolean delete(String key) {
        return Hawk.delete(key + "_" + UserSession.getInstance().getUid2());
    }
}
