package com.cyvoto.doctor.call;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.waitStarted;
import static com.cyvoto.doctor.call.CallTestSupport.LI;
import static com.cyvoto.doctor.call.CallTestSupport.WANG;
import static com.cyvoto.doctor.call.CallTestSupport.ZHANG;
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
import com.cyvoto.doctor.call.CallTestSupport.Peer;
import com.cyvoto.doctor.ui.im.call.CallPickMemberActivity;
import com.cyvoto.doctor.ui.im.call.MeetingCallActivity;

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

/** Job 38, group voice meetings: started from a group's members, joined, left and ended. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    private BackendServer server;
    private XmppServer xmpp;
    private Peer peer;
    private String group;

    private void start(String other) throws Exception {
        server = TestBackend.start();
        xmpp = CallTestSupport.startXmpp(server);
        group = CallTestSupport.group(server, WANG, LI, ZHANG);
        peer = new Peer(server, xmpp, other);
    }

    @After
    public void tearDown() throws Exception {
        CallTestSupport.tearDown();
        peer.close();
        xmpp.stop();
        server.stop();
    }

    /** From the main page: the group's members are listed, the named one is picked, and the call starts. */
    private MeetingCallActivity startMeeting(Activity main, String pickName) {
        CallPickMemberActivity.start(main, group, "biz-" + group, 11);
        CallPickMemberActivity pick = open(CallPickMemberActivity.class, waitStarted(CallPickMemberActivity.class));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.call_pick_member_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.contact_item_tv_name);
            if (pickName.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals(2, ((RecyclerView) pick.findViewById(R.id.call_pick_select_member_recyclerview))
                .getAdapter().getItemCount());
        click(pick.findViewById(R.id.call_member_tv_start));
        return open(MeetingCallActivity.class, waitStarted(MeetingCallActivity.class));
    }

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
        start(LI);
        MeetingCallActivity screen = startMeeting(signIn(server, WANG), "李华");

        // 李华 is invited (张伟, not picked, is not); 王明 is the first member
        Element invite = peer.await(XmppServer.NS_MEETING, "invite").child("query");
        assertEquals(group, invite.childText("groupid"));
        assertEquals(WANG, invite.childText("initiator"));
        assertEquals(Arrays.asList(WANG, LI), userids(invite));
        String channel = invite.childText("mediachannel");
        waitUntil(() -> Arrays.asList(WANG).equals(xmpp.meetingMembers(group)));

        // 李华 joins: 王明's screen lists both and joins the channel
        peer.send("get", group, Peer.query(XmppServer.NS_MEETING, "join").add("retinfo", "0"));
        Element joined = peer.await(XmppServer.NS_MEETING, "join").child("query");
        assertEquals("0", joined.childText("errorcode"));
        assertEquals(channel, joined.childText("mediachannel"));
        RecyclerView members = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitUntil(() -> channel.equals(engineChannel()));
        waitUntil(() -> members.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(WANG, LI), xmpp.meetingMembers(group));

        // 李华 leaves; 王明 hangs up, the last member leaving ends the meeting
        peer.send("set", group, Peer.query(XmppServer.NS_MEETING, "leave"));
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        click(screen.findViewById(R.id.call_iv_hang));
        waitUntil(() -> xmpp.meetingMembers(group) == null);
        assertTrue(screen.isFinishing());
        waitUntil(() -> engineChannel() == null);
    }

    @Test
    public void aGroupHasOneMeetingAndAnEndedOneCannotBeJoined() throws Exception {
        start(WANG);
        Activity main = signIn(server, LI);
        // 王明 starts a meeting of the group and invites 李华, whose incoming screen is started
        Element create = Peer.query(XmppServer.NS_MEETING, "create").add("joinid", "biz-" + group)
                .add("groupid", group).add("way", "11").add("type", "0")
                .add(new Element("item").add("userid", WANG)).add(new Element("item").add("userid", LI))
                .add("other", ZHANG);
        peer.send("set", null, create);
        assertEquals("0", peer.await(XmppServer.NS_MEETING, "create").child("query").childText("errorcode"));
        Intent invitation = waitStarted(MeetingCallActivity.class);

        // a second meeting of the same group is refused (300004) and its screen ends
        MeetingCallActivity second = startMeeting(main, "张伟");
        waitUntil(second::isFinishing);
        assertEquals("已经存在语音通话", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(WANG), xmpp.meetingMembers(group));

        // 王明 closes it before 李华 answers; answering then finds it ended (300001)
        peer.send("set", group, Peer.query(XmppServer.NS_MEETING, "close"));
        waitUntil(() -> xmpp.meetingMembers(group) == null);
        MeetingCallActivity answering = open(MeetingCallActivity.class, invitation);
        click(answering.findViewById(R.id.call_iv_accept));
        waitUntil(answering::isFinishing);
        assertEquals("语音通话已结束", ShadowToast.getTextOfLatestToast());
        assertNull(engineChannel());
    }
}
