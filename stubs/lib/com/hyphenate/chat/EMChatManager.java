// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): sends messages into in-memory conversations keyed by the addressee (no server).
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Stamps the sender and time, and appends the message to the addressee's conversation. */
    public void sendMessage(EMMessage message) {
        // Nothing reaches a server, unlike the SDK, which delivers the message remotely; here it
        // is only stamped and stored in memory.
        message.from = client.currentUser;
        message.msgTime = System.currentTimeMillis();
        synchronized (conversations) {
            EMConversation conversation = conversations.get(message.to);
            if (conversation == null) {
                conversation = new EMConversation();
                conversations.put(message.to, conversation);
            }
            conversation.addMessage(message);
        }
    }

    /** Conversations live in memory only, so there is nothing to load from a store. */
    public void loadAllConversations() {
    }

    /** The conversation with a user or group id, or null when nothing was exchanged. */
    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new LinkedHashMap<String, EMConversation>(conversations);
        }
    }
}
