// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): a chat message with its body, addressee, chat type and custom attributes.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    private final Direct direct;
    private final EMMessageBody body;
    final String to;
    String from;
    long msgTime;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Direct direct, EMMessageBody body, String to) {
        this.direct = direct;
        this.body = body;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message to send to a user (or, with setChatType(GroupChat), to a group) by id. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        // Leaves from unset, while the SDK's factory fills it with the logged-in user's id.
        return new EMMessage(Direct.SEND, new EMTextMessageBody(content), username);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String attribute, int value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /** The int attribute, or defaultValue when absent or not an int. */
    public int getIntAttribute(String attribute, int defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** The string attribute; throws when it is absent or not a string. */
    public String getStringAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (!(value instanceof String)) {
            throw new HyphenateException("attribute " + attribute + " not found");
        }
        return (String) value;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
