/*
 * Drives the follow-up group screens under Robolectric against a fresh BackendServer, logged in as
 * ME. Private helpers open a group's panel or detail page and wait for its tabs or name to load.
 * The tests cover the overview list and its new-patient card, a plan's statistics and the group
 * chat, editing the group, and stopping and deleting its plan. They also cover a new group built
 * from a system template, an accepted invitation and a refused join. Many checks read the server's
 * store after a screen finishes, so they prove what was saved, not only what was shown.
 */
package com.cyvoto.doctor.followup;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.clickDialog;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.tap;
import static com.cyvoto.doctor.TestScreens.textView;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.GROUP;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.LI;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.ME;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.PLAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FlupItemEditActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FollowCardCodeActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FollowDoctorMemberActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FollowGroupDetailActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FollowPickContactsActivity;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FuvGroupPlanProjectListActivity;
import com.cyvoto.doctor.ui.follow_up.follow_up_detail.FollowUpPlanDetailActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_dynamic.FuvDynamicActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage.FuvManageActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManagePanelActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_notity_invite.FuvNotityInviteActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_report.FuvPatientReportActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_plan.FuvPlanFragment;
import com.cyvoto.doctor.ui.follow_up.fuv_plan.FuvStatisticsDetailFragment;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.cyvoto.doctor.ui.follow_up.save_follow_up_plan.SaveTempletNameActivity;
import com.cyvoto.doctor.ui.follow_up.select_follow_up_template.SearchSystemFuvTempActivity;
import com.cyvoto.doctor.ui.follow_up.select_follow_up_template.SystemFuvTempActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.google.gson.JsonObject;
import com.hyphenate.chatuidemo.ui.ChatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** The groups, one group's panel, its information and members, a new group from a template. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpGroupTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, ME);
    }

    @After
    public void tearDown() {
        // a plan edit makes every open panel fetch its group again
        TestBackend.waitForReplies();
        // Stopping comes after waitForReplies: refetches still in flight need a live server, and
        // their replies must reach the main looper now rather than during the next test's setup.
        server.stop();
    }

    /**
     * Only the id of the statistics object is set; the panel fetches the rest for that group
     * itself.
     */
    private static FuvManagePanelActivity panel(String groupId) {
        FlupStatisticsDetailInfo info = new FlupStatisticsDetailInfo();
        info.setId(groupId);
        return open(FuvManagePanelActivity.class, new Intent().putExtra(FuvManagePanelActivity.EXTRA_INFO, info));
    }

    private static TabLayout planTabs(FuvManagePanelActivity panel) {
        // The tab layout may be absent until the group loads, hence the null check. More than one
        // tab means the All tab plus at least one plan tab has arrived.
        waitUntil(() -> panel.findViewById(R.id.fuv_tablayout) != null
                && ((TabLayout) panel.findViewById(R.id.fuv_tablayout)).getTabCount() > 1);
        return (TabLayout) panel.findViewById(R.id.fuv_tablayout);
    }

    private static FollowGroupDetailActivity groupDetail(String groupId, int type) {
        FollowGroupDetailActivity detail = open(FollowGroupDetailActivity.class,
                new Intent().putExtra("EN_TYPE", type).putExtra("follow_id", groupId));
        TextView name = (TextView) detail.findViewById(R.id.follow_tv_name);
        // A non-empty name marks the group's reply as applied.
        waitUntil(() -> name.getText().length() > 0);
        return detail;
    }

    @Test
    public void overviewListsTheDoctorsGroupsAndOpensOne() {
        MoreItemInfo shortcut = new MoreItemInfo();
        shortcut.setBizId(MoreItemInfo.MENU_SUIFANG);
        MainPageActivity main = open(MainPageActivity.class, new Intent());
        // Exercises the shortcut handler with the follow-up menu id, which must start
        // FuvManageActivity.
        MoreDataManager.getInstance().handleItemClick(main, shortcut);
        FuvManageActivity manage = openNext(FuvManageActivity.class);
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(list)).contains("乳腺癌术后随访组"));
        assertTrue(texts(list).contains("1个随访计划正在进行中"));
        // The group card sums up its plans and patients: one plan running, three patients
        // followed, none lost.
        assertTrue(texts(list).contains("随访中3人 | 已失访0人"));

        click(row(list, "乳腺癌术后随访组"));
        Intent next = nextStarted(FuvManagePanelActivity.class);
        // The started panel intent carries the clicked group's statistics object, whose id must be
        // GROUP.
        assertEquals(GROUP, ((FlupStatisticsDetailInfo) next.getSerializableExtra(FuvManagePanelActivity.EXTRA_INFO)).getId());
    }

    @Test
    public void newPatientCardListsTheReportedUntilTheyAreRead() {
        FuvManageActivity manage = open(FuvManageActivity.class, new Intent());
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(list)).contains("2名新患者报到"));
        // A new layout request puts the rows back where the tap below looks for them.
        list.requestLayout();
        tap(list, "2名新患者报到");
        FuvPatientReportActivity report = openNext(FuvPatientReportActivity.class);
        RecyclerView reported = (RecyclerView) report.findViewById(R.id.common_recyclerview);
        // Both reported patients are listed.
        waitUntil(() -> texts(layout(reported)).contains("李娜") && texts(reported).contains("周建国"));

        RecyclerView again = (RecyclerView) open(FuvManageActivity.class, new Intent()).findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(again)).contains("乳腺癌术后随访组"));
        // A fresh overview, loaded after the report page was viewed, no longer shows the
        // new-patient card.
        assertFalse(String.join("|", texts(again)).contains("新患者报到"));
    }

    @Test
    public void panelShowsEachPlansStatisticsAndTheGroupChat() {
        FuvManagePanelActivity panel = panel(GROUP);
        TabLayout tabs = planTabs(panel);
        // Tab 0 is the All tab, so plan tabs start at index 1.
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("乳腺癌术后随访", tabs.getTabAt(1).getText().toString());
        assertEquals("共3名患者", ((TextView) panel.findViewById(R.id.fuv_tv_patientcount)).getText().toString());

        ((ViewPager) panel.findViewById(R.id.fuv_viewpager)).setCurrentItem(1);
        FuvStatisticsDetailFragment plan = null;
        Fragment planPage = null;
        // Finds the plan pager fragment, then, among its child fragments, the statistics page
        // whose BUNDLE_INDEX is 1, matching the plan's tab.
        for (Fragment fragment : panel.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FuvPlanFragment) {
                planPage = fragment;
            }
        }
        for (Fragment fragment : planPage.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FuvStatisticsDetailFragment && fragment.getArguments().getInt("BUNDLE_INDEX") == 1) {
                plan = (FuvStatisticsDetailFragment) fragment;
            }
        }
        TextView valid = (TextView) plan.getView().findViewById(R.id.fuv_tv_validpatient);
        // Statistics arrive by a reply, so the count is awaited.
        waitUntil(() -> "3".equals(valid.getText().toString()));
        assertEquals("目标人数50", ((TextView) plan.getView().findViewById(R.id.fp_tv_endtarget)).getText().toString());
        // The percentage is valid patients over the target: 3 of 50 gives 6%.
        assertEquals("6%", ((TextView) plan.getView().findViewById(R.id.fp_tv_percent)).getText().toString());
        click(plan.getView().findViewById(R.id.fuv_ly_target));
        // The target row starts FlupItemEditActivity for a result; opening that intent directly
        // gives the test the editor the panel asked for.
        FlupItemEditActivity target = open(FlupItemEditActivity.class, shadowOf(panel).getNextStartedActivityForResult().intent);
        ((EditText) target.findViewById(R.id.item_et_small)).setText("0");
        click(toolbarRight(target));
        // Zero is refused on the device before any request, so the toast is read at once.
        assertEquals("请输入>=1的整数", ShadowToast.getTextOfLatestToast());
        ((EditText) target.findViewById(R.id.item_et_small)).setText("60");
        click(toolbarRight(target));
        waitUntil(target::isFinishing);
        // The accepted value is saved as the plan's targetCount.
        assertEquals(60, stored(server, "fuvProjects", where("id", PLAN)).get(0).get("targetCount").getAsInt());

        click(panel.findViewById(R.id.group_chat));
        ViewPager pages = (ViewPager) panel.findViewById(R.id.viewpager);
        // The chat button moves the lower pager to page 1, whose adapter item is a ChatFragment.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(pages.getAdapter() != null && ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter())
                .getItem(1) instanceof ChatFragment);
        click(toolbarRight(panel));
        // The toolbar's right action opens the group's detail page.
        nextStarted(FollowGroupDetailActivity.class);
    }

    @Test
    public void groupInformationIsEditedAndItsPlansStoppedAndDeleted() {
        FollowGroupDetailActivity detail = groupDetail(GROUP, FollowGroupDetailActivity.TYPE_VIEW);
        // The module line counts the group's running plans, one here.
        assertEquals("1个随访计划进行中", ((TextView) detail.findViewById(R.id.follow_tv_module)).getText().toString());
        RecyclerView members = (RecyclerView) detail.findViewById(R.id.follow_detail_recyclerview);
        assertTrue(texts(layout(members)).contains("王明"));
        members.requestLayout(); // back to its place under the rows, which the taps below touch
        View screen = detail.getWindow().getDecorView();

        tap(screen, "随访组名称");
        FlupItemEditActivity edit = open(FlupItemEditActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ((EditText) edit.findViewById(R.id.item_et_small)).setText("");
        // An empty name is refused by the editor with a toast and no request; the second save goes
        // through and the editor finishes.
        click(toolbarRight(edit));
        assertEquals("随访组名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.item_et_small)).setText("乳腺癌随访组");
        click(toolbarRight(edit));
        waitUntil(edit::isFinishing);
        // The store holds the new name once the editor has finished.
        assertEquals("乳腺癌随访组", Store.text(stored(server, "fuvGroups", where("id", GROUP)).get(0), "name"));
        // The edit's event makes the detail load the group again; the card shows what it loaded.
        waitUntil(() -> "乳腺癌随访组".equals(((TextView) detail.findViewById(R.id.follow_tv_name)).getText().toString()));

        tap(screen, "随访组二维码");
        FollowCardCodeActivity card = openNext(FollowCardCodeActivity.class);
        assertEquals("乳腺癌随访组", ((TextView) card.findViewById(R.id.follow_card_tv_name)).getText().toString());
        // The QR image has been generated and set, so its drawable is not null.
        assertTrue(((ImageView) card.findViewById(R.id.follow_card_img_qr)).getDrawable() != null);

        tap(screen, "随访动态");
        FuvDynamicActivity dynamics = openNext(FuvDynamicActivity.class);
        RecyclerView events = (RecyclerView) dynamics.findViewById(R.id.recycler_view);
        // The dynamics list shows the group's creation event from the seed data.
        waitUntil(() -> texts(layout(events)).contains("王明创建了随访组乳腺癌术后随访组"));

        tap(screen, "随访计划");
        FuvGroupPlanProjectListActivity plans = open(FuvGroupPlanProjectListActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        RecyclerView list = (RecyclerView) plans.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(layout(list)).contains("终止计划"));
        // Tapping the plan-detail entry inside the row starts the plan page with the plan's id,
        // which is read from the intent without opening the page.
        tap(row(list, "终止计划"), "计划详情");
        assertEquals("19111", nextStarted(FollowUpPlanDetailActivity.class).getStringExtra(FollowUpPlanDetailActivity.EXTRA_FUVID));
        // After the dialog is confirmed, the row's end button stops the plan; the same button then
        // reads as delete, which the wait detects.
        click(row(list, "终止计划").findViewById(R.id.fuv_group_plan_tv_end));
        clickDialog(R.id.btn_positive);
        waitUntil(() -> texts(layout(list)).contains("删除"));
        // Stopping marks both the plan and a patient plan made from it as STOP.
        assertEquals("STOP", Store.text(stored(server, "fuvProjects", where("id", PLAN)).get(0), "status"));
        assertEquals("STOP", Store.text(stored(server, "fuvPatientPlans", where("fuvProjectId", PLAN)).get(0), "status"));
        click(row(list, "删除").findViewById(R.id.fuv_group_plan_tv_end));
        clickDialog(R.id.btn_positive);
        // The second confirmation removes the plan record from the store.
        waitUntil(() -> stored(server, "fuvProjects", where("id", PLAN)).isEmpty());
    }

    @Test
    public void groupTargetAndDescriptionRowsOpenTheirPagesAndAFewMembersNeedNoAllMembersRow() {
        FollowGroupDetailActivity detail = groupDetail(GROUP, FollowGroupDetailActivity.TYPE_VIEW);
        View screen = detail.getWindow().getDecorView();
        tap(screen, "目标人数");
        // Each row passes its current value to the editor: the target count 50 as the second
        // content and the description as the content.
        assertEquals("50", nextStarted(FlupItemEditActivity.class).getStringExtra(FlupItemEditActivity.EXTRA_SECOND_CONTENT));
        tap(screen, "随访组简介");
        assertEquals("本院乳腺外科术后患者的随访", nextStarted(FlupItemEditActivity.class).getStringExtra(FlupItemEditActivity.EXTRA_CONTENT));
        // With this group's few members, no all-members row is drawn, so no view carries that
        // text.
        assertNull(textView(screen, "全部成员"));
    }

    @Test
    public void newGroupFromASystemTemplateListsThatPlan() {
        FuvManageActivity manage = open(FuvManageActivity.class, new Intent());
        click(toolbarRight(manage));
        MyFollowPlanLibActivity library = openNext(MyFollowPlanLibActivity.class);
        RecyclerView mine = (RecyclerView) library.findViewById(R.id.recycler_view);
        // Waits for rows and for the refresh to finish, so the tap below lands on a settled list
        // rather than one still reloading.
        waitUntil(() -> layout(mine).getChildCount() > 0 && !((com.cyvoto.doctor.common.widget.CustomRefreshLayout)
                library.findViewById(R.id.refresh_layout)).isRefreshing());
        tap(mine, "+ 获取更多随访模板");

        SystemFuvTempActivity system = openNext(SystemFuvTempActivity.class);
        tap(system.getWindow().getDecorView(), "搜索");
        SearchSystemFuvTempActivity search = openNext(SearchSystemFuvTempActivity.class);
        ((EditText) search.findViewById(R.id.search_view)).setText("化疗");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(found)).contains("肺癌化疗随访"));
        // The search keeps only the templates that match the typed word.
        assertFalse(texts(found).contains("乳腺癌术后随访"));
        RecyclerView templates = (RecyclerView) system.findViewById(R.id.recycler_view);
        // The system list behind the search page is loaded separately, and the template is clicked
        // there.
        waitUntil(() -> texts(layout(templates)).contains("肺癌化疗随访"));
        click(row(templates, "肺癌化疗随访"));

        FollowUpPlanDetailActivity plan = openNext(FollowUpPlanDetailActivity.class);
        // The plan page names the chosen template once its data has loaded.
        waitUntil(() -> "使用模板：肺癌化疗随访".equals(((TextView) plan.findViewById(R.id.tv_used_temp)).getText().toString()));
        assertTrue(texts(plan.findViewById(R.id.viewpager)).contains("第1次复诊"));
        ((ViewPager) plan.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third pager page holds this template's later items, checked after paging to index 2.
        assertTrue(texts(plan.findViewById(R.id.viewpager)).contains("化疗不良反应评估"));
        click(plan.findViewById(R.id.tv_add));
        // Adding the template finishes the page and saves one user template linked to the system
        // template's id.
        waitUntil(plan::isFinishing);
        assertEquals(1, stored(server, "fuvUserTemplates", where("templateId", "19112")).size());

        waitUntil(() -> texts(layout(mine)).contains("肺癌化疗随访"));
        click(row(mine, "肺癌化疗随访"));
        // Selecting one template puts the count into the toolbar's next action.
        assertEquals("下一步(1)", toolbarRight(library).getText().toString());
        click(toolbarRight(library));
        SaveTempletNameActivity name = open(SaveTempletNameActivity.class,
                shadowOf(library).getNextStartedActivityForResult().intent);
        click(toolbarRight(name));
        // An empty group name is refused on the device.
        assertEquals("随访组名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.cflup_et_name)).setText("肺癌随访组");
        click(toolbarRight(name));
        waitUntil(name::isFinishing);
        List<JsonObject> groups = stored(server, "fuvGroups", where("name", "肺癌随访组"));
        // Exactly one group with the typed name is created; its id is kept for the plan check.
        assertEquals(1, groups.size());
        String groupId = Store.text(groups.get(0), "id");

        FollowGroupDetailActivity created = openNext(FollowGroupDetailActivity.class);
        TextView module = (TextView) created.findViewById(R.id.follow_tv_module);
        // The created group reports the template's plan as running.
        waitUntil(() -> "1个随访计划进行中".equals(module.getText().toString()));
        click(toolbarRight(created));
        FuvManagePanelActivity panel = openNext(FuvManagePanelActivity.class);
        assertEquals("肺癌化疗随访", planTabs(panel).getTabAt(1).getText().toString());
        // The plan made from the template belongs to the newly created group.
        assertEquals(groupId, Store.text(stored(server, "fuvProjects", where("name", "肺癌化疗随访")).get(0), "fuvGroupId"));
    }

    @Test
    public void invitedDoctorAcceptsAndIsListedAsMember() {
        FollowGroupDetailActivity detail = groupDetail(GROUP, FollowGroupDetailActivity.TYPE_VIEW);
        RecyclerView members = layout((RecyclerView) detail.findViewById(R.id.follow_detail_recyclerview));
        // The last cell of the member grid is the add-member entry.
        click(members.getChildAt(members.getChildCount() - 1));
        FollowPickContactsActivity pick = openNext(FollowPickContactsActivity.class);
        RecyclerView contacts = (RecyclerView) pick.findViewById(R.id.content_recycler);
        waitUntil(() -> texts(layout(contacts)).contains("李华"));
        click(row(contacts, "李华"));
        click(toolbarRight(pick));
        waitUntil(pick::isFinishing);
        assertEquals(LI, Store.text(stored(server, "fuvInvites", where("fuvGroupId", GROUP)).get(0), "doctorId"));
        // Exactly one notify message for LI carries biz 13.
        assertEquals(1, stored(server, "notifyMessages", where("uid", LI)).stream()
                .filter(message -> message.getAsJsonObject("data").get("biz").getAsInt() == 13).count());

        // The test now acts as the invited doctor, opening the invite with the group and inviter
        // ids.
        logIn(server, LI);
        FuvNotityInviteActivity invite = open(FuvNotityInviteActivity.class,
                new Intent().putExtra("FUV_ID", GROUP).putExtra("invite_id", ME));
        TextView inviter = (TextView) invite.findViewById(R.id.fuv_invita_tv_name);
        // The page names the inviter once the invite has loaded.
        waitUntil(() -> "王明邀请你加入".equals(inviter.getText().toString()));
        click(invite.findViewById(R.id.fuv_invita_tv_ok));
        waitUntil(invite::isFinishing);
        // Accepting opens the group's panel.
        nextStarted(FuvManagePanelActivity.class);

        FollowDoctorMemberActivity list = open(FollowDoctorMemberActivity.class, new Intent().putExtra("fuv_id", GROUP));
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.common_recyclerview);
        waitUntil(() -> texts(layout(grid)).contains("李华"));
        // Both the new member and the inviter show in the member list.
        assertTrue(texts(grid).contains("王明"));
    }

    @Test
    public void anUninvitedDoctorCannotJoin() {
        // Logs in as a doctor with no invitation to the group.
        logIn(server, "18003");
        FuvNotityInviteActivity invite = open(FuvNotityInviteActivity.class, new Intent().putExtra("FUV_ID", GROUP));
        TextView title = (TextView) invite.findViewById(R.id.fuv_invita_tv_title);
        waitUntil(() -> "乳腺癌术后随访组".equals(title.getText().toString()));
        click(invite.findViewById(R.id.fuv_invita_tv_ok));
        // The server answers the join with the invite-expired toast, and the group's doctor list
        // keeps its single id.
        waitToast("邀请已失效");
        assertEquals("[\"10001\"]", stored(server, "fuvGroups", where("id", GROUP)).get(0).get("doctorIds").toString());
    }
}
