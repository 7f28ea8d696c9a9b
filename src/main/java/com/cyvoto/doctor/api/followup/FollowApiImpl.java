package com.cyvoto.doctor.api.followup;

/**
 * The follow-up calls are FollowUpApiImpl's: getFuvUsersByGroup (GET fuv/group/doctorInviteList),
 * updateFuvStatus (POST fuv/group/doctorInvite) and getFlupStatisticsDetail (GET fuv/group/get).
 */
public class FollowApiImpl extends FollowUpApiImpl implements FollowApi {
}
