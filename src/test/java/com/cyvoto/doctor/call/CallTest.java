/*
 * Drives one-to-one calls between the app, signed in as WANG, and a second XMPP client Peer,
 * signed in as ZHANG, both connected to an XmppServer that runs beside the BackendServer. Call
 * signalling is checked as IQ elements in the NS_CALL namespace that the peer sends and awaits.
 * Screen state is read from ChatCallActivity, and the media side through engineChannel, which
 * matches the call's media channel while a call is up and is null once it has ended. Setup order
 * matters: first the backend, then the XMPP server built on it, then the app's sign-in, then the
 * peer; tearDown closes them in the reverse order.
 */
package com.cyvoto.doctor.call;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.waitStarted;
import static com.cyvoto.doctor.call.CallTestSupport.DOMAIN;
import static com.cyvoto.doctor.call.CallTestSupport.LI;
import static com.cyvoto.doctor.call.CallTestSupport.WANG;
import static com.cyvoto.doctor.call.CallTestSupport.ZHANG;
import static com.cyvoto.doctor.call.CallTestSupport.engineChannel;
import static com.cyvoto.doctor.call.CallTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.call.CallTestSupport.Peer;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.friend.ContactListActivity;
import com.cyvoto.doctor.ui.im.call.ChatCallActivity;
import com.cyvoto.doctor.ui.im.rtc.RtcManager;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.BackendServer;
import standin.xmpp.XmppServer.Element;
import standin.xmpp.XmppServer;

/** One-to-one calls: 王明 (the app) calls his friend 张伟 (a second client) from their chat, or 张伟 calls him. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private BackendServer server;
    private XmppServer xmpp;
    /**
     * Kept as a controller, so a new Intent can be delivered to the running main page.
     */
    private ActivityController<MainPageActivity> main;
    private Peer zhang;
    /**
     * The current call's media channel, taken from a call IQ and compared with engineChannel to
     * tell that the engine has joined.
     */
    private String channel;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        xmpp = CallTestSupport.startXmpp(server);
        main = signIn(server, WANG);
        zhang = new Peer(server, xmpp, ZHANG);
    }

    @After
    public void tearDown() throws Exception {
        CallTestSupport.tearDown();
        zhang.close();
        xmpp.stop();
        server.stop();
    }

    /** 张伟 calls; the incoming call screen opens through NotifyCallReceiver; 王明 accepts. */
    private ChatCallActivity answeredCall() throws Exception {
        zhang.send("get", WANG, Peer.query(XmppServer.NS_CALL, "call"));
        // The reply to the caller comes from the server's DOMAIN, not from the app, and it carries
        // the media channel.
        Element reply = zhang.await(XmppServer.NS_CALL, "call");
        assertEquals(DOMAIN, reply.attr("from"));
        channel = reply.child("query").childText("mediachannel");

        // waitStarted drains started Intents until the app starts ChatCallActivity; the test then
        // opens that screen itself.
        ChatCallActivity screen = open(ChatCallActivity.class, waitStarted(ChatCallActivity.class));
        TextView name = (TextView) screen.findViewById(R.id.call_tv_name);
        // The caller's name is filled in after the screen opens, so the test waits for it.
        waitUntil(() -> "张伟".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_iv_accept).getVisibility());

        click(screen.findViewById(R.id.call_iv_accept));
        Element accept = zhang.await(XmppServer.NS_CALL, "accept");
        // The accept comes from WANG's full address (the bare name, then @ and the rest). As a
        // fresh accept, it carries no ack attribute.
        assertTrue(accept.attr("from").startsWith(WANG + "@"));
        assertNull(accept.child("query").attr("ack"));
        // Accepting makes the engine join the channel the server handed out.
        waitUntil(() -> channel.equals(engineChannel()));
        assertEquals(View.GONE, screen.findViewById(R.id.call_iv_accept).getVisibility());
        return screen;
    }

    @Test
    public void callFromTheChatIsAnsweredAndEndsWhenTheFriendHangsUp() throws Exception {
        // the me tab's 我的好友: 张伟's profile, 发消息 (back through the main page) opens the chat
        ContactListActivity contacts = open(ContactListActivity.class, new Intent());
        // Tapping the row's content area opens the friend's profile screen.
        click(row((RecyclerView) contacts.findViewById(R.id.recyclerView), "张伟").findViewById(R.id.contact_item_ly_content));
        DoctorPersonalInfoActivity profile = openNext(DoctorPersonalInfoActivity.class);
        TextView send = (TextView) profile.findViewById(R.id.doctor_personal_tv_commit);
        waitUntil(() -> profile.getString(R.string.send_msg).equals(send.getText().toString()));
        click(send);
        // The send button goes back through MainPageActivity, so its Intent is delivered to the
        // running main page, which then starts ChatActivity.
        main.newIntent(nextStarted(MainPageActivity.class));
        ChatActivity chat = openNext(ChatActivity.class);

        click(chat.findViewById(R.id.btn_call));
        ChatCallActivity screen = open(ChatCallActivity.class, waitStarted(ChatCallActivity.class));
        Element call = zhang.await(XmppServer.NS_CALL, "call");
        assertTrue(call.attr("from").startsWith(WANG + "@"));
        channel = call.child("query").childText("mediachannel");
        // An outgoing call shows no accept button.
        assertEquals(View.GONE, screen.findViewById(R.id.call_iv_accept).getVisibility());

        // The peer answers with a result IQ, after which the app joins the channel.
        zhang.send("result", WANG, Peer.query(XmppServer.NS_CALL, "accept"));
        waitUntil(() -> channel.equals(engineChannel()));
        // In these tests a hangup with cause 0 is an ordinary end. The screen finishes and the
        // engine leaves the channel.
        zhang.send("set", WANG, Peer.query(XmppServer.NS_CALL, "hangup").attr("cause", "0"));
        waitUntil(screen::isFinishing);
        waitUntil(() -> engineChannel() == null);
    }

    @Test
    public void incomingCallIsAnsweredAndEndsWhenTheCallerHangsUp() throws Exception {
        ChatCallActivity screen = answeredCall();
        // the speaker button switches the engine's speakerphone on (every call starts on the earpiece)
        assertFalse(RtcManager.getInstance().getRtcEngine().isSpeakerphoneEnabled());
        click(screen.findViewById(R.id.call_iv_speak));
        assertTrue(RtcManager.getInstance().getRtcEngine().isSpeakerphoneEnabled());
        // After muting, the mute button shows the muted icon resource.
        click(screen.findViewById(R.id.call_iv_mute));
        assertEquals(R.mipmap.icon_jinyined,
                shadowOf(((ImageView) screen.findViewById(R.id.call_iv_mute)).getDrawable()).getCreatedFromResId());

        zhang.send("set", WANG, Peer.query(XmppServer.NS_CALL, "hangup").attr("cause", "0"));
        // The app acknowledges the caller's hangup with ack set to 1.
        assertEquals("1", zhang.await(XmppServer.NS_CALL, "hangup").child("query").attr("ack"));
        waitUntil(screen::isFinishing);
        waitUntil(() -> engineChannel() == null);
    }

    @Test
    public void aSecondCallerIsToldTheDoctorIsBusy() throws Exception {
        ChatCallActivity screen = answeredCall();
        Peer li = new Peer(server, xmpp, LI);
        try {
            // A second call arrives while the first is still connected.
            li.send("get", WANG, Peer.query(XmppServer.NS_CALL, "call"));
            Element busy = li.await(XmppServer.NS_CALL, "hangup");
            assertTrue(busy.attr("from").startsWith(WANG + "@"));
            // Cause 1 marks the busy refusal. No screen is started, and the current call stays on
            // its channel.
            assertEquals("1", busy.child("query").attr("cause"));
            assertNull(nextStarted());
            assertFalse(screen.isFinishing());
            assertEquals(channel, engineChannel());

            // 王明 ends the call himself
            click(screen.findViewById(R.id.call_iv_hang));
            // Hanging up from the app sends cause 0, and the screen is already finishing after the
            // tap, with no wait.
            assertEquals("0", zhang.await(XmppServer.NS_CALL, "hangup").child("query").attr("cause"));
            assertTrue(screen.isFinishing());
            waitUntil(() -> engineChannel() == null);
        } finally {
            // The second peer is closed even when an assertion fails.
            li.close();
        }
    }

    @Test
    public void aPhoneCallGoingOffHookEndsTheAppCall() throws Exception {
        ChatCallActivity screen = answeredCall();
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow sets the phone's call state, and the broadcast then notifies the app's
        // receiver as the system would on a change.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        screen.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // An off-hook phone makes the app end its own call with cause 0.
        assertEquals("0", zhang.await(XmppServer.NS_CALL, "hangup").child("query").attr("cause"));
        waitUntil(screen::isFinishing);
        waitUntil(() -> engineChannel() == null);
    }
}
