// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): records contacts added by id (no server, so requests count as accepted). There is no server to push another user's friend request, so it is handed in through deliverInvitation, which passes it on to the registered contact listener.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMContactManager {
    private final Map<String, String> contacts = new LinkedHashMap<String, String>();
    private volatile EMContactListener listener;

    EMContactManager() {
    }

    /**
     * Fails only on a null or empty name; the SDK sends the request to the server and can also
     * throw on a server or network error.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        if (username == null || username.length() == 0) {
            throw new HyphenateException("empty user name");
        }
        synchronized (contacts) {
            contacts.put(username, reason);
        }
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /**
     * Hands in a friend request from another user, as the server would push it; it goes to the
     * registered listener on the calling thread. Returns false when it was dropped (no listener).
     */
    public boolean deliverInvitation(String username, String reason) {
        EMContactListener current = listener;
        if (current == null) {
            return false;
        }
        current.onContactInvited(username, reason);
        return true;
    }
}
