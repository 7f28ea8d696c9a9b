package com.cyvoto.doctor.friend;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the friends and chat tests. */
final class FriendTestSupport {
    static final String ME = "10001";
    static final String LI = "18002";
    static final String ZHANG = "18003";

    private FriendTestSupport() {
    }

    /** Opens a session for the seed doctor and saves it as LoginPresenter does, chat login included. */
    static void loginAs(BackendServer server, String uid) {
        UserInfo user;
        synchronized (server.store()) {
            JsonObject entry = server.store().find("users", "uid", uid);
            server.store().newSession(entry);
            user = new Gson().fromJson(entry, UserInfo.class);
        }
        UserSession.getInstance().clearUser();
        UserSession.getInstance().saveUser(user);
        EMClient.getInstance().login(uid, user.getImpwd(), new EMCallBack() {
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
        synchronized (server.store()) {
            for (JsonObject entry : server.store().table("friends")) {
                if (a.equals(Store.text(entry, "uid")) && b.equals(Store.text(entry, "friendId"))) {
                    return true;
                }
            }
            return false;
        }
    }

    static void makeFriends(BackendServer server, String a, String b) {
        synchronized (server.store()) {
            for (String[] pair : new String[][]{{a, b}, {b, a}}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("uid", pair[0]);
                entry.addProperty("friendId", pair[1]);
                server.store().table("friends").add(entry);
            }
        }
    }

    /** The right-hand item (text or icon) of the screen's toolbar. */
    static TextView toolbarRight(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof LinearLayout) {
                return (TextView) ((LinearLayout) child).getChildAt(1);
            }
        }
        throw new AssertionError("no right item");
    }

    /** The texts of every visible TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the list out so that its rows exist as child views. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
