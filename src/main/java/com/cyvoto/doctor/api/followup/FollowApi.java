/*
 * Both calls take the group's id; the first answers with a ListResponse of UserInfo, the second
 * also takes the doctor's id and answers through an untyped callback.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;

/**
 * Doctors of a follow-up group: who can be invited, and inviting them.
 */
public interface FollowApi {

    void getFuvUsersByGroup(String groupId, TypedCallback<ListResponse<UserInfo>> callback);

    void updateFuvStatus(String fuvGroupId, String doctorId, TypedCallback callback);
}
