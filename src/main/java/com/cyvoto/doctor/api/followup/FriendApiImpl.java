/*
 * Wraps the friend, contact-list and chat-group server calls. Each method fills a new
 * string-to-string map from its arguments, turning ints into decimal text, and passes it with a
 * path and the caller's callback to the get or post inherited from BaseApi. No method keeps state
 * between calls, so they can be made in any order. Listing and lookup calls use get, while calls
 * that add, upload, edit or delete use post.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ContactMobileInfoResponse;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.GroupDetailInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友相关接口定义实现类
 */
public class FriendApiImpl extends BaseApi implements FriendApi {

    /**
     * The source argument is sent as type and doctorId as friendId. remark is put even when null,
     * since the map accepts null values.
     */
    @Override
    public void addFriend(String source, String doctorId, String remark, TypedCallback<UserInfo> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("type", source);
        params.put("friendId", doctorId);
        params.put("remark", remark);
        post("friend/add", params, callback);
    }

    /**
     * Passes an empty map, so no parameters are sent.
     */
    @Override
    public void listFriendApplies(TypedCallback<UserInfoResponse> callback) {
        get("friend/applyList", new HashMap<String, String>(), callback);
    }

    /**
     * Uses the same path as listFriendsByType, but without a type key.
     */
    @Override
    public void listFriends(TypedCallback<UserInfoResponse> callback) {
        get("friend/list", new HashMap<String, String>(), callback);
    }

    /**
     * mobiles is sent whole as the single data value. The map does no splitting or joining of
     * numbers.
     */
    @Override
    public void uploadMobiles(String mobiles, TypedCallback<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("data", mobiles);
        post("friend/mobileUpload", params, callback);
    }

    /**
     * The page number is sent as decimal text through String.valueOf, so page 3 becomes "3".
     */
    @Override
    public void listContactMobiles(int page, TypedCallback<ContactMobileInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        get("friend/mobileList", params, callback);
    }

    /**
     * All ids go out as one string under searchIdList.
     */
    @Override
    public void getUsersInfo(String ids, TypedCallback<UserInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("searchIdList", ids);
        get("user/getInfoList", params, callback);
    }

    /**
     * isOneToOne is sent as the type value in decimal text, so 1 becomes "1". ids is sent
     * unchanged as members.
     */
    @Override
    public void createGroup(int isOneToOne, String ids, TypedCallback<GroupChatInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(isOneToOne));
        params.put("members", ids);
        post("chatGroup/add", params, callback);
    }

    /**
     * The yxId argument is sent under the groupId key, as in the other chat-group calls.
     */
    @Override
    public void getGroupDetail(String yxId, TypedCallback<GroupDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", yxId);
        get("chatGroup/view/detail", params, callback);
    }

    /**
     * Adding and deleting members send the same two keys and differ only in the path they post to.
     */
    @Override
    public void addGroupMembers(String id, String validIds, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", id);
        params.put("members", validIds);
        post("chatGroup/member/add", params, callback);
    }

    @Override
    public void deleteGroupMembers(String id, String validIds, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", id);
        params.put("members", validIds);
        post("chatGroup/member/delete", params, callback);
    }

    @Override
    public void getGroupsByIds(String ids, TypedCallback<ListResponse<GroupChatInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupList", ids);
        get("chatGroup/getByIds", params, callback);
    }

    @Override
    public void listGroups(TypedCallback<ListResponse<GroupChatInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // type is fixed at "0" for every call, so no caller can change it.
        params.put("type", "0");
        get("chatGroup/list", params, callback);
    }

    @Override
    public void editGroup(String name, String yxId, TypedCallback<GroupDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupName", name);
        params.put("groupId", yxId);
        post("chatGroup/edit", params, callback);
    }

    @Override
    public void getFriendDetail(String friendId, TypedCallback<GroupDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("friendId", friendId);
        get("friend/view/detail", params, callback);
    }

    /**
     * The type number is sent as decimal text, so 2 becomes "2".
     */
    @Override
    public void listFriendsByType(int type, TypedCallback<UserInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        get("friend/list", params, callback);
    }
}
