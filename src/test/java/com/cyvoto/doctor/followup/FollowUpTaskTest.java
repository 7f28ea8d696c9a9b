/*
 * Drives the follow-up to-do screen, the work-order screen and several older follow-up screens
 * against a backend server that is started fresh for each test. Each test then checks both what
 * the screens show and what the server stored. A test opens an activity with the Intent extras it
 * reads and waits for the asynchronous load to reach the views. It then acts through clicks and
 * dialogs and reads the server's tables through stored and where. setUp logs in as ME, so every
 * request runs as that doctor, and tearDown stops the server so that no state carries over between
 * tests.
 */
package com.cyvoto.doctor.followup;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.clickDialog;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.longClick;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.GROUP;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.ME;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.PLAN;
import static com.cyvoto.doctor.followup.FollowUpTestSupport.pageOpenedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.model.pojo.FollowupPlanDetailResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.follow_up.bind_patient.BindPatientWithPlanActivity;
import com.cyvoto.doctor.ui.follow_up.follow_up_index.FollowUpActivity;
import com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list.PatientListActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_await_task.FuvAwaitTaskActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_await_task.FuvAwaitTaskFragment;
import com.cyvoto.doctor.ui.follow_up.fuv_plan.FuvPlanActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_word_order.FuvWorkOrderActivity;
import com.cyvoto.doctor.ui.follow_up.save_follow_up_plan.SaveFollowUpPlanActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import standin.server.Store;

/** The group's to-dos and work orders, and the older follow-up index started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTaskTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // A new server per test means each test starts from the seed data, which is what the to-do
        // ids and counts asserted below rely on.
        server = TestBackend.start();
        logIn(server, ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Picks one tab's to-do list by matching each FuvAwaitTaskFragment's param_type argument
     * against type. In the tests below, 1 is the waiting list and 2 is the list of shelved to-dos.
     * Throws AssertionError when no fragment has that type.
     */
    private static RecyclerView tab(FuvAwaitTaskActivity tasks, int type) {
        for (Fragment fragment : tasks.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FuvAwaitTaskFragment && fragment.getArguments().getInt("param_type") == type) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Reads dealStatus from the first stored fuvTodos record with that id. get(0) throws if the
     * record has been deleted, so call this only for to-dos still on the server.
     */
    private String todoState(String id) {
        return Store.text(stored(server, "fuvTodos", where("id", id)).get(0), "dealStatus");
    }

    @Test
    public void todosAreDonePostponedAndDeleted() throws Exception {
        FuvAwaitTaskActivity tasks = open(FuvAwaitTaskActivity.class, new Intent().putExtra("PARAM_ID", GROUP));
        // The test waits on a row's text rather than on the count, since the list fills only after
        // the server answers.
        RecyclerView waiting = tab(tasks, 1);
        waitUntil(() -> texts(layout(waiting)).contains("请设置陈静的随访开始时间"));
        // The toolbar title carries the to-do count: 4 in the seed, dropping to 2 below once one
        // to-do is processed and one is shelved.
        assertEquals("待办任务(4)", tasks.getToolbar().getMainTitle().getText().toString());
        // Tapping the questionnaire to-do opens the web view screen, and the page it loads must
        // name the questionnaire and its description.
        String naire = pageOpenedBy(row(waiting, "请查看患者填写的术后生活质量问卷"));
        assertTrue(naire, naire.contains("术后生活质量问卷") && naire.contains("术后睡眠、饮食与日常活动的自评"));

        // Tapping a start-time to-do opens a date picker. Confirming the default date sets the
        // start time, and the to-do leaves the waiting list with dealStatus PROCESSED.
        click(row(waiting, "请设置陈静的随访开始时间"));
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> !texts(layout(waiting)).contains("请设置陈静的随访开始时间"));
        assertEquals("PROCESSED", todoState("19133"));

        // A long press offers a dialog whose R.id.btn shelves the to-do. It leaves the waiting
        // list but is stored as ABEYANCE rather than processed.
        longClick(row(waiting, "请设置王芳的随访开始时间"));
        clickDialog(R.id.btn);
        waitUntil(() -> !texts(layout(waiting)).contains("请设置王芳的随访开始时间"));
        assertEquals("ABEYANCE", todoState("19134"));
        assertEquals("待办任务(2)", tasks.getToolbar().getMainTitle().getText().toString());

        ((ViewPager) tasks.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The shelved to-do shows up on the second page, in the type 2 list.
        RecyclerView ignored = tab(tasks, 2);
        waitUntil(() -> texts(layout(ignored)).contains("请设置王芳的随访开始时间"));
        // A long press there and the same dialog button remove the record from fuvTodos entirely,
        // after which the list is empty and shows its all-done message.
        longClick(row(ignored, "请设置王芳的随访开始时间"));
        clickDialog(R.id.btn);
        waitUntil(() -> stored(server, "fuvTodos", where("id", "19134")).isEmpty());
        // The list is reloaded once the app has the server's answer.
        waitUntil(() -> texts(layout(ignored)).contains("赞，所有任务都做完了"));
    }

    @Test
    public void workOrderGetsTheDoctorsAdvice() {
        // Opening the work-order to-do starts FuvWorkOrderActivity. Its title fills in only after
        // the order loads, so the test waits on it before checking the patient name.
        FuvAwaitTaskActivity tasks = open(FuvAwaitTaskActivity.class, new Intent().putExtra("PARAM_ID", GROUP));
        RecyclerView waiting = tab(tasks, 1);
        waitUntil(() -> texts(layout(waiting)).contains("患者提交了工单：伤口渗液"));
        click(row(waiting, "患者提交了工单：伤口渗液"));
        FuvWorkOrderActivity order = openNext(FuvWorkOrderActivity.class);
        TextView title = (TextView) order.findViewById(R.id.word_order_tv_title);
        waitUntil(() -> "伤口渗液".equals(title.getText().toString()));
        assertEquals("李娜", ((TextView) order.findViewById(R.id.word_order_tv_name)).getText().toString());

        // Sending with an empty input only shows a toast and sends nothing. Once the advice is
        // typed, sending closes the screen after the server has answered.
        click(order.findViewById(R.id.word_order_tv_send));
        assertEquals("处理意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.word_order_et_input)).setText("来院换药");
        click(order.findViewById(R.id.word_order_tv_send));
        waitUntil(order::isFinishing);
        // The advice shows up in three places: the order's status becomes completed, the advice is
        // the first entry of historys, and the linked to-do 19131 becomes PROCESSED.
        JsonObject work = stored(server, "fuvWorks", where("id", "19121")).get(0);
        assertEquals("已完成", Store.text(work, "status"));
        assertEquals("来院换药", Store.text(work.getAsJsonArray("historys").get(0).getAsJsonObject(), "content"));
        assertEquals("PROCESSED", todoState("19131"));
    }

    @Test
    public void olderIndexScreensWorkWhenStartedByTheirIntent() {
        // The index starts from an empty Intent. Its first page lists the plan, and its second
        // page, once selected, lists the patients.
        FollowUpActivity index = open(FollowUpActivity.class, new Intent());
        waitUntil(() -> texts(index.findViewById(R.id.viewpager)).contains("乳腺癌术后随访  (近半年)"));
        ((ViewPager) index.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> texts(index.findViewById(R.id.viewpager)).contains("李娜"));

        // With PARAM_TYPE 1 the patient list shows only part of the plan's patients: the expected
        // one is there and the other seed patient is not.
        PatientListActivity answered = open(PatientListActivity.class,
                new Intent().putExtra("PARAM_FUVID", PLAN).putExtra("PARAM_TYPE", 1));
        waitUntil(() -> texts(answered.getWindow().getDecorView()).contains("李娜"));
        assertFalse(texts(answered.getWindow().getDecorView()).contains("陈静"));

        // The bind screen gets a UserInfo with only uid and name set. Saving without a start time
        // stops at a toast; after a date is picked, saving stores a startDate above 0 for patient
        // 20003.
        UserInfo patient = new UserInfo();
        patient.setUid("20003");
        patient.setName("王芳");
        BindPatientWithPlanActivity bind = open(BindPatientWithPlanActivity.class,
                new Intent().putExtra("PARAM_PATIENTINFO", patient).putExtra("PARAM_FUVID", PLAN));
        click(toolbarRight(bind));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.tv_select_time));
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(toolbarRight(bind));
        waitUntil(() -> stored(server, "fuvPatientPlans", where("patientId", "20003")).get(0).get("startDate").getAsLong() > 0);

        // SaveFollowUpPlanActivity reads the plan from DETAIL_INFO_KEY. The test sets only an id
        // and a name, then saves under a new name and expects exactly one user template with that
        // name.
        FollowupPlanDetailResponse detail = new FollowupPlanDetailResponse();
        detail.setPlan(new FollowUpDetailInfo());
        detail.getPlan().setId("19113");
        detail.getPlan().setName("结直肠癌术后随访");
        SaveFollowUpPlanActivity save = open(SaveFollowUpPlanActivity.class,
                new Intent().putExtra(SaveFollowUpPlanActivity.DETAIL_INFO_KEY, detail));
        ((EditText) save.findViewById(R.id.ed_name)).setText("我的结直肠癌随访");
        click(toolbarRight(save));
        waitUntil(() -> stored(server, "fuvUserTemplates", where("name", "我的结直肠癌随访")).size() == 1);

        // No assertion follows: this only checks that the plan screen opens from an empty Intent
        // without throwing.
        open(FuvPlanActivity.class, new Intent());
    }
}
