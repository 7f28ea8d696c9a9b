/*
 * Exercises the chat screen, sharing a patient record into a chat, and the system-message list,
 * with a backend server per test and the doctor ME logged in. Messages go through the EMClient
 * chat manager, so the tests read either the conversation or the screen's ListView. Shares and
 * other requests go to the server and are read back from its store. The single-chat test relies on
 * call order: messages sent outside the screen appear only after the activity is paused and
 * resumed.
 */
package com.cyvoto.doctor.friend;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.friend.FriendTestSupport.ME;
import static com.cyvoto.doctor.friend.FriendTestSupport.ZHANG;
import static com.cyvoto.doctor.friend.FriendTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.ui.im.NotifyMsgActivity;
import com.cyvoto.doctor.ui.im.chatgroup.ChatPatientActivity;
import com.cyvoto.doctor.ui.im.singlechat.SingleChatDetailActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.widget.charow.ChatRowQuestionNaire;
import com.hyphenate.chatuidemo.widget.charow.ChatRowReserve;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** The chat screen, a patient record shared into a chat and system messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        loginAs(server, ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Lays the list out at 1080 by 20000 pixels so that the ListView, which creates child views
     * only for rows that fit, has a child for every message. getChildAt then maps one to one onto
     * adapter positions from the top.
     */
    private static List<View> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Builds a text message to the given user, tagged with msg_custom_type, a bizid made from the
     * type (114 gives "b114") and a title. The type decides which custom chat row shows it, as the
     * assertions below check.
     */
    private static EMMessage custom(String to, int type, String text, String title) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("msg_custom_type", type);
        message.setAttribute("bizid", "b" + type);
        message.setAttribute("title", title);
        return message;
    }

    @Test
    public void chatSendsTextAndPatientRecordAndShowsCustomRows() {
        // chatType 1 makes a one-to-one chat with ZHANG. The title fills in only after the profile
        // loads, hence the wait.
        Intent start = new Intent().putExtra("chatType", 1).putExtra("userId", ZHANG)
                .putExtra("roleId", 2100).putExtra("groupType", 11);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, start).setup();
        ChatActivity chat = controller.get();
        TextView title = ((CustomToolbar) chat.findViewById(R.id.toolbar)).getMainTitle();
        waitUntil(() -> "张伟".equals(title.getText().toString()));
        assertEquals(View.GONE, chat.findViewById(R.id.btn_propose).getVisibility()); // a doctor's chat: no suggestion
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Counts are taken relative to before, whatever the conversation already held.
        int before = list.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("您好，请看一下这个病例");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        // A second send with the now-empty input adds nothing, so the count stays at before + 1.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(before + 1, list.getAdapter().getCount());

        // a patient record chosen in ChatPatientActivity is shared, then sent as type 113
        chat.findViewById(R.id.btn_send_patient).performClick();
        // The picker's list must hold more than one item before a row is chosen. Confirming with
        // the toolbar stores a share of patient 20001 with ZHANG and closes the picker.
        ChatPatientActivity pick = openNext(ChatPatientActivity.class);
        RecyclerView patients = (RecyclerView) pick.findViewById(R.id.recycler_view);
        waitUntil(() -> patients.getAdapter().getItemCount() > 1);
        row(patients, "周建国").performClick();
        toolbarRight(pick).performClick();
        waitUntil(pick::isFinishing);
        // The store is read while holding its monitor, as the other direct store reads in these
        // tests are.
        synchronized (server.store()) {
            JsonObject share = server.store().table("patientShares").get(0);
            assertEquals("20001", Store.text(share, "patientId"));
            assertEquals(ZHANG, Store.text(share, "target"));
        }

        EMClient.getInstance().chatManager().sendMessage(custom(ZHANG, 114, "请填写随访问卷", "术后随访问卷"));
        EMClient.getInstance().chatManager().sendMessage(custom(ZHANG, 117, "预约门诊", "门诊预约"));
        // Pausing and resuming makes the list show the two messages sent straight through the chat
        // manager. The list then holds four new rows in order: the text, the shared record, the
        // questionnaire row for type 114 and the reservation row for type 117.
        controller.pause().resume();
        List<View> shown = rows(list);
        assertEquals(before + 4, shown.size());
        assertTrue(texts(shown.get(before)).contains("您好，请看一下这个病例"));
        assertTrue(texts(shown.get(before + 1)).contains("周建国"));
        assertTrue(shown.get(before + 2) instanceof ChatRowQuestionNaire);
        assertTrue(texts(shown.get(before + 2)).contains("术后随访问卷"));
        assertTrue(shown.get(before + 3) instanceof ChatRowReserve);
        assertTrue(texts(shown.get(before + 3)).contains("门诊预约"));

        // the toolbar opens the chat details, which list the shared record
        toolbarRight(chat).performClick();
        SingleChatDetailActivity detail = openNext(SingleChatDetailActivity.class);
        RecyclerView records = (RecyclerView) detail.findViewById(R.id.single_chat_detail_recylerview);
        // The details screen loads the shared records, so the test waits for exactly the one share
        // made above before laying the list out.
        waitUntil(() -> records.getAdapter().getItemCount() == 1);
        layout(records);
        assertTrue(texts(records).contains("周建国"));
    }

    @Test
    public void groupChatSendsToTheGroupAndOpensGroupDetails() {
        // chatType 2 with userId g1 makes a group chat. The sent text becomes the last message of
        // conversation g1, and the toolbar starts GroupChatDetailActivity with g1 as groupId.
        Intent start = new Intent().putExtra("chatType", 2).putExtra("userId", "g1")
                .putExtra("roleId", 0).putExtra("groupType", 10);
        ChatActivity chat = open(ChatActivity.class, start);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("g1").getAllMessages();
        assertEquals("大家好", ((EMTextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
        toolbarRight(chat).performClick();
        assertEquals("g1", nextStarted(com.cyvoto.doctor.ui.im.chatgroup.GroupChatDetailActivity.class)
                .getStringExtra("groupId"));
        // Back leaves the chat by finishing the activity.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void systemMessagesListNewestFirstAndRouteThroughTheBanner() {
        NotifyMsgActivity messages = open(NotifyMsgActivity.class, new Intent());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.common_recyclerview);
        // Layout runs inside the wait because rows exist only once the loaded data has been laid
        // out.
        waitUntil(() -> {
            layout(list);
            return texts(list).contains("系统通知");
        });
        List<String> shown = texts(list);
        // The newer message is listed above the system notice, and the first row opens a
        // one-to-one chat with ZHANG.
        assertTrue(shown.indexOf("新消息") < shown.indexOf("系统通知"));
        list.getChildAt(0).performClick();
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals(ZHANG, chat.getStringExtra("userId"));
    }
}
