/*
 * Checks the home screen's shortcut entries against a fresh BackendServer with doctor 10001 logged
 * in. The home grid and MoreActivity are both read by walking the view tree for entry cells and
 * collecting their titles, so the assertions compare visible titles in order. The MoreDataManager
 * singleton holds the chosen entries; addedNames reads it directly, and resetInstance drops it to
 * act as a restart. The tall screen qualifier gives the grid room to lay out every cell as a view.
 */
package com.cyvoto.doctor.home;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mdt.mdt_task_list.MdtTaskListActivity;
import com.cyvoto.doctor.ui.more.MoreActivity;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.ui.nccn.NccnIntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The shortcut entries: the home grid shows the chosen ones and opens them by bizId; its 更多 opens MoreActivity, which adds, removes, keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShortcutsTest {

    /**
     * A new server per test, so saved shortcut choices do not carry between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // logIn needs the running server; all tests start as doctor 10001.
        server = TestBackend.start();
        logIn(server, "10001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The entry cells (MoreItemAdapter's rows) under the view. */
    private static void cells(View view, List<View> into) {
        // A cell is a direct child of a RecyclerView that has the add/remove icon but holds no
        // nested ims_rv_grid. That keeps a row wrapping a whole grid from counting as one cell;
        // the walk then descends into it instead.
        if (view.getParent() instanceof RecyclerView && view.findViewById(R.id.more_item_iv_opt) != null
                && view.findViewById(R.id.ims_rv_grid) == null) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Returns the first cell whose title matches exactly, in tree order; on no match the error
     * lists every title seen.
     */
    private static View cell(View root, String title) {
        List<View> all = new ArrayList<>();
        cells(root, all);
        List<String> titles = new ArrayList<>();
        for (View cell : all) {
            String text = ((TextView) cell.findViewById(R.id.more_item_tv_title)).getText().toString();
            titles.add(text);
            if (text.equals(title)) {
                return cell;
            }
        }
        throw new AssertionError("no entry " + title + " in " + titles);
    }

    /** The entries that the home grid shows, once it is laid out. */
    private static List<String> homeGrid(MainPageActivity main) {
        List<View> all = new ArrayList<>();
        // The grid is laid out before the walk, because a RecyclerView has no child cells until it
        // is laid out.
        cells(layout((View) main.findViewById(R.id.header_recycler_view)), all);
        List<String> titles = new ArrayList<>();
        for (View cell : all) {
            titles.add(((TextView) cell.findViewById(R.id.more_item_tv_title)).getText().toString());
        }
        return titles;
    }

    private static int headerIcons(MoreActivity more) {
        // One header icon per chosen entry; the four defaults give 4.
        return ((ViewGroup) more.findViewById(R.id.more_head_ly_content)).getChildCount();
    }

    private static List<String> addedNames() {
        List<String> names = new ArrayList<>();
        // Read from the MoreDataManager singleton rather than the screen, so it shows edits the
        // grid has not drawn.
        for (MoreItemInfo item : MoreDataManager.getInstance().getAddedItems()) {
            names.add(item.getAppName());
        }
        return names;
    }

    @Test
    public void homeGridShowsTheChosenEntriesAndOpensThemByBizId() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Four default entries followed by the fixed 更多 cell.
        assertEquals("[MDT会诊, 康复咨询, 随访, 指南库, 更多]", homeGrid(main).toString());
        View grid = main.findViewById(R.id.header_recycler_view);

        // The guidelines open with their introduction the first time.
        click(cell(grid, "指南库"));
        nextStarted(NccnIntroActivity.class);
        // The seed doctor is certified, so MDT opens without the certification prompt.
        click(cell(grid, "MDT会诊"));
        nextStarted(MdtTaskListActivity.class);
    }

    @Test
    public void aShortcutAddedOrRemovedUnderMoreIsWhatTheHomeGridShows() {
        // The controller is kept so the home screen can be paused and resumed around MoreActivity,
        // as when another screen covers it.
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        click(cell(controller.get().findViewById(R.id.header_recycler_view), "更多"));
        Intent open = nextStarted(MoreActivity.class);
        // The home screen is paused while MoreActivity is in front; the resume further down is
        // what brings the grid up to date.
        controller.pause();
        MoreActivity more = open(MoreActivity.class, open);
        assertEquals(4, headerIcons(more));

        click(more.findViewById(R.id.more_head_tv_Edit));
        // In edit mode the icon on an entry of the full list adds it.
        clickOpt(more.findViewById(R.id.more_recyclerview), "课题");
        // The edit panel: tapping a chosen entry's icon removes it.
        clickOpt(more.findViewById(R.id.more_rec_recyclrview), "康复咨询");
        click(more.findViewById(R.id.more_tv_Edit_complete));
        // One added and one removed leaves the count at 4.
        assertEquals(4, headerIcons(more));
        // Back is sent as a key event; after 完成 it finishes the screen.
        more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(more.isFinishing());
        controller.resume();
        // From [MDT会诊, 康复咨询, 随访, 指南库], removing 康复咨询 and appending 课题 gives [MDT会诊, 随访, 指南库, 课题],
        // then 更多.
        assertEquals("[MDT会诊, 随访, 指南库, 课题, 更多]", homeGrid(controller.get()).toString());

        // A restart reads the choice back for this doctor, in the saved order.
        MoreDataManager.resetInstance();
        MainPageActivity again = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        assertEquals("[MDT会诊, 随访, 指南库, 课题, 更多]", homeGrid(again).toString());

        // Another doctor starts from the default entries.
        logIn(server, "18002");
        MainPageActivity other = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        assertEquals("[MDT会诊, 康复咨询, 随访, 指南库, 更多]", homeGrid(other).toString());
    }

    @Test
    public void backDiscardsAnEditAndAtMostSevenEntriesArePicked() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        click(cell(main.findViewById(R.id.header_recycler_view), "更多"));
        // openNext opens the next started screen, MoreActivity here.
        MoreActivity more = openNext(MoreActivity.class);
        click(more.findViewById(R.id.more_head_tv_Edit));
        RecyclerView list = more.findViewById(R.id.more_recyclerview);
        // Three more on top of the four defaults make seven.
        for (String name : new String[] {"基因诊断", "免费电话", "文献库"}) {
            clickOpt(list, name);
        }
        assertEquals(7, addedNames().size());
        // An eighth pick is refused with the toast, and the count stays at 7.
        clickOpt(list, "课题");
        assertEquals("最多选7个条目", ShadowToast.getTextOfLatestToast());
        assertEquals(7, addedNames().size());

        // Back while still in edit mode discards the three picks, returns to the four defaults and
        // leaves MoreActivity open.
        more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(4, addedNames().size());
        assertTrue(!more.isFinishing());
        // The home grid never showed the discarded picks.
        assertEquals("[MDT会诊, 康复咨询, 随访, 指南库, 更多]", homeGrid(main).toString());
    }

    /** Taps the add / remove icon of an entry, as in edit mode. */
    private static void clickOpt(View root, String title) {
        // Looks the entry up by title, then clicks the icon inside that cell.
        click(cell(root, title).findViewById(R.id.more_item_iv_opt));
    }
}
