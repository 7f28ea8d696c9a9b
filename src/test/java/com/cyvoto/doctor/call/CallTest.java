package com.cyvoto.doctor.call;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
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

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.call.CallTestSupport.Peer;
import com.cyvoto.doctor.ui.im.call.ChatCallActivity;
import com.cyvoto.doctor.ui.im.rtc.RtcManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.xmpp.XmppServer.Element;
import standin.xmpp.XmppServer;

/** Job 38, one-to-one: 王明 (a second client) calls 李华 (the app), who answers; then one of them hangs up. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private BackendServer server;
    private XmppServer xmpp;
    private Peer wang;
    private String channel;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        xmpp = CallTestSupport.startXmpp(server);
        signIn(server, LI);
        wang = new Peer(server, xmpp, WANG);
    }

    @After
    public void tearDown() throws Exception {
        CallTestSupport.tearDown();
        wang.close();
        xmpp.stop();
        server.stop();
    }

    /** 王明 calls; the incoming call screen opens through NotifyCallReceiver; 李华 accepts. */
    private ChatCallActivity answeredCall() throws Exception {
        wang.send("get", LI, Peer.query(XmppServer.NS_CALL, "call"));
        Element reply = wang.await(XmppServer.NS_CALL, "call");
        assertEquals(DOMAIN, reply.attr("from"));
        channel = reply.child("query").childText("mediachannel");

        ChatCallActivity screen = open(ChatCallActivity.class, waitStarted(ChatCallActivity.class));
        TextView name = (TextView) screen.findViewById(R.id.call_tv_name);
        waitUntil(() -> "王明".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_iv_accept).getVisibility());

        click(screen.findViewById(R.id.call_iv_accept));
        Element accept = wang.await(XmppServer.NS_CALL, "accept");
        assertTrue(accept.attr("from").startsWith(LI + "@"));
        assertNull(accept.child("query").attr("ack"));
        waitUntil(() -> channel.equals(engineChannel()));
        assertEquals(View.GONE, screen.findViewById(R.id.call_iv_accept).getVisibility());
        return screen;
    }

    @Test
    public void incomingCallIsAnsweredAndEndsWhenTheCallerHangsUp() throws Exception {
        ChatCallActivity screen = answeredCall();
        // the speaker button switches the engine's speakerphone on (every call starts on the earpiece)
        assertFalse(RtcManager.getInstance().getRtcEngine().isSpeakerphoneEnabled());
        click(screen.findViewById(R.id.call_iv_speak));
        assertTrue(RtcManager.getInstance().getRtcEngine().isSpeakerphoneEnabled());
        click(screen.findViewById(R.id.call_iv_mute));
        assertEquals(R.mipmap.icon_jinyined,
                shadowOf(((ImageView) screen.findViewById(R.id.call_iv_mute)).getDrawable()).getCreatedFromResId());

        wang.send("set", LI, Peer.query(XmppServer.NS_CALL, "hangup").attr("cause", "0"));
        assertEquals("1", wang.await(XmppServer.NS_CALL, "hangup").child("query").attr("ack"));
        waitUntil(screen::isFinishing);
        waitUntil(() -> engineChannel() == null);
    }

    @Test
    public void aSecondCallerIsToldTheDoctorIsBusy() throws Exception {
        ChatCallActivity screen = answeredCall();
        Peer zhang = new Peer(server, xmpp, ZHANG);
        try {
            zhang.send("get", LI, Peer.query(XmppServer.NS_CALL, "call"));
            Element busy = zhang.await(XmppServer.NS_CALL, "hangup");
            assertTrue(busy.attr("from").startsWith(LI + "@"));
            assertEquals("1", busy.child("query").attr("cause"));
            assertNull(nextStarted());
            assertFalse(screen.isFinishing());
            assertEquals(channel, engineChannel());

            // 李华 ends the call himself
            click(screen.findViewById(R.id.call_iv_hang));
            assertEquals("0", wang.await(XmppServer.NS_CALL, "hangup").child("query").attr("cause"));
            assertTrue(screen.isFinishing());
            waitUntil(() -> engineChannel() == null);
        } finally {
            zhang.close();
        }
    }
}
