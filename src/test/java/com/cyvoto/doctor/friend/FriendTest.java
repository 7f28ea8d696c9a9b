/*
 * Covers adding, accepting and deleting friends, the contact list, the searches and the phone-book
 * upload, with a fresh backend server per test and ME logged in at the start. Friend requests go
 * through the CommEditActivity that a screen starts for a result. sendNote opens it from that
 * recorded Intent, and where a test needs the result it delivers it back by hand. Checks read the
 * server's friend requests and friendships through apply and friends, and read the screens' lists
 * after layout. Switching user with loginAs partway through lets one test play both sides of a
 * request.
 */
package com.cyvoto.doctor.friend;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.search;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.friend.FriendTestSupport.LI;
import static com.cyvoto.doctor.friend.FriendTestSupport.ME;
import static com.cyvoto.doctor.friend.FriendTestSupport.ZHANG;
import static com.cyvoto.doctor.friend.FriendTestSupport.friends;
import static com.cyvoto.doctor.friend.FriendTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.TestScreens;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.ui.common.edit.CommEditActivity;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.friend.AddFriendActivity;
import com.cyvoto.doctor.ui.friend.ContactListActivity;
import com.cyvoto.doctor.ui.friend.ContactPhoneActivity;
import com.cyvoto.doctor.ui.friend.ContactSearchActivity;
import com.cyvoto.doctor.ui.friend.FriendSearchActivity;
import com.cyvoto.doctor.ui.friend.NewFriendsActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** A doctor's profile, friend requests, the contact list and the searches. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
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
     * Opens a doctor's profile by user_id and waits until the name is filled. That way the commit
     * button already shows whether the doctor is a friend when the caller reads it.
     */
    private DoctorPersonalInfoActivity profile(String uid) {
        DoctorPersonalInfoActivity profile = open(DoctorPersonalInfoActivity.class, new Intent().putExtra("user_id", uid));
        TextView name = (TextView) profile.findViewById(R.id.doctor_personal_tv_name);
        waitUntil(() -> name.getText().length() > 0);
        return profile;
    }

    /** Sends the request note in the CommEditActivity the screen started for a result. */
    private CommEditActivity sendNote(Activity from, String note) {
        // Fails unless the screen's last start for a result went to CommEditActivity. The test
        // then opens that same Intent itself, types the note and taps the toolbar's right button
        // to send.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(CommEditActivity.class.getName(), next.getComponent().getClassName());
        CommEditActivity edit = open(CommEditActivity.class, next);
        ((EditText) edit.findViewById(R.id.common_edit_name)).setText(note);
        toolbarRight(edit).performClick();
        return edit;
    }

    /**
     * Returns the first friend request from one uid to the other, or null when none is stored, so
     * tests can also assert that nothing was sent.
     */
    private JsonObject apply(String from, String to) {
        List<JsonObject> applies = stored(server, "friendApplies", where("from", from).and(where("to", to)));
        return applies.isEmpty() ? null : applies.get(0);
    }

    /** The contact list's names once it shows the friend (it shows the last user's cached list first). */
    private List<String> contactNames(String friend) {
        // Waiting for the friend's name, rather than for any row, skips past the cached list shown
        // first; the names are read only after that wait.
        ContactListActivity contacts = open(ContactListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(layout(list)).contains(friend));
        return texts(list);
    }

    @Test
    public void requestAcceptedFromNewFriendsMakesBothFriends() {
        // LI is not yet a friend, so the profile offers to add. The request is stored with its
        // note, but the two are not friends until LI accepts.
        DoctorPersonalInfoActivity profile = profile(LI);
        TextView commit = (TextView) profile.findViewById(R.id.doctor_personal_tv_commit);
        assertEquals(profile.getString(R.string.doctor_add_friend), commit.getText().toString());
        commit.performClick();
        CommEditActivity edit = sendNote(profile, "我是王明");
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("我是王明", Store.text(apply(ME, LI), "remark"));
        assertFalse(friends(server, ME, LI));

        // Logging in as LI lets the same test accept the request. The new-friends list must hold
        // exactly one item, of view type 0, showing the sender's name and note.
        loginAs(server, LI);
        NewFriendsActivity newFriends = open(NewFriendsActivity.class, new Intent());
        RecyclerView list = (RecyclerView) newFriends.findViewById(R.id.friend_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        layout(list);
        assertTrue(texts(list).contains("王明"));
        assertTrue(texts(list).contains(newFriends.getString(R.string.add_friend_remark, "我是王明")));
        TextView accept = (TextView) list.getChildAt(0).findViewById(R.id.new_friend_tv_comsent);
        assertEquals(newFriends.getString(R.string.apply_add), accept.getText().toString());
        // Accepting updates the server and then the same row, whose button switches from add to
        // consented. The wait also covers the screen's loading flag, so the row is redrawn before
        // it is read.
        accept.performClick();
        waitUntil(() -> friends(server, LI, ME) && !newFriends.isLoading());
        layout(list);
        assertEquals(newFriends.getString(R.string.apply_comsent), accept.getText().toString());
        assertTrue(friends(server, ME, LI));
        // Opening LI's contact list confirms that ME now appears there.
        contactNames("王明");

        // Back as ME, LI must come before ZHANG in the list. This also leaves ME's list cached for
        // the search below.
        loginAs(server, ME);
        List<String> mine = contactNames("李华");
        assertTrue(mine.indexOf("李华") >= 0 && mine.indexOf("李华") < mine.indexOf("张伟"));

        // the local search reads the list cached by the contact list
        ContactSearchActivity search = open(ContactSearchActivity.class, new Intent());
        // Only one cached contact matches the character, so the results hold a single row.
        search(search, "张");
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_listView);
        layout(results);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("张伟"));
    }

    @Test
    public void friendProfileOpensChatAndDeletes() {
        // ZHANG is a friend in the seed, so the button sends a message: it starts MainPageActivity
        // with the jump type set to chat.
        DoctorPersonalInfoActivity profile = profile(ZHANG);
        TextView commit = (TextView) profile.findViewById(R.id.doctor_personal_tv_commit);
        assertEquals(profile.getString(R.string.send_msg), commit.getText().toString());
        commit.performClick();
        Intent chat = nextStarted(MainPageActivity.class);
        assertEquals(AppConstants.INT_JUMP_CHAT, chat.getIntExtra(AppConstants.MAIN_JUMP_TYPE, 0));

        // The toolbar's right button deletes the friend. Once the screen closes, neither direction
        // of the friendship is left on the server.
        toolbarRight(profile).performClick();
        waitUntil(profile::isFinishing);
        assertFalse(friends(server, ME, ZHANG));
        assertFalse(friends(server, ZHANG, ME));
    }

    @Test
    public void addFriendChecksTheNoteYourselfAndExistingFriends() {
        // entype 0 with friend_id set opens the note screen for a friend request. Three checks
        // follow, each leaving the screen open: adding yourself, a note of only spaces, and a
        // doctor who is already a friend.
        Intent self = new Intent(RuntimeEnvironment.getApplication(), CommEditActivity.class)
                .putExtra("entype", 0).putExtra("friend_id", ME);
        CommEditActivity edit = open(CommEditActivity.class, self);
        toolbarRight(edit).performClick();
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        edit = open(CommEditActivity.class, new Intent(self).putExtra("friend_id", LI));
        ((EditText) edit.findViewById(R.id.common_edit_name)).setText("  ");
        toolbarRight(edit).performClick();
        assertEquals(CommEditActivity.EMPTY, ShadowToast.getTextOfLatestToast());
        assertNull(apply(ME, LI));
        assertFalse(edit.isFinishing());

        CommEditActivity again = open(CommEditActivity.class, new Intent(self).putExtra("friend_id", ZHANG));
        toolbarRight(again).performClick();
        // The test waits for this toast instead of reading the latest one at once, as with the
        // other answers that arrive after the click.
        waitToast("已经是好友");
        assertFalse(again.isFinishing());
    }

    @Test
    public void searchSendsRequestAndMarksTheRowWaiting() {
        FriendSearchActivity search = open(FriendSearchActivity.class, new Intent());
        // The search for that character returns more than one doctor. The first row is expected to
        // be addable and to carry the add label.
        search(search, "李");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_listView);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        assertTrue(texts(list).contains("李华"));
        TextView add = (TextView) list.getChildAt(0).findViewById(R.id.search_friend_tv_add);
        assertEquals(search.getString(R.string.apply_add), add.getText().toString());
        add.performClick();
        CommEditActivity edit = sendNote(search, "您好");
        waitUntil(edit::isFinishing);
        // Robolectric does not pass results between activities by itself, so the edit screen's
        // result is handed to the search screen here. Only then does the row switch to waiting.
        shadowOf(search).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        layout(list);
        assertEquals(search.getString(R.string.apply_wait), add.getText().toString());
        assertEquals("您好", Store.text(apply(ME, LI), "remark"));
    }

    /** The phone book: the contacts are uploaded and come back as doctors to add or people to invite. */
    public static class PhoneBook extends TestScreens.QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same three rows for any query, the last with an empty number. The test
            // below expects one row to come back as a member and one as a guest.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1});
            cursor.addRow(new Object[]{"李华", "138 0000 0002"});
            cursor.addRow(new Object[]{"老同学", "139 0000 0009"});
            cursor.addRow(new Object[]{"无号码", ""});
            return cursor;
        }
    }

    @Test
    public void addFriendOpensSearchAndThePhoneBook() {
        // The add-friend screen's two entries start the friend search and the phone-book screen.
        // The phone-book Intent is kept and opened after the provider is registered.
        AddFriendActivity add = open(AddFriendActivity.class, new Intent());
        add.findViewById(R.id.query).performClick();
        nextStarted(FriendSearchActivity.class);
        add.findViewById(R.id.add_friend_tv_contatct).performClick();
        Intent phone = nextStarted(ContactPhoneActivity.class);

        // The provider is registered before the screen opens, so the contacts query made by the
        // screen reaches it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ContactPhoneActivity contacts = open(ContactPhoneActivity.class, phone);
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.common_recyclerview);
        // The member and guest headings each count 1, and the member row is listed before the
        // guest row.
        waitUntil(() -> list.getAdapter().getItemCount() >= 4);
        layout(list);
        List<String> shown = texts(list);
        assertTrue(shown.contains(contacts.getString(R.string.mobile_member, 1)));
        assertTrue(shown.contains(contacts.getString(R.string.mobile_guest, 1)));
        assertTrue(shown.indexOf("李华") < shown.indexOf("老同学"));
        // Only two contacts reach the server's mobileContacts, so the row with an empty number is
        // not uploaded.
        synchronized (server.store()) {
            assertEquals(2, server.store().table("mobileContacts").size());
        }
    }
}
