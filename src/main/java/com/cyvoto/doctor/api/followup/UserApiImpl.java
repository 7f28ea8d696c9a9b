package com.cyvoto.doctor.api.followup;

/**
 * getUserInfo is DoctorApiImpl2's (GET user/getInfo with searchId).
 */
public class UserApiImpl extends DoctorApiImpl2 implements UserApi {
}
