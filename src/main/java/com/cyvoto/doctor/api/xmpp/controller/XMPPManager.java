/*
 * Single app-wide XMPP client built on XMPPDataController; it adds the login step and routes
 * replies. It acts as its own controller listener: when the stream connects it sends a
 * jabber:iq:auth query built from the stored user id and token. A 12-second timer, started at each
 * connect attempt, tries again if LOGINED has not been reached. Incoming IQs are posted to a
 * Handler and, by namespace, become a login result or go to the chat-call or meeting provider.
 */
package com.cyvoto.doctor.api.xmpp.controller;

import android.os.Handler;
import android.os.Message;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.xmpp.provider.ChatCallProvider;
import com.cyvoto.doctor.api.xmpp.provider.MeetingCallProvider;
import com.cyvoto.doctor.api.xmpp.util.XMPPElement;
import com.cyvoto.doctor.api.xmpp.util.XMPPXMLParser;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;

import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.CALL_KEY_ERROR_CODE;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMLNS_CALL;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMLNS_LOGIN;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMLNS_MEETING;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMPP_RESCORE;

public class XMPPManager extends XMPPDataController implements XMPPDataController.Listener {
    static XMPPManager instance;

    /**
     * This is separate from the parent's private listener, which always points to this manager.
     * This one belongs to the app and only receives onLogin.
     */
    private XMPPDataController.Listener listener;

    public Listener getListener() {
        return listener;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Created on the first call and reused after that; the constructor reads the session user at
     * that moment.
     */
    public static XMPPManager getInstance() {
        if (instance == null) {
            instance = new XMPPManager();
        }
        return instance;
    }

    private XMPPManager() {
        // meetingCallProvider already exists here because field initialisers run before the
        // constructor body; both providers get this manager to send through.
        meetingCallProvider.dataController = this;
        chatCallProvider = new ChatCallProvider();
        chatCallProvider.dataController = this;

        xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
        // Preloads the credentials from the stored session so a later connect can go ahead without
        // a call to login.
        UserInfo userinfo = UserSession.getInstance().getUser();
        if (userinfo != null) {
            mUserId = userinfo.getUid();
            mToken = userinfo.getSskey();
        }
        super.setListener(this);
    }

    private Handler timeoutHandler = new Handler();
    private Runnable timeoutRunable;

    private void startLoginTimeout() {
        stopLoginTimeout();
        timeoutRunable = new Runnable() {
            @Override
            public void run() {
                // Abandons the current attempt and asks for a new one: with DISCONNECT set, login
                // calls connect, which wakes the connect thread to reconnect.
                if (xmppState != XMPP_STATE.XMPP_STATE_LOGINED) {
                    showMsg("xmpp 登陆超时");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                    login(mUserId, mToken);
                }
            }
        };
        // The 12 seconds cover both connecting and the login reply, because the timer starts at
        // onStartConnect.
        timeoutHandler.postDelayed(timeoutRunable, 12000);
    }

    private void stopLoginTimeout() {
        if (timeoutRunable != null) {
            timeoutHandler.removeCallbacks(timeoutRunable);
        }
    }

    public void login(String userId, String token) {
        mUserId = userId;
        mToken = token;
        // In any state other than DISCONNECT only the credentials change; the next xmppLogin uses
        // them.
        if (xmppState == XMPP_STATE.XMPP_STATE_DISCONNECT) {
            super.setListener(this);
            connect(userId);
        }
    }

    /**
     * Runs on the thread whose Looper the Handler was created on, not on Smack's thread. Only an
     * UnparsedIQ with content is handled; everything else is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Stanza packet = (Stanza) msg.obj;
            if (packet instanceof UnparsedIQ) {

                UnparsedIQ iq = (UnparsedIQ) packet;
                boolean result = iq.getType() == IQ.Type.result;
                if (iq.getContent() != null) {
                    String dataContent = iq.getContent().toString();
                    LogUtils.e("tag", "xxx-iq content" + iq.toXML());
                    if (XMLNS_LOGIN.equals(iq.getChildElementNamespace())) {
                        XMPPXMLParser xlmParser = new XMPPXMLParser();
                        if (xlmParser.parse(dataContent)) {
                            String pobjError = xlmParser.getChildByName(xlmParser.getRootElement(), CALL_KEY_ERROR_CODE);
                            // A result reply succeeds whatever the code, and a non-result reply
                            // succeeds only when errorcode is "500"; for example, an error reply
                            // with 500 gives onLogin(true).
                            result = "500".equals(pobjError) ? true : result;
                            onLogin(result);
                        } else {
                            onLogin(false);
                        }
                    } else if (XMLNS_CALL.equals(iq.getChildElementNamespace())) {
                        chatCallProvider.didReceiveIQ(result, dataContent, iq);
                    } else if (XMLNS_MEETING.equals(iq.getChildElementNamespace())) {
                        meetingCallProvider.didReceiveIQ(result, dataContent, iq);
                    }
                }
            }
        }
    };

    public MeetingCallProvider meetingCallProvider = new MeetingCallProvider();
    public ChatCallProvider chatCallProvider;

    @Override
    protected void onReviceIQPacket(final Stanza packet) {
        // Moves the stanza from Smack's thread to the handler above.
        Message msg = handler.obtainMessage(0, packet);
        handler.sendMessage(msg);
    }

    public void xmppLogin() {
        // Without both credentials nothing is sent and the state is left unchanged; the pending
        // login timeout will then try again.
        if (mToken == null || mUserId == null) {
            return;
        }
        try {
            LogUtils.e("xmpp", "----->xmppLogin");
            xmppState = XMPP_STATE.XMPP_STATE_LOGINING;
            XMPPElement iq = new XMPPElement(null, null, "jabber:iq:auth");
            iq.addChildElement(new XMPPElement("username", mUserId));
            iq.addChildElement(new XMPPElement("resource", XMPP_RESCORE));
            Map<String, String> map = new HashMap<>();
            //后台系统参数上传
            map.put("token", mToken);
            map.put("status", "0");
            map.put("version", AppUtils.getAppVersionName(Utils.getContext()));
            // The password element carries a JSON object with the token, status "0" and the app
            // version.
            String psw = new Gson().toJson(map);
            iq.addChildElement(new XMPPElement("password", psw));
            // Sent to the server JID without a from attribute; sendIQ skips its login check for
            // this namespace.
            sendIQ(IQ.Type.set, mServiceJid, false, iq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartConnect() {
        // Each connect attempt restarts the timer and cancels any earlier one.
        startLoginTimeout();
    }

    @Override
    public void onConnect(boolean success) {
        // onConnect(false) from a close on error does nothing here; reconnecting is left to the
        // connect thread.
        if (success) {
            xmppLogin();
        }
    }

    @Override
    public void onLogin(boolean success) {
        // The timer is stopped first so a late timeout cannot start another attempt after a reply
        // has arrived. A failure sets DISCONNECT, so the client is treated as not connected.
        stopLoginTimeout();
        showMsg("xmpp登陆" + (success ? "成功" : "失败"));
        if (success) {
            xmppState = XMPP_STATE.XMPP_STATE_LOGINED;
        } else {
            xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
        }
        if (listener != null) {
            listener.onLogin(success);
        }
    }

    @Override
    public void onDisconnect() {
        showMsg("连接断开:");
    }

    @Override
    public void loginOut() {
        // The timer is stopped before the credentials are cleared, so a pending timeout cannot
        // call login with null values.
        stopLoginTimeout();
        super.loginOut();
    }
}
