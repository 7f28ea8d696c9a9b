/*
 * Robolectric tests cover the patient side of follow-up for ME: adding a patient to GROUP and
 * setting a plan through the to-do dialog, setting a start date, and ending a patient's plan. They
 * also cover opening past schedule items and putting reported patients on a plan. The helpers
 * fetch a patient's stored fuvPatientPlans row for PLAN and compute today's midnight to compare
 * stored start dates with. They also read the report screen's private plans list and find the
 * to-do fragment's list. Every test gets a fresh server and checks both the screens and the stored
 * collections.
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
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.GROUP;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.ME;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.PLAN;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.pageOpenedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.ui.follow_up.end_follow_up_plan.EndFollowUpPlanActivity;
import com.cyvoto.doctor.ui.follow_up.follow_up_schedule.FollowUpScheduleActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_await_task.FuvAwaitTaskActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_await_task.FuvAwaitTaskFragment;
import com.cyvoto.doctor.ui.follow_up.fuv_patient_info.FuvPatientInfoActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_pick_patient.FuvPatientListActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_pick_patient.FuvPickPatientActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_report.FuvPatientReportActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient.FuvTeamPatientListActivity;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** A group's patients and putting them on a plan, a patient's schedule, reported patients. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPatientTest {
    /**
     * Started in setUp and stopped in tearDown, so every test starts with its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject plan(String patientId) {
        // Matches on both PLAN and the patient id and takes the first row; when no row exists,
        // get(0) throws and the test fails.
        return stored(server, "fuvPatientPlans", row -> PLAN.equals(Store.text(row, "fuvProjectId"))
                && patientId.equals(Store.text(row, "patientId"))).get(0);
    }

    private static long today() {
        // Zeroing hour, minute, second and millisecond gives midnight of the current day in the
        // default time zone, so any time today maps to today at 00:00:00.000, the value the tests
        // expect as a stored startDate.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The plans the report screen offers, which it loads apart from its list (each time it resumes). */
    private static List<?> plansOf(FuvPatientReportActivity report) {
        try {
            // The field is private, so it is made accessible first; a missing field or a failed
            // access becomes an IllegalStateException.
            Field plans = FuvPatientReportActivity.class.getDeclaredField("plans");
            plans.setAccessible(true);
            return (List<?>) plans.get(report);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView taskList(FuvAwaitTaskActivity tasks) {
        for (android.support.v4.app.Fragment fragment : tasks.getSupportFragmentManager().getFragments()) {
            // Of the task fragments, the one whose param_type argument is 1 holds the to-do list;
            // if none is attached, the test fails with an AssertionError.
            if (fragment instanceof FuvAwaitTaskFragment && fragment.getArguments().getInt("param_type") == 1) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no to-do list");
    }

    @Test
    public void patientAddedToTheGroupIsPutOnAPlanAndGetsASchedule() {
        FuvTeamPatientListActivity team = open(FuvTeamPatientListActivity.class, new Intent().putExtra("extra_team_id", GROUP));
        RecyclerView members = (RecyclerView) team.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(layout(members)).contains("李娜"));
        // A patient already in the group shows the name of the plan she is on.
        assertTrue(texts(row(members, "王芳")).contains("乳腺癌术后随访"));

        click(toolbarRight(team));
        // Adding patients is started for a result, so the test opens the picker with the recorded
        // intent.
        FuvPickPatientActivity pick = open(FuvPickPatientActivity.class, shadowOf(team).getNextStartedActivityForResult().intent);
        RecyclerView candidates = (RecyclerView) pick.findViewById(R.id.content_recycler);
        waitUntil(() -> texts(layout(candidates)).contains("周建国"));
        // Patients already in the group are not offered as candidates.
        assertFalse(texts(candidates).contains("李娜"));
        click(toolbarRight(pick));
        // Confirming with nobody chosen leaves the picker open.
        assertFalse(pick.isFinishing());
        click(row(candidates, "周建国"));
        click(toolbarRight(pick));
        waitUntil(pick::isFinishing);
        // The chosen patient is stored in fuvGroupPatients under id 20001.
        assertEquals(1, stored(server, "fuvGroupPatients", where("patientId", "20001")).size());
        waitUntil(() -> texts(layout(members)).contains("周建国"));
        // A new member shows that he is waiting to be put on a plan.
        assertTrue(texts(row(members, "周建国")).contains("等待加入随访计划"));

        FuvAwaitTaskActivity tasks = open(FuvAwaitTaskActivity.class, new Intent().putExtra("PARAM_ID", GROUP));
        RecyclerView todo = taskList(tasks);
        waitUntil(() -> texts(layout(todo)).contains("请为周建国设置随访计划"));
        click(row(todo, "请为周建国设置随访计划"));
        // The dialog is added after the click, so the test waits for the setFuvPlan tag before
        // reading its view.
        waitUntil(() -> tasks.getSupportFragmentManager().findFragmentByTag("setFuvPlan") != null);
        DialogFragment dialog = (DialogFragment) tasks.getSupportFragmentManager().findFragmentByTag("setFuvPlan");
        View page = dialog.getView();
        click(page.findViewById(R.id.fragment_set_fuv_plan_btn_complete));
        // Completing without a plan is refused with a toast; the plan is picked from the dialog's
        // list next.
        assertEquals("请选择随访计划", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.fragment_set_fuv_plan_ly_select));
        RecyclerView plans = (RecyclerView) page.findViewById(R.id.fragment_set_fuv_plan_recycleview);
        waitUntil(() -> texts(layout(plans)).contains("乳腺癌术后随访"));
        click(row(plans, "乳腺癌术后随访").findViewById(R.id.item_fuv_plan_add));
        click(page.findViewById(R.id.fragment_set_fuv_plan_btn_complete));
        // The to-do leaves the list once the plan is set.
        waitUntil(() -> !texts(layout(todo)).contains("请为周建国设置随访计划"));

        JsonObject plan = plan("20001");
        // The plan starts today, it has 5 schedule rows, and the patient's to-do is stored as
        // PROCESSED.
        assertEquals(today(), plan.get("startDate").getAsLong());
        assertEquals(5, stored(server, "fuvSchedules", where("fuvPatientPlanId", Store.text(plan, "id"))).size());
        assertEquals("PROCESSED", Store.text(stored(server, "fuvTodos", where("patientId", "20001")).get(0), "dealStatus"));
    }

    @Test
    public void startedPatientShowsAScheduleThatStopsWithThePlan() {
        FuvPatientListActivity patients = open(FuvPatientListActivity.class, new Intent().putExtra("BUNDLE_ID", PLAN));
        RecyclerView list = (RecyclerView) patients.findViewById(R.id.common_recyclerview);
        waitUntil(() -> texts(layout(list)).contains("陈静"));
        // A patient without a start date shows 未设置 in her row.
        assertTrue(texts(row(list, "陈静")).contains("未设置"));
        View chen = row(list, "陈静");
        // row() laid the list out at a test size: back to the screen's, scrolled to her row
        list.requestLayout();
        list.scrollToPosition(list.getChildAdapterPosition(chen));
        // Running the main looper applies the new layout and the scroll before tap() looks for the
        // row's label.
        ShadowLooper.idleMainLooper();
        tap(chen, "随访开始时间");
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitToast("设置成功");
        // Confirming the picker's preset day stores today's midnight as her start date.
        assertEquals(today(), plan("20005").get("startDate").getAsLong());

        click(row(list, "陈静"));
        FuvPatientInfoActivity info = openNext(FuvPatientInfoActivity.class);
        waitUntil(() -> "陈静".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_fuv_stop).getVisibility());
        tap(info.getWindow().getDecorView(), "随访方案");
        // The schedule intent is kept so that the same schedule can be reopened after the plan has
        // stopped.
        Intent scheduleIntent = nextStarted(FollowUpScheduleActivity.class);
        FollowUpScheduleActivity schedule = open(FollowUpScheduleActivity.class, scheduleIntent);
        RecyclerView items = (RecyclerView) schedule.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(items)).contains("患者教育:术后康复指导"));
        assertTrue(texts(items).contains("复诊提醒:第二次复诊"));
        click(schedule.findViewById(R.id.tv_remind));
        // The remind action stores exactly one reminder for her.
        waitUntil(() -> stored(server, "fuvReminders", where("patientId", "20005")).size() == 1);

        click(info.findViewById(R.id.tv_fuv_stop));
        EndFollowUpPlanActivity end = openNext(EndFollowUpPlanActivity.class);
        click(end.findViewById(R.id.rb_die));
        click(toolbarRight(end));
        waitUntil(end::isFinishing);
        assertEquals("STOP", Store.text(plan("20005"), "status"));
        // Ending with the death reason stores the plan as STOP with stopCode DEAD.
        assertEquals("DEAD", Store.text(plan("20005"), "stopCode"));

        FollowUpScheduleActivity stopped = open(FollowUpScheduleActivity.class, scheduleIntent);
        // Reopened with the same intent, the schedule hides its list and shows the no-records
        // text.
        waitUntil(() -> stopped.findViewById(R.id.refresh_layout).getVisibility() != View.VISIBLE);
        assertTrue(texts(stopped.getWindow().getDecorView()).contains("没有随访日程记录"));
        FuvPatientInfoActivity ended = open(FuvPatientInfoActivity.class, info.getIntent());
        waitUntil(() -> "陈静".equals(((TextView) ended.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.layout_endtime).getVisibility());
        // The reopened info page shows the end time and no longer offers the stop button.
        assertEquals(View.GONE, ended.findViewById(R.id.tv_fuv_stop).getVisibility());

        EndFollowUpPlanActivity again = open(EndFollowUpPlanActivity.class, end.getIntent());
        click(toolbarRight(again));
        // Ending the same plan a second time is refused with a toast.
        waitToast("该患者的随访已终止");
    }

    /**
     * The qualifiers give this test a 360 by 640 dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pastItemsOfAScheduleOpenTheirPages() throws Exception {
        // 李娜, on the plan since December: the earlier items of her schedule
        FuvPatientListActivity patients = open(FuvPatientListActivity.class, new Intent().putExtra("BUNDLE_ID", PLAN));
        click(row((RecyclerView) patients.findViewById(R.id.common_recyclerview), "李娜"));
        FuvPatientInfoActivity info = openNext(FuvPatientInfoActivity.class);
        waitUntil(() -> "李娜".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        tap(info.getWindow().getDecorView(), "随访方案");
        FollowUpScheduleActivity schedule = openNext(FollowUpScheduleActivity.class);
        // The earlier-items button becomes visible once the schedule has loaded items from before
        // today.
        waitUntil(() -> schedule.findViewById(R.id.follow_tv_before).getVisibility() == View.VISIBLE);
        click(schedule.findViewById(R.id.follow_tv_before));
        RecyclerView items = (RecyclerView) schedule.findViewById(R.id.recycler_view);
        // at phone size her earlier items show in the list as it is laid out, each touched where it shows
        waitUntil(() -> texts(items).contains("随访问卷:术后生活质量问卷"));

        String answers = pageOpenedBy(items, "随访问卷:术后生活质量问卷");
        // pageOpenedBy gives back the opened page's text, which assertTrue prints as its message
        // when the check fails.
        assertTrue(answers, answers.contains("术后生活质量问卷（李娜，2025-12-09发送）")
                && answers.contains("能否独立完成日常活动：能，患侧上肢还不能提重物"));
        String article = pageOpenedBy(items, "患者教育:术后康复指导");
        assertTrue(article, article.contains("伤口护理与术后一个月内的活动安排"));
        // Scrolling to position 2 brings the visit reminder into view before it is touched.
        items.scrollToPosition(2);
        waitUntil(() -> texts(items).contains("复诊提醒:第一次复诊"));
        String visit = pageOpenedBy(items, "复诊提醒:第一次复诊");
        assertTrue(visit, visit.contains("第一次复诊（李娜，2026-01-01）") && visit.contains("乳腺癌术后随访：随访开始后第30天复诊"));
    }

    @Test
    public void reportedPatientIsPutOnAPlan() {
        FuvPatientReportActivity report = open(FuvPatientReportActivity.class, new Intent());
        RecyclerView list = (RecyclerView) report.findViewById(R.id.common_recyclerview);
        // Both the rows and the separately loaded plans must be present before the click, which
        // offers those plans.
        waitUntil(() -> texts(layout(list)).contains("周建国") && !plansOf(report).isEmpty());
        click(row(list, "周建国"));
        clickDialog(R.id.dlg_wheel_tv_ok);
        waitToast("邀请成功");
        // An invited patient leaves the report list.
        assertFalse(texts(layout(list)).contains("周建国"));
        assertEquals(0L, plan("20001").get("startDate").getAsLong());
        // The invite stores a plan with a startDate of 0 and a SET_TIME to-do, where setting a
        // plan from the to-do stored today's date.
        assertEquals("SET_TIME", Store.text(stored(server, "fuvTodos", where("patientId", "20001")).get(0), "type"));
    }

    @Test
    public void withoutARunningPlanTheReportOffersToCreateOne() {
        // Synchronizing on the store keeps this edit from interleaving with any request handling
        // that locks the same object.
        synchronized (server.store()) {
            server.store().find("fuvProjects", "id", PLAN).addProperty("status", "STOP");
        }
        FuvPatientReportActivity report = open(FuvPatientReportActivity.class, new Intent());
        RecyclerView list = (RecyclerView) report.findViewById(R.id.common_recyclerview);
        waitUntil(() -> texts(layout(list)).contains("李娜"));
        click(row(list, "李娜"));
        // With PLAN stopped there is no running plan, so the click shows a dialog offering to
        // create one.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你还没有创建随访计划哟~"));
        clickDialog(R.id.btn_negative);
        // The dialog's negative button starts the plan library.
        nextStarted(MyFollowPlanLibActivity.class);
    }

    @Test
    public void candidatesForAPlanShowTheirReportDates() {
        FuvPickPatientActivity pick = open(FuvPickPatientActivity.class, new Intent().putExtra("fuv_id", PLAN));
        RecyclerView candidates = (RecyclerView) pick.findViewById(R.id.content_recycler);
        waitUntil(() -> texts(layout(candidates)).contains("周建国"));
        // A candidate's row shows the date on which he reported.
        assertTrue(texts(row(candidates, "周建国")).contains("2025-12-08"));
    }
}
