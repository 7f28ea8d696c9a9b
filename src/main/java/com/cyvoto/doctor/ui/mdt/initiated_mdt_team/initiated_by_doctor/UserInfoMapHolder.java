/*
 * Wraps a String-keyed map of UserInfo in one object; the final field keeps the map reference
 * passed in, not a copy.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.Map;

public class UserInfoMapHolder {
    public final Map<String, UserInfo> userMap;

    public UserInfoMapHolder(Map<String, UserInfo> userMap) {
        this.userMap = userMap;
    }
}
