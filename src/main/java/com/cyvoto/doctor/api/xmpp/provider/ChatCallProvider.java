/*
 * Sends one-to-one call signalling (call, accept, hang up) as IQs carrying a nuo:media:call
 * element with an action attribute, and turns incoming ones into ChatCallInfo objects. Outgoing
 * requests go through the inherited dataController to the peer's JID. Received IQs come into
 * didReceiveIQ, which reads the media channel, the error code and the sender, then dispatches on
 * the action either to the Listener or, for an incoming call, to a broadcast intent.
 */
package com.cyvoto.doctor.api.xmpp.provider;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvoto.doctor.api.xmpp.model.ChatCallInfo;
import com.cyvoto.doctor.api.xmpp.util.XMPPElement;
import com.cyvoto.doctor.api.xmpp.util.XMPPXMLParser;
import com.blankj.utilcode.utils.Utils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.w3c.dom.Element;

public class ChatCallProvider extends CallProvider {
    private static String ATT_CALL = "call";
    private static String ATT_ACCEPT = "accept";
    private static String ATT_HANGUP = "hangup";

    /**
     * When no listener is set, call results are dropped, but incoming calls are still broadcast.
     */
    Listener listener;

    /**
     * Builds the bare nuo:media:call element; a null action leaves out the action attribute.
     */
    public XMPPElement getChatElement(String action, XMPPElement child) {
        XMPPElement meetingElement = new XMPPElement(null, null, "nuo:media:call");
        if (action != null)
            meetingElement.addAttribute("action", action);
        return meetingElement;
    }

    // 呼叫
    public void callUser(String user) {
        XMPPElement chatElement = getChatElement(ATT_CALL, null);
        dataController.sendIQ(IQ.Type.get, dataController.getJid(user), true, chatElement);
    }

    // 接受通话
    public void acceptCall(String user) {
        XMPPElement chatElement = getChatElement(ATT_ACCEPT, null);
        dataController.sendIQ(IQ.Type.result, dataController.getJid(user), true, chatElement);
    }

    // 挂断通话
    public void hangCall(String user, int errorcode) {
        XMPPElement chatElement = getChatElement(ATT_HANGUP, null);
        // The cause attribute carries the error code as a decimal string, for example "0" from the
        // one-argument hangCall overload.
        chatElement.addAttribute("cause", errorcode + "");
        dataController.sendIQ(IQ.Type.set, dataController.getJid(user), true, chatElement);
    }

    public void hangCall(String user) {
        hangCall(user, 0);
    }

    @Override
    public void didReceiveIQ(boolean success, String resID, UnparsedIQ iq) {
        super.didReceiveIQ(success, resID, iq);
        XMPPXMLParser xmppxmlParser = new XMPPXMLParser();
        // The IQ is ignored unless the parser accepts resID.
        if (xmppxmlParser.parse(resID)) {
            Element el = xmppxmlParser.getRootElement();
            ChatCallInfo info = new ChatCallInfo();
            if (el != null) {
                String mediachannel = null;
                mediachannel = xmppxmlParser.getChildByName(el, "mediachannel");
                info.audioID = mediachannel;

                // A missing or non-numeric errorcode child leaves errorcode at 0, because the
                // parse exception is swallowed.
                int errorcode = 0;
                try {
                    String errorcodeStr = xmppxmlParser.getChildByName(el, "errorcode");
                    if (!TextUtils.isEmpty(errorcodeStr)) {
                        errorcode = Integer.parseInt(errorcodeStr);
                    }
                } catch (Exception e) {

                }


                // The caller id is the local part of the sender's JID; a sender with no local part
                // leaves callUserId null, and that null decides the branch below.
                if (iq.getFrom().getLocalpartOrNull() != null) {
                    String from = iq.getFrom().getLocalpartOrNull().toString();
                    info.callUserId = from;
                }

                String action = xmppxmlParser.getAttributeValue(el, "action");
                // With a sender id the IQ is an incoming call and goes out as a broadcast carrying
                // the Serializable info under "info"; without one, onCallResult receives it with
                // the parsed error code.
                if (ATT_CALL.equals(action)) {
                    if (info.callUserId == null) {
                        if (listener != null) listener.onCallResult(errorcode, info);
                    } else {
                        //收到来电
                        Intent intent = new Intent("com.cyvoto.doctor.receiver.NotifyCallReceiver");
                        intent.putExtra("info", info);
                        Utils.getContext().sendBroadcast(intent);
                    }
                } else if (ATT_ACCEPT.equals(action)) {
                    String ack = xmppxmlParser.getAttributeValue(el, "ack");
                    if (listener != null) {
                        // Only an ack of exactly "0" counts as refused; a missing or different ack
                        // reports the call as accepted.
                        if ("0".equals(ack)) {
                            listener.onAcceptCall(false, info.callUserId);
                        } else {
                            listener.onAcceptCall(true, info.callUserId);
                        }
                    }
                } else if (ATT_HANGUP.equals(action)) {
                    String ack = xmppxmlParser.getAttributeValue(el, "ack");
                    String cause = xmppxmlParser.getAttributeValue(el, "cause");
                    // ack and cause are handed over as raw attribute strings, unparsed.
                    if (listener != null) listener.onHangup(ack, info.callUserId, cause);
                }
            }

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Receives the outcomes that didReceiveIQ dispatches.
     */
    public interface Listener {
        void onCallResult(int errorcode, ChatCallInfo callInfo);

        void onReviceCall(ChatCallInfo callInfo);

        void onAcceptCall(boolean result, String originUser);

        void onHangup(String status, String originUser, String cause);
    }
}
