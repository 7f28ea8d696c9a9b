/*
 * A one-to-one call, with its chat type fixed to MEET_SINGLE_CHAT and the peer's user id.
 */
package com.cyvoto.doctor.api.xmpp.model;

public class ChatCallInfo extends CallInfo {

    public ChatCallInfo() {
        this.chatType = MEET_SINGLE_CHAT;
    }

    public String callUserId;
}
