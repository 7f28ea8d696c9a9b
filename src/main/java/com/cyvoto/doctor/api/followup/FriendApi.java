package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ContactMobileInfoResponse;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.GroupDetailInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;

/**
 * 好友相关接口定义类
 */
public interface FriendApi {


    /**
     * 添加好友
     */
    void addFriend(String source, String friendId, String remark, TypedCallback<UserInfo> callback);

    /**
     * 获取好友申请列表
     */
    void listFriendApplies(TypedCallback<UserInfoResponse> callback);

    /**
     * 获取好友的列表
     */
    void listFriends(TypedCallback<UserInfoResponse> callback);

    /**
     * 上传通讯录
     */
    void uploadMobiles(String mobiles, TypedCallback<UserInfo> callback);

    /**
     * 列出通讯录中的手机号码
     */
    void listContactMobiles(int page, TypedCallback<ContactMobileInfoResponse> callback);

    /**
     * 获取用户信息列表
     */
    void getUsersInfo(String ids, TypedCallback<UserInfoResponse> callback);

    /**
     * 创建群组
     */
    void createGroup(int isOneToOne, String ids, TypedCallback<GroupChatInfo> callback);

    /**
     * 获取群组详情
     */
    void getGroupDetail(String yxId, TypedCallback<GroupDetailInfo> callback);

    /**
     * 为群组添加人员
     */
    void addGroupMembers(String yxId, String ids, TypedCallback callback);

    /**
     * 删除群组人员
     */
    void deleteGroupMembers(String yxId, String ids, TypedCallback callback);

    /**
     * 根据yxId获取群组信息
     */
    void getGroupsByIds(String ids, TypedCallback<ListResponse<GroupChatInfo>> callback);

    /**
     * 列出用户加入的群组列表
     */
    void listGroups(TypedCallback<ListResponse<GroupChatInfo>> callback);

    /**
     * 编辑群组信息
     */
    void editGroup(String name, String yxId, TypedCallback<GroupDetailInfo> callback);

    /**
     * 获取好友详情
     */
    void getFriendDetail(String friendId, TypedCallback<GroupDetailInfo> callback);

    /**
     * 按类型获取好友列表
     */
    void listFriendsByType(int type, TypedCallback<UserInfoResponse> callback);


}
