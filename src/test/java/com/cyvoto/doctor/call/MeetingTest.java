/*
 * Drives group voice meetings end to end. The app, signed in as WANG, picks members in an MDT
 * group chat and starts a meeting, while a Peer acting as MA creates, joins, leaves or closes
 * meetings over raw XMPP. Each test calls start first, because tearDown uses peer, xmpp and
 * server. Assertions combine the IQs the Peer receives, the XMPP server's member list for the
 * group, the app's screens, its engine channel and its toasts. Every wait polls with waitUntil
 * rather than sleeping.
 */
package com.cyvoto.doctor.call;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.waitStarted;
import static com.cyvoto.doctor.call.CallTestSupport.WANG;
import static com.cyvoto.doctor.call.CallTestSupport.engineChannel;
import static com.cyvoto.doctor.call.CallTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.call.CallTestSupport.Peer;
import com.cyvoto.doctor.ui.im.call.CallPickMemberActivity;
import com.cyvoto.doctor.ui.im.call.MeetingCallActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;
import standin.xmpp.XmppServer.Element;
import standin.xmpp.XmppServer;

/**
 * Group voice meetings: started from the chat of 王明's MDT 11101 (its group 11102: 王明, 黄涛
 * 11001 and 马丽 11002) with the picked members, joined, left and ended.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    private BackendServer server;
    private XmppServer xmpp;
    private Peer peer;
    /**
     * The MDT's chat group id; the XMPP server's meetingMembers is keyed by it.
     */
    private final String group = "11102";
    private static final String MA = "11002";

    /**
     * The order is the backend, then the XMPP server on its store, then the Peer, whose sign-in
     * needs both; each test signs the app in afterwards.
     */
    private void start(String other) throws Exception {
        server = TestBackend.start();
        xmpp = CallTestSupport.startXmpp(server);
        peer = new Peer(server, xmpp, other);
    }

    @After
    public void tearDown() throws Exception {
        // The app is signed out before the Peer's socket and the servers are closed.
        CallTestSupport.tearDown();
        peer.close();
        xmpp.stop();
        server.stop();
    }

    /**
     * From the main page, the MDT's chat tab: 通话 lists the group's members, the named one is
     * picked, and the call starts.
     */
    private MeetingCallActivity startMeeting(Activity main, String pickName) {
        // waitStarted returns the intent the app started, and open creates that activity from it.
        MdtDetailActivity.start(main, "11101");
        MdtDetailActivity mdt = open(MdtDetailActivity.class, waitStarted(MdtDetailActivity.class));
        waitUntil(() -> mdt.findViewById(R.id.btn_call) != null); // the chat tab, once the MDT is loaded
        click(mdt.findViewById(R.id.group_chat));
        click(mdt.findViewById(R.id.btn_call));
        CallPickMemberActivity pick = open(CallPickMemberActivity.class, waitStarted(CallPickMemberActivity.class));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.call_pick_member_recyclerview);
        // All three group members must be loaded before the list is laid out; without a layout
        // pass the RecyclerView has no child rows to scan.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        // Every row with a matching name is clicked; the names passed in occur once in this group.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.contact_item_tv_name);
            if (pickName.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        // The selected list holds two entries: the signed-in doctor, who is already in it, and the
        // one just picked.
        assertEquals(2, ((RecyclerView) pick.findViewById(R.id.call_pick_select_member_recyclerview))
                .getAdapter().getItemCount());
        click(pick.findViewById(R.id.call_member_tv_start));
        return open(MeetingCallActivity.class, waitStarted(MeetingCallActivity.class));
    }

    /** 马丽 (the peer) starts a meeting of the group with 王明 and the server takes it. */
    private void maInvitesWang() throws Exception {
        // A create set IQ for the group with items for MA and WANG, sent to the server; the answer
        // is checked only for errorcode "0", which the other answers here also give on success.
        Element create = Peer.query(XmppServer.NS_MEETING, "create").add("joinid", "11101")
                .add("groupid", group).add("way", "12").add("type", "0")
                .add(new Element("item").add("userid", MA)).add(new Element("item").add("userid", WANG))
                .add("other", "11001");
        peer.send("set", null, create);
        assertEquals("0", peer.await(XmppServer.NS_MEETING, "create").child("query").childText("errorcode"));
    }

    /**
     * Collects the userid of each item child and sorts the result, so comparisons ignore order;
     * for example "10001" (WANG) sorts before "11002" (MA).
     */
    private static List<String> userids(Element query) {
        List<String> uids = new ArrayList<>();
        for (Element item : query.children) {
            if ("item".equals(item.name)) {
                uids.add(item.childText("userid"));
            }
        }
        Collections.sort(uids);
        return uids;
    }

    @Test
    public void meetingIsStartedJoinedLeftAndEnded() throws Exception {
        start(MA);
        MeetingCallActivity screen = startMeeting(signIn(server, WANG).get(), "马丽");

        // 马丽 is invited (黄涛, not picked, is not) to a meeting of the MDT group; 王明 is the first member
        Element invite = peer.await(XmppServer.NS_MEETING, "invite").child("query");
        assertEquals(group, invite.childText("groupid"));
        assertEquals("12", invite.childText("way"));
        assertEquals(WANG, invite.childText("initiator"));
        assertEquals(Arrays.asList(WANG, MA), userids(invite));
        String channel = invite.childText("mediachannel");
        // Right after the invite, only the initiator is a member on the server.
        waitUntil(() -> Arrays.asList(WANG).equals(xmpp.meetingMembers(group)));

        // 马丽 joins: 王明's screen lists both and joins the channel
        peer.send("get", group, Peer.query(XmppServer.NS_MEETING, "join").add("retinfo", "0"));
        Element joined = peer.await(XmppServer.NS_MEETING, "join").child("query");
        assertEquals("0", joined.childText("errorcode"));
        assertEquals(channel, joined.childText("mediachannel"));
        RecyclerView members = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The app's engine ends up in the channel the invite named.
        waitUntil(() -> channel.equals(engineChannel()));
        waitUntil(() -> members.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(WANG, MA), xmpp.meetingMembers(group));

        // 马丽 leaves; 王明 hangs up, the last member leaving ends the meeting
        peer.send("set", group, Peer.query(XmppServer.NS_MEETING, "leave"));
        // After MA leaves, WANG's screen lists only WANG; the hang-up then makes WANG the last to
        // leave.
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        click(screen.findViewById(R.id.call_iv_hang));
        // Once the meeting ends, the server keeps no member list for the group.
        waitUntil(() -> xmpp.meetingMembers(group) == null);
        assertTrue(screen.isFinishing());
        waitUntil(() -> engineChannel() == null);
    }

    @Test
    public void aGroupHasOneMeetingAndAnEndedOneCannotBeJoined() throws Exception {
        start(MA);
        Activity main = signIn(server, WANG).get();
        // 马丽 starts a meeting of the group and invites 王明, whose incoming screen is started
        maInvitesWang();
        // The incoming screen's intent is kept and opened only after the meeting has been closed,
        // so the accept meets an ended meeting.
        Intent invitation = waitStarted(MeetingCallActivity.class);

        // a second meeting of the same group is refused (300004) and its screen ends
        MeetingCallActivity second = startMeeting(main, "黄涛");
        waitUntil(second::isFinishing);
        assertEquals("已经存在语音通话", ShadowToast.getTextOfLatestToast());
        // The refused meeting added nobody, and WANG has not answered, so MA is still the only
        // member.
        assertEquals(Arrays.asList(MA), xmpp.meetingMembers(group));

        // 马丽 closes it before 王明 answers; answering then finds it ended (300001)
        peer.send("set", group, Peer.query(XmppServer.NS_MEETING, "close"));
        waitUntil(() -> xmpp.meetingMembers(group) == null);
        MeetingCallActivity answering = open(MeetingCallActivity.class, invitation);
        click(answering.findViewById(R.id.call_iv_accept));
        waitUntil(answering::isFinishing);
        assertEquals("语音通话已结束", ShadowToast.getTextOfLatestToast());
        // The failed answer joined no channel.
        assertNull(engineChannel());
    }

    @Test
    public void anUnansweredInvitationIsNotAcceptedWhenTheAppSignsInAgain() throws Exception {
        start(MA);
        signIn(server, WANG);
        // 马丽 starts a meeting of the group and invites 王明, whose incoming screen rings
        maInvitesWang();
        open(MeetingCallActivity.class, waitStarted(MeetingCallActivity.class));

        // the app signs in to the call server again (as after a reconnect); 王明 has not answered
        XMPPManager.getInstance().xmppLogin();
        // There is no event to wait for, so the test polls until one second of wall-clock time has
        // passed.
        long settled = System.currentTimeMillis() + 1000; // the sign-in's answer and anything it sends
        waitUntil(() -> System.currentTimeMillis() > settled);
        // An unchanged member list and no channel show that the re-login did not accept the
        // pending invitation.
        assertEquals(Arrays.asList(MA), xmpp.meetingMembers(group));
        assertNull(engineChannel());
    }
}
