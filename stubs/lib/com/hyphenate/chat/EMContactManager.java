// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): records contacts added by id (no server, so requests count as accepted).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMContactManager {
    private final Map<String, String> contacts = new LinkedHashMap<String, String>();

    EMContactManager() {
    }

    public void addContact(String username, String reason) throws HyphenateException {
        if (username == null || username.length() == 0) {
            throw new HyphenateException("empty user name");
        }
        synchronized (contacts) {
            contacts.put(username, reason);
        }
    }
}
