/*
 * Shared constants for the XMPP client: the server domain, the resource used in every JID and in
 * login, the IQ namespaces that XMPPManager dispatches on, and the element and attribute names
 * used to build and parse query payloads.
 */
package com.cyvoto.doctor.api.xmpp.constant;

public class XMPPConstant {

    //xmpp服务器地址
    public static final String XMPP_DOMAIN = "im.chat.example";

    public static final int ERROR_CODE_MEETING_END = 300001;
    public final static String XMPP_RESCORE = "PH-android-nuo-1";

    //登录xmpp
    public static final String XMLNS_LOGIN = "jabber:iq:auth";

    public static final String XMLNS_CALL = "nuo:media:call";

    public static final String XMLNS_MEETING = "nuo:conference:info";

    public static final String XMLNS_WHITE = "nuo:withe:info";


    public static final String NODE_QUERY = "query";
    public static final String ATT_ACTION = "action";

    public static final String CALL_KEY_ACK = "ack";
    public static final String CALL_KEY_CAUSE = "cause";
    public static final String CALL_KEY_ERRORCODE = "errorcode";
    /**
     * Same key as CALL_KEY_ERRORCODE; XMPPManager uses this one to read the error code from the
     * login reply.
     */
    public static final String CALL_KEY_ERROR_CODE = "errorcode";
    public static final String CALL_KEY_MEDIA_CHANNEL = "mediachannel";


    public static final String XMLNS_MEETING_ROOM = "conference.chat.example";
    public static final String XML_MEDIACHANNEL = "mediachannel";
}
