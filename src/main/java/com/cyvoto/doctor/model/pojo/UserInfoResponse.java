package com.cyvoto.doctor.model.pojo;

/**
 * A page of users (friends, requests, search hits, user lookups).
 */
public class UserInfoResponse extends ListResponse<UserInfo> {
}
