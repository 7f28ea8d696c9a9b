/*
 * Shared fixtures for the friend tests: fixed user ids, a login that opens both the backend
 * session and the chat client, and direct reads and writes of the backend's friends table, so
 * tests can arrange and check state without going through the screens.
 */
package com.cyvoto.doctor.friend;

import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.where;

import com.cyvoto.doctor.api.config.UserSession;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import standin.server.BackendServer;

/** Shared steps of the friends and chat tests. */
final class FriendTestSupport {
    static final String ME = "10001";
    static final String LI = "18002";
    static final String ZHANG = "18003";

    private FriendTestSupport() {
    }

    /** Logs the seed doctor in as LoginPresenter does, chat login included. */
    static void loginAs(BackendServer server, String uid) {
        logIn(server, uid);
        // Runs after logIn because it reads the chat password from the session logIn just stored;
        // the callback is empty, so the chat login's outcome is never waited on or checked.
        EMClient.getInstance().login(uid, UserSession.getInstance().getUser().getImpwd(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    static boolean friends(BackendServer server, String a, String b) {
        // Checks one direction only: a row with uid a and friendId b.
        return !stored(server, "friends", where("uid", a).and(where("friendId", b))).isEmpty();
    }

    static void makeFriends(BackendServer server, String a, String b) {
        synchronized (server.store()) {
            // Adds both directions, a to b and b to a, under the store lock; existing rows aren't
            // checked, so calling it twice adds duplicates.
            for (String[] pair : new String[][]{{a, b}, {b, a}}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("uid", pair[0]);
                entry.addProperty("friendId", pair[1]);
                server.store().table("friends").add(entry);
            }
        }
    }
}
