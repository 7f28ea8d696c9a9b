/*
 * Serializable call data shared by one-to-one and meeting calls, where callType takes a
 * CALL_TYPE_* string and chatType a MEET_* int, so subclasses can travel as intent extras.
 */
package com.cyvoto.doctor.api.xmpp.model;

import java.io.Serializable;

public class CallInfo implements Serializable {

    //聊天类型 单聊
    public static final int MEET_SINGLE_CHAT=0;
    //聊天类型 多人会诊
    public static final int MEET_GROUP_MDT=1;
    //聊天类型 讨论组
    public static final int MEET_GROUP_CHAT=2;

    public static final String CALL_TYPE_VOICE = "0";
    public static final String CALL_TYPE_VIDEO = "1";
    public static final String CALL_TYPE_WHITE = "2";


    public String callType;
    public int chatType;
    public String audioID;
    public String groupType;
}
