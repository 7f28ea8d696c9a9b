package com.cyvoto.doctor.home;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.clickDialog;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.waitStarted;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.TestScreens;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.GuideActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.find_info.FindInfoFragment;
import com.cyvoto.doctor.ui.mainpage.main.BacklogTaskActivity;
import com.cyvoto.doctor.ui.mainpage.main.MainPageFragment;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The main page and its home tab: tabs, the to-do list, deleting a to-do, the backlog, jumps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {

    /**
     * Started in setUp and stopped in tearDown, so each test sees unmodified fixtures.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Logs in before any activity is built, so the main page loads user 10001's to-dos.
        logIn(server, "10001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts of the to-do rows (tv_name) shown in the list. */
    static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first laid-out child whose tv_name starts with prefix. On failure it lists the
     * visible texts in the error message.
     */
    static View row(RecyclerView list, String prefix) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().startsWith(prefix)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + prefix + " in " + rows(list));
    }

    /**
     * Looks up the fragments by the tags that MainPageActivity gives them, such as home and find.
     */
    static Fragment tab(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Reads under the store's monitor, like every other direct store access in these tests.
     */
    static boolean hasTodo(BackendServer server, String id) {
        synchronized (server.store()) {
            return server.store().find("todos", "id", id) != null;
        }
    }

    @Test
    public void homeListsTheDoctorsTodosAndLongPressDeletesOne() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_patient, R.id.main_tab_find, R.id.main_tab_me};
        String[] labels = {"首页", "患者", "发现", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(labels[i], ((TextView) main.findViewById(tabs[i])).getText().toString());
        }
        MainPageFragment home = (MainPageFragment) tab(main, "home");
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // Four rows load asynchronously: two patient rows, then two plain-text to-dos.
        TestBackend.waitUntil(() -> rows(list).size() == 4);
        List<String> names = rows(list);
        assertTrue(names.get(0), names.get(0).startsWith("赵敏  女  52岁"));
        assertTrue(names.get(1).startsWith("孙强  男  61岁"));
        assertEquals("2名患者待设置回访时间", names.get(2));
        assertEquals("孙强上传了新的检查报告", names.get(3));
        TextView count = home.getView().findViewById(R.id.myitem_tv_right);
        // The header count is task_need_to_count formatted with the number of to-dos, here 4 and
        // later 3 after the deletion.
        assertEquals(main.getString(R.string.task_need_to_count, 4), count.getText().toString());

        row(list, "2名患者").performLongClick();
        // The long press opens a dialog, and its btn confirms the deletion.
        clickDialog(R.id.btn);
        TestBackend.waitUntil(() -> rows(list).size() == 3);
        // The deleted row corresponds to store to-do 16003, which must now be gone from the
        // server.
        assertFalse(hasTodo(server, "16003"));
        assertEquals(main.getString(R.string.task_need_to_count, 3), count.getText().toString());

        // A consultation row opens the chat with its patient through the main page.
        row(list, "赵敏").performClick();
        Intent jump = nextStarted(MainPageActivity.class);
        // The row click restarts MainPageActivity with jump type 102. Delivering that intent
        // through newIntent is what makes the main page start ChatActivity.
        assertEquals(102, jump.getIntExtra("MAIN_JUMP_TYPE", 0));
        controller.newIntent(jump);
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("17001", chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
        assertEquals(1, chat.getIntExtra(ChatActivity.EXTRA_CHAT_TYPE, 0));
        assertEquals(1000, chat.getIntExtra(ChatActivity.EXTRA_ROLE_ID, 0));
        assertEquals(11, chat.getIntExtra(ChatActivity.EXTRA_GROUP_TYPE, 0));
    }

    @Test
    public void deletingInTheBacklogRemovesTheTodoFromHomeToo() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageFragment home = (MainPageFragment) tab(controller.get(), "home");
        RecyclerView homeList = home.getView().findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> rows(homeList).size() == 4);

        click(home.getView().findViewById(R.id.myitem_ly_main));
        Intent open = nextStarted(BacklogTaskActivity.class);
        // Pausing the main page before the backlog opens means the later resume() follows a real
        // pause. The home list drops to three rows only after that resume.
        controller.pause();
        BacklogTaskActivity backlog = open(BacklogTaskActivity.class, open);
        RecyclerView list = backlog.findViewById(R.id.common_recyclerview);
        // Tolerates a missing list while waiting for the backlog's four rows.
        TestBackend.waitUntil(() -> list != null && rows(list).size() == 4);

        row(list, "孙强上传").performLongClick();
        clickDialog(R.id.btn);
        TestBackend.waitUntil(() -> rows(list).size() == 3);
        // The long-pressed backlog row is to-do 16004 in the store.
        assertFalse(hasTodo(server, "16004"));

        backlog.finish();
        controller.resume();
        // Home shows three rows again only after the backlog is finished and the main page is
        // resumed.
        TestBackend.waitUntil(() -> rows(homeList).size() == 3);
        assertFalse(rows(homeList).contains("孙强上传了新的检查报告"));
    }

    @Test
    public void aFailedPageOfTheBacklogIsRetriedFromItsFooter() {
        List<JsonObject> todos = new ArrayList<>();
        // Twenty-five to-dos with ids counting up from 16101. For example, i = 1 gives "16101" and
        // the text for patient 1.
        for (int i = 1; i <= 25; i++) {
            JsonObject todo = new JsonObject();
            todo.addProperty("id", "" + (16100 + i));
            todo.addProperty("eventType", "PATIENT_REPORT");
            todo.addProperty("desc", "患者" + i + "上传了新的检查报告");
            todos.add(todo);
        }
        server.route("todo/list", TestBackend.secondPageFailsOnce(todos));
        BacklogTaskActivity backlog = open(BacklogTaskActivity.class, new Intent());
        RecyclerView list = backlog.findViewById(R.id.common_recyclerview);
        TestScreens.row(list, "患者1上传了新的检查报告");
        // Scrolling to the last adapter item brings the footer into view, where the failed next
        // page shows its retry text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        click(TestScreens.row(list, "加载失败，点击重试"));
        // After the footer is clicked, the retried page must deliver the last item, patient 25.
        TestScreens.row(list, "患者25上传了新的检查报告");
    }

    @Test
    public void aTodoGoneMeanwhileIsRefusedAndAnotherDoctorSeesNone() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        RecyclerView list = tab(main, "home").getView().findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> rows(list).size() == 4);
        synchronized (server.store()) {
            // Removes to-do 16002 on the server after the list shows it, so the app still lists a
            // row that no longer exists.
            server.store().table("todos").remove(server.store().find("todos", "id", "16002"));
        }
        // The prefix picks the second patient row, which corresponds to the removed to-do 16002.
        row(list, "孙强  男").performLongClick();
        clickDialog(R.id.btn);
        waitToast("待办不存在");
        // After the refusal toast, the list keeps all four rows.
        assertEquals(4, rows(list).size());

        logIn(server, "18002");
        MainPageActivity other = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        TextView count = tab(other, "home").getView().findViewById(R.id.myitem_tv_right);
        // The count loads asynchronously. Once it is non-empty, another doctor sees
        // no_task_need_to and no rows.
        TestBackend.waitUntil(() -> count.getText().length() > 0);
        assertEquals(other.getString(R.string.no_task_need_to), count.getText().toString());
        assertEquals(0, rows((RecyclerView) tab(other, "home").getView().findViewById(R.id.recycler_view)).size());
    }

    @Test
    public void anMdtTodoWithoutAPatientStillOpensItsMdt() {
        synchronized (server.store()) {
            // Drops the patient field from to-do 16002 before the main page loads it.
            server.store().find("todos", "id", "16002").remove("patient");
        }
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        RecyclerView list = tab(main, "home").getView().findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> rows(list).size() == 4);
        TestScreens.row(list, "请填写会诊意见").performClick();
        // Even without a patient, the consultation row opens MdtDetailActivity for MDT 19001.
        assertEquals("19001", nextStarted(MdtDetailActivity.class).getStringExtra(MdtDetailActivity.EXTRA_ID));
    }

    @Test
    public void aTextSizeChangeRebuildsTheMainPage() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity before = controller.get();
        // What FontAdjustActivity sends.
        Intent intent = new Intent(before, MainPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MAIN_JUMP_TYPE", 103);
        controller.newIntent(intent);
        // Idling the main looper lets the jump with type 103 finish. The old activity is destroyed
        // and the controller holds a new one with its home tab.
        ShadowLooper.idleMainLooper();
        assertTrue(before.isDestroyed());
        assertTrue(controller.get() != before);
        assertNotNull(tab(controller.get(), "home"));
    }

    @Test
    public void tabsSwitchAndTheFindTabShowsItsLabels() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Tabs switch by hiding and showing fragments, so both the find and home fragments exist
        // afterwards with only their visibility swapped.
        click(main.findViewById(R.id.main_tab_find));
        Fragment find = tab(main, "find");
        assertTrue(find instanceof FindInfoFragment);
        assertTrue(find.isVisible());
        assertTrue(tab(main, "home").isHidden());
        // The find tab's label grid is a nested list inside the first child of the outer list, and
        // it holds six items.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((RecyclerView) find.getView()
                .findViewById(R.id.recycler_view)).getChildAt(0)).findViewById(R.id.recycler_view);
        assertEquals(6, grid.getAdapter().getItemCount());

        click(main.findViewById(R.id.main_tab_home));
        assertTrue(tab(main, "find").isHidden());
        assertTrue(tab(main, "home").isVisible());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        // Captured before the logout, because the logout intent clears the user from UserSession.
        String sskey = UserSession.getInstance().getUser().getSskey();
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        // What SettingActivity's logout sends.
        Intent intent = new Intent(controller.get(), MainPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MAIN_JUMP_TYPE", 100);
        // Jump type 100 clears the local session, finishes the main page and starts LoginActivity.
        // Removing the session on the server completes later, which is why waitUntil polls for it.
        controller.newIntent(intent);
        assertNull(UserSession.getInstance().getUser());
        assertTrue(controller.get().isFinishing());
        waitStarted(LoginActivity.class);
        TestBackend.waitUntil(() -> {
            synchronized (server.store()) {
                return server.store().sessionUser(sskey) == null;
            }
        });
    }

    @Test
    public void guideOpensTheMainPageForAStoredSession() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.view_pager);
        // Moves to the page at index 3 and idles the looper, then clicks whichever guide_tv_jump
        // among the pager's children is visible.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View jump = pager.getChildAt(i).findViewById(R.id.guide_tv_jump);
            if (jump.getVisibility() == View.VISIBLE) {
                click(jump);
            }
        }
        // With the session stored by setUp's login, the guide opens the main page and finishes
        // itself.
        nextStarted(MainPageActivity.class);
        assertTrue(guide.isFinishing());
    }
}
