/*
 * Drives the group-chat screens against a backend started for each test, and checks each step
 * against the server's chatGroups record and the local InfoDao cache. setUp makes ME and LI
 * friends and logs in as ME. createGroup builds a group from the one-to-one detail screen and
 * returns its id, taken from the ChatActivity launch. The first test follows the creator through
 * listing, opening via the main page, renaming and removing a member. The second logs in as LI,
 * who sees one avatar tile fewer, and checks that a delete request from LI leaves the member count
 * unchanged and the screen open.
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
import static com.cyvoto.doctor.friend.FriendTestSupport.LI;
import static com.cyvoto.doctor.friend.FriendTestSupport.ME;
import static com.cyvoto.doctor.friend.FriendTestSupport.ZHANG;
import static com.cyvoto.doctor.friend.FriendTestSupport.loginAs;
import static com.cyvoto.doctor.friend.FriendTestSupport.makeFriends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.edit.CommEditActivity;
import com.cyvoto.doctor.ui.im.chatgroup.GroupChatDetailActivity;
import com.cyvoto.doctor.ui.im.chatgroup.GroupMemberDeleteActivity;
import com.cyvoto.doctor.ui.im.chatgroup.GroupMemberListActivity;
import com.cyvoto.doctor.ui.im.chatgroup.GroupPickContactsActivity;
import com.cyvoto.doctor.ui.im.chatgroup.MyGroupActivity;
import com.cyvoto.doctor.ui.im.singlechat.SingleChatDetailActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** A group made from a one-to-one chat, my groups, renaming and removing a member. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Created in setUp and stopped in tearDown, so each test starts from fresh fixtures. The
     * helpers below lock its store before reading it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The friendship is stored before logging in as ME. ZHANG is not made a friend here, yet
        // createGroup opens ZHANG's chat details directly by user id.
        makeFriends(server, ME, LI);
        loginAs(server, ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the chatGroups row with this id while holding the store's monitor, as every direct
     * store access in these tests does. It hands the row to Store.copy before returning.
     */
    private JsonObject group(String id) {
        synchronized (server.store()) {
            return Store.copy(server.store().find("chatGroups", "id", id));
        }
    }

    /**
     * Keeps the stored order of memberIds, which matters because the tests compare the result with
     * ordered lists such as ME, LI, ZHANG.
     */
    private static List<String> members(JsonObject group) {
        List<String> members = new ArrayList<>();
        for (JsonElement member : group.getAsJsonArray("memberIds")) {
            members.add(member.getAsString());
        }
        return members;
    }

    /** From the chat details with 张伟, picks 李华 and creates the group; answers its id. */
    private String createGroup() {
        SingleChatDetailActivity detail = open(SingleChatDetailActivity.class,
                new Intent().putExtra("user_id", ZHANG));
        TextView name = (TextView) detail.findViewById(R.id.chat_detail_tv_name);
        // Waits for the loaded name to appear before clicking the add-group icon, so the click
        // happens on a populated detail screen.
        waitUntil(() -> "张伟".equals(name.getText().toString()));
        detail.findViewById(R.id.chat_detail_img_add_group).performClick();

        GroupPickContactsActivity pick = openNext(GroupPickContactsActivity.class);
        RecyclerView contacts = (RecyclerView) pick.findViewById(R.id.content_recycler);
        // The contact list has no adapter until the contacts arrive, and row() could not find LI's
        // row before that.
        waitUntil(() -> contacts.getAdapter() != null);
        row(contacts, "李华").performClick();
        // With one contact picked, the confirm button shows a count of 1 in its label.
        assertEquals("确定(1)", toolbarRight(pick).getText().toString());
        toolbarRight(pick).performClick();
        // Creation completes asynchronously. The wait ends once the pick screen has started
        // another activity, which nextStarted then expects to be ChatActivity.
        waitUntil(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals(2, chat.getIntExtra("chatType", 0));
        // The userId extra of the chat launch carries the new group's id, which the tests use for
        // every later lookup.
        return chat.getStringExtra("userId");
    }

    @Test
    public void groupIsCreatedListedRenamedAndLosesAMember() {
        String id = createGroup();
        // The new group holds the creator, the picked LI and ZHANG from the one-to-one chat. The
        // next line checks that its server-side name matches the name cached in InfoDao.
        assertEquals(Arrays.asList(ME, LI, ZHANG), members(group(id)));
        assertEquals(group(id).get("name").getAsString(), InfoDao.getInstance().queryGroupChat(id).getGroupName());

        // my groups list it and open its chat through the main page
        MyGroupActivity groups = open(MyGroupActivity.class, new Intent());
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.common_recyclerview);
        // Waits for exactly one group. layout then forces child views, so getChildAt(0) is not
        // null.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.getChildAt(0).performClick();
        // Clicking the group does not open the chat directly. It starts MainPageActivity with a
        // UserInfo in EXTRA_USER, which carries the group id and chat type 2.
        UserInfo chatWith = (UserInfo) nextStarted(MainPageActivity.class).getSerializableExtra("EXTRA_USER");
        assertEquals(id, chatWith.getUid());
        assertEquals(2, chatWith.getChatType());

        // rename
        GroupChatDetailActivity detail = open(GroupChatDetailActivity.class, new Intent().putExtra("groupId", id));
        TextView name = (TextView) detail.findViewById(R.id.group_detail_head_tv_name);
        waitUntil(() -> name.getText().length() > 0);
        detail.findViewById(R.id.group_detail_head_ly_name).performClick();
        // The name row starts CommEditActivity for a result. The test opens that editor from the
        // same intent, then hands its result intent back through receiveResult so that the detail
        // screen's result handling runs.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommEditActivity edit = open(CommEditActivity.class, request);
        ((EditText) edit.findViewById(R.id.common_edit_name)).setText("肺癌讨论组");
        toolbarRight(edit).performClick();
        // The save is asynchronous, and the editor finishing marks that it is done.
        waitUntil(edit::isFinishing);
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The new name must reach all three places: the on-screen header, the server record and
        // the InfoDao cache.
        assertEquals("肺癌讨论组", name.getText().toString());
        assertEquals("肺癌讨论组", group(id).get("name").getAsString());
        assertEquals("肺癌讨论组", InfoDao.getInstance().queryGroupChat(id).getGroupName());

        // the member list, then the owner's delete tile (after the members and the add tile)
        RecyclerView avatars = (RecyclerView) detail.findViewById(R.id.group_detail_head_recyclerView);
        // For the creator there are five tiles: the three members, then the add tile at index 3
        // and the delete tile at index 4. That is why getChildAt(4) is clicked below.
        waitUntil(() -> avatars.getAdapter().getItemCount() == 5);
        detail.findViewById(R.id.group_detail_head_ly_more).performClick();
        GroupMemberListActivity memberList = openNext(GroupMemberListActivity.class);
        RecyclerView memberRows = (RecyclerView) memberList.findViewById(R.id.common_recyclerview);
        layout(memberRows);
        // containsAll tolerates any extra texts in the member rows and checks only that all three
        // names appear.
        assertTrue(texts(memberRows).containsAll(Arrays.asList("王明", "李华", "张伟")));

        RecyclerView outer = (RecyclerView) detail.findViewById(R.id.common_recyclerview);
        // Lays out the screen's outer list so that the avatar tiles have child views before
        // getChildAt(4) is called.
        layout(outer);
        avatars.getChildAt(4).performClick();
        GroupMemberDeleteActivity delete = openNext(GroupMemberDeleteActivity.class);
        RecyclerView rows = (RecyclerView) delete.findViewById(R.id.common_recyclerview);
        layout(rows);
        // Only two rows for three members: the creator does not appear in the delete list, leaving
        // LI and ZHANG.
        assertEquals(2, rows.getChildCount());
        row(rows, "张伟").performClick();
        // After one row is selected, the toolbar label is member_del_count formatted with 1.
        assertEquals(delete.getString(R.string.member_del_count, 1), toolbarRight(delete).getText().toString());
        toolbarRight(delete).performClick();
        waitUntil(delete::isFinishing);
        // Once the screen finishes, ZHANG is gone from the server record and the remaining members
        // keep their order.
        assertEquals(Arrays.asList(ME, LI), members(group(id)));
    }

    @Test
    public void onlyTheOwnerRemovesMembers() {
        String id = createGroup();
        loginAs(server, LI);
        GroupChatDetailActivity detail = open(GroupChatDetailActivity.class, new Intent().putExtra("groupId", id));
        RecyclerView avatars = (RecyclerView) detail.findViewById(R.id.group_detail_head_recyclerView);
        // LI sees four tiles against the creator's five, so there is no delete tile to click.
        waitUntil(() -> avatars.getAdapter().getItemCount() == 4);

        // Without a delete tile, the test builds the delete screen's start intent by hand with
        // group_id. It stores ZHANG's cached user under the Hawk key member_list before the screen
        // is built.
        Intent start = new Intent(detail, GroupMemberDeleteActivity.class).putExtra("group_id", id);
        Hawk.put("member_list", new ArrayList<>(Collections.singletonList(
                InfoDao.getInstance().queryUser(ZHANG))));
        ActivityController<GroupMemberDeleteActivity> screen = Robolectric.buildActivity(GroupMemberDeleteActivity.class, start).setup();
        // a rotation recreates the screen, which still lists the member
        screen.recreate();
        GroupMemberDeleteActivity delete = screen.get();
        RecyclerView rows = (RecyclerView) delete.findViewById(R.id.common_recyclerview);
        layout(rows);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        toolbarRight(delete).performClick();
        // Waits for the request to end rather than for the screen to finish, because in this case
        // the screen is expected to stay open.
        waitUntil(() -> !delete.isLoading());
        // The group still has its three members after LI's attempt.
        assertEquals(3, members(group(id)).size());
        assertFalse(delete.isFinishing());
    }
}
