/*
 * Robolectric tests that drive the MDT screens against an in-process backend server seeded with
 * MDT data, then check both what the screens show and the rows the server stored. Each test logs
 * in a seed user by writing a session into UserSession, starts screens from a plain host Activity,
 * and follows every Intent the app starts by building that Activity with Robolectric. Every built
 * controller goes into opened, so tearDown can destroy it before the server stops. Screens bind
 * server data only after replies arrive, so every check waits through TestBackend.waitUntil, and
 * reads of server rows hold the store's lock.
 */
package com.cyvoto.doctor.mdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.InitiatedMdtActivity;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor.MdtSelectCaptainActivity;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.manager.SelectedDoctorManager;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.SearchDoctorActivity;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert.SelectExpertFragment;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.AddMdtAdviceActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.MdtResultActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member.MdtCardActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member.MdtDoctorMemberActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member.MdtGroupPickContactsActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member.MdtTeamMemberActivity;
import com.cyvoto.doctor.ui.mdt.mdt_invite.MdtInviteActivity;
import com.cyvoto.doctor.ui.mdt.mdt_task_list.MdtTaskListActivity;
import com.cyvoto.doctor.ui.mdt.patient_review.MdtPatientInfoAcitivty;
import com.cyvoto.doctor.ui.mdt.wait_for_patient_pay.WaitingPatientPayActivity;
import com.cyvoto.doctor.ui.more.AppDataLoader;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/**
 * MDT against the backend stand-in with seed-mdt.json: seed MDT 11101 (patient
 * 王芳; leader 王明 10001, experts 黄涛 11001 and 马丽 11002, who has given advice) runs, 11103 is
 * closed; 吴刚 11003 is a friend of 王明 outside both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MdtTest {

    /**
     * Started fresh in setUp and stopped last in tearDown; login, row and advice read and change
     * its store.
     */
    private BackendServer server;
    /**
     * Every controller a test builds, the host included, so tearDown can take each one down
     * whatever the test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The screen the tests start others from, as the app's own screens do. */
    private Activity host;

    @Before
    public void setUp() {
        // Must come before any login, because login looks up the user and opens a session in this
        // server's store.
        server = TestBackend.start();
        // A bare Activity is enough as host: Intents are built from it, and the start methods
        // record what they start on the application's shadow, where started() looks.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(controller);
        host = controller.get();
    }

    @After
    public void tearDown() {
        // Work still posted on the main looper runs before the screens are destroyed, not
        // afterwards against dead activities.
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> controller : opened) {
            try {
                // A screen that finished itself can reject these lifecycle moves; the exception is
                // swallowed so the remaining controllers and server.stop still run.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }

    /** The shortcut (bizId 1, certified doctor) opens the list; a row opens its MDT. */
    @Test
    public void shortcutOpensMyMdtsAndARowOpensItsDetail() throws Exception {
        // User 10001 is the running MDT's leader, so its rows are the ones the list shows.
        login("10001");
        AppDataLoader.getInstance().copyDatabaseFromAssets(host); // as MainPageActivity does for the grid
        // The manager is a singleton; resetting it keeps state from an earlier test out of the
        // click handling.
        MoreDataManager.resetInstance();
        MoreItemInfo item = new MoreItemInfo();
        item.setBizId(1);
        MoreDataManager.getInstance().handleItemClick(host, item);
        // started() waits for the list Intent and skips anything else the click started.
        Intent next = started(MdtTaskListActivity.class);

        Activity list = open(next);
        // The list loads from the server, so the running MDT's title is waited for before rows are
        // inspected.
        View running = waitForText(list, "王芳的会诊");
        // Further lookups stay inside this one row, so the status, leader and dynamic texts must
        // belong to the running MDT and not to another row.
        View row = itemOf(running);
        assertNotNull(findText(row, "进行中"));
        assertNotNull(findText(row, "会诊组长:王明"));
        assertNotNull(findText(row, "动态:马丽提交了会诊意见"));
        // The closed seed MDT shows the completed status in its own row.
        assertNotNull(findText(itemOf(waitForText(list, "刘洋的会诊")), "已完成"));

        // Tapping the row starts the detail with the MDT's id as EXTRA_ID.
        click(row);
        Intent detail = started(MdtDetailActivity.class);
        assertEquals("11101", detail.getStringExtra(MdtDetailActivity.EXTRA_ID));
    }

    /** A patient, the case notes, two experts from the contacts, a leader; then list and detail. */
    @Test
    public void startAnMdtWithTwoExpertsAndALeader() {
        // Leaves the leader screen with the grid initiator, expert, expert, add cell, remove cell
        // at positions 0 to 4.
        Activity captain = leaderScreenWithTwoExperts("咳嗽两月，CT示右肺上叶占位");
        RecyclerView grid = captain.findViewById(R.id.mdtselect_recyclerview);
        // Position 2 holds the second expert picked, user 11002, who becomes leader and is shown
        // in the name field.
        click(grid.getChildAt(2)); // 马丽 leads
        assertEquals("马丽", ((TextView) captain.findViewById(R.id.mdtselect_tv_name)).getText().toString());
        // The toolbar action submits the team; the server creates the MDT and the app starts its
        // detail.
        clickToolbarRight(captain);

        Intent detail = started(MdtDetailActivity.class);
        String id = detail.getStringExtra(MdtDetailActivity.EXTRA_ID);
        // The new MDT's id comes from the detail Intent and keys the server row that holds what
        // was submitted.
        JsonObject mdt = row("mdts", id);
        assertEquals("11002", mdt.get("leaderId").getAsString());
        // The initiator comes first, then the experts in the order they were ticked.
        assertEquals("[\"10001\",\"11001\",\"11002\"]", mdt.get("actorIds").toString());
        assertEquals("20001", mdt.getAsJsonObject("patient").get("uid").getAsString());
        assertTrue(mdt.get("description").toString().contains("咳嗽两月，CT示右肺上叶占位"));
        // The leader screen closes itself once the MDT is created.
        assertTrue(captain.isFinishing());

        Activity shown = open(detail);
        waitForText(shown, "周建国的会诊");
        waitForText(shown, "咳嗽两月，CT示右肺上叶占位");
        // A newly opened list loads again from the server and includes the new MDT with the chosen
        // leader.
        Activity list = open(new Intent(host, MdtTaskListActivity.class));
        assertNotNull(findText(itemOf(waitForText(list, "周建国的会诊")), "会诊组长:马丽"));
    }

    /**
     * 王明 starts an MDT for 周建国 with the given case notes and picks 黄涛 and 马丽 from the
     * contacts: the leader screen then shows three members, the add cell and the remove cell.
     */
    private Activity leaderScreenWithTwoExperts(String caseNotes) {
        // The initiator is user 10001, and the contacts the picker shows are that user's.
        login("10001");
        // Patient 20001 is read from the server's patients table and converted by Gson into the
        // UserInfo the start method takes.
        InitiatedMdtActivity.start(host, fromStore("patients", "20001", UserInfo.class));
        Activity form = open(started(InitiatedMdtActivity.class));
        // The header text appears once the form has bound the patient, before the notes are
        // entered.
        waitForText(form, "周建国  男  56岁");
        // shownView waits until the notes container is visible, and findEditText takes the field
        // inside it.
        findEditText(shownView(form, R.id.startmdt_nv)).setText(caseNotes);
        // With a patient and notes present, the toolbar action moves on to the leader screen.
        clickToolbarRight(form);

        Activity captain = open(started(MdtSelectCaptainActivity.class));
        RecyclerView grid = captain.findViewById(R.id.mdtselect_recyclerview);
        // At least the initiator's cell and the add cell have to be laid out before position 1 can
        // be clicked.
        waitUntil(() -> grid.getChildCount() >= 2);
        click(grid.getChildAt(1)); // the add cell after the one member
        // The add cell starts the picker for a result, which is recorded on the captain's own
        // shadow, not in the application's started list that started() drains.
        Intent pick = shadowOf(captain).getNextStartedActivityForResult().intent;
        Activity picker = open(pick);
        clickText(waitForText(picker, "黄涛"));
        // The picker is already loaded by now, so the second expert is found directly without
        // waiting.
        clickText(findText(picker.getWindow().getDecorView(), "马丽"));
        clickToolbarRight(picker);
        // The picker's result Intent is handed to the leader screen as its onActivityResult would
        // receive it; without this the grid never gains the two experts.
        shadowOf(captain).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Five cells: three members, then the add cell and the remove cell.
        waitUntil(() -> grid.getChildCount() == 5);
        return captain;
    }

    /** An expert removed on the leader screen is not submitted with the team. */
    @Test
    public void aRemovedExpertIsNotSubmitted() {
        Activity captain = leaderScreenWithTwoExperts("咳嗽两月");
        RecyclerView grid = captain.findViewById(R.id.mdtselect_recyclerview);
        // Position 4 is the remove cell, after three members and the add cell.
        click(grid.getChildAt(4)); // remove
        Intent remove = shadowOf(captain).getNextStartedActivityForResult().intent;
        Activity deleter = open(remove);
        // Ticks the first expert, user 11001, for removal.
        clickText(waitForText(deleter, "黄涛"));
        clickToolbarRight(deleter);
        // As with the picker, the removal screen's result is passed back by hand.
        shadowOf(captain).receiveResult(remove, Activity.RESULT_OK, shadowOf(deleter).getResultIntent());
        clickToolbarRight(captain);

        String id = started(MdtDetailActivity.class).getStringExtra(MdtDetailActivity.EXTRA_ID);
        // Only the initiator and the remaining expert are stored as members.
        assertEquals("[\"10001\",\"11002\"]", row("mdts", id).get("actorIds").toString());
    }

    /** Nothing goes on without a patient or without case notes. */
    @Test
    public void startNeedsAPatientAndNotes() {
        login("10001");
        // A null patient leaves the form without one, so the first check of the toolbar action
        // fails.
        InitiatedMdtActivity.start(host, null);
        Activity form = open(started(InitiatedMdtActivity.class));
        clickToolbarRight(form);
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        // startedNow does not wait; it takes everything started so far, so null means the leader
        // screen was not started.
        assertNull(startedNow(MdtSelectCaptainActivity.class));

        // Notes are left empty this time, so the patient check passes and the notes check fails.
        InitiatedMdtActivity.start(host, fromStore("patients", "20001", UserInfo.class));
        Activity second = open(started(InitiatedMdtActivity.class));
        clickToolbarRight(second);
        assertEquals("请输入病情资料", ShadowToast.getTextOfLatestToast());
        assertNull(startedNow(MdtSelectCaptainActivity.class));
    }

    /** The detail with its dynamics, the team, an expert added later, the card and chat members. */
    @Test
    public void detailShowsDynamicsAndTheTeamGrows() {
        login("10001");
        // User 10001 leads MDT 11101, whose seed holds one expert's advice.
        Activity detail = open(detailIntent("11101"));
        waitForText(detail, "王芳的会诊");
        waitForText(detail, "左肺下叶磨玻璃结节2cm，穿刺病理待定，讨论治疗方案");
        waitForText(detail, "马丽的会诊建议");
        assertNotNull(findText(detail.getWindow().getDecorView(), "左肺下叶腺癌可能"));
        // the leader waits for 黄涛: no add button yet
        assertEquals(View.GONE, detail.findViewById(R.id.layout_add_inquiry_record).getVisibility());

        // On the detail, the toolbar action opens the team members screen.
        clickToolbarRight(detail);
        // The Intent is kept so the team screen can be reopened later with the same extras.
        Intent teamIntent = started(MdtTeamMemberActivity.class);
        Activity team = open(teamIntent);
        waitForText(team, "马丽");
        RecyclerView grid = team.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getChildCount() == 4); // three members and the add cell
        // Position 3 is the add cell after the three members.
        click(grid.getChildAt(3));
        Activity picker = open(started(MdtGroupPickContactsActivity.class));
        clickText(waitForText(picker, "吴刚"));
        clickToolbarRight(picker);
        // The picker finishes once the server has added the chosen contact.
        waitUntil(picker::isFinishing);
        assertTrue(row("mdts", "11101").get("actorIds").toString().contains("11003"));

        // A new team screen loads the members again from the server, so the added member, user
        // 11003, shows there.
        Activity again = open(teamIntent);
        waitForText(again, "吴刚");

        // From the team screen the card view starts the MDT's card screen.
        click(again.findViewById(R.id.menmer_tv_card));
        Activity card = open(started(MdtCardActivity.class));
        assertEquals("王芳的会诊", ((TextView) card.findViewById(R.id.mycard_tv_name)).getText().toString());
        // The card screen holds a QR code image once it has drawn one.
        assertNotNull(((ImageView) card.findViewById(R.id.mycard_img_qr)).getDrawable());

        // The chat members screen is built directly, with a group_id extra as the only input.
        Intent members = new Intent(host, MdtDoctorMemberActivity.class)
                .putExtra("group_id", "11102");
        Activity chatMembers = open(members);
        waitForText(chatMembers, "吴刚");
    }

    /** After a rotation recreates the detail, back closes it. */
    @Test
    public void backAfterARotationClosesTheDetail() {
        login("10001");
        // The controller itself is kept so recreate can be called on it.
        ActivityController<MdtDetailActivity> detail =
                Robolectric.buildActivity(MdtDetailActivity.class, detailIntent("11101")).setup();
        opened.add(detail);
        waitForText(detail.get(), "王芳的会诊");
        // recreate replaces the activity, so detail.get() returns the new instance and its data
        // must be waited for again.
        detail.recreate();
        waitForText(detail.get(), "王芳的会诊");
        // Back on the recreated instance has to finish it, not leave it open.
        detail.get().onBackPressed();
        assertTrue(detail.get().isFinishing());
    }

    /** The expert's signed advice shows in the dynamics; the leader's signed conclusion closes the MDT. */
    @Test
    public void adviceOfTheExpertsThenTheLeadersConclusionClosesIt() {
        // Expert 11001 has no advice on MDT 11101 yet, so the add button is shown to this user.
        login("11001");
        Activity detail = open(detailIntent("11101"));
        View add = shownView(detail, R.id.layout_add_inquiry_record);
        click(add);
        Activity expert = open(started(AddMdtAdviceActivity.class));
        findEditText(shownView(expert, R.id.ed_diagnosis)).setText("左肺下叶腺癌");
        findEditText(shownView(expert, R.id.ed_advice)).setText("建议手术切除后辅助化疗");
        clickToolbarRight(expert);
        // With both text fields filled, the signature is the missing piece and submission stops
        // with its toast.
        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());
        sign(expert);
        clickToolbarRight(expert);
        // Submission stores an advice row keyed by MDT id and doctor id, polled until it appears.
        waitUntil(() -> advice("11101", "11001") != null);
        assertEquals("建议手术切除后辅助化疗", advice("11101", "11001").get("suggestion").getAsString());
        // A drawn signature leaves a non-empty sign value on the stored row.
        assertTrue(advice("11101", "11001").get("sign").getAsString().length() > 0);
        waitForText(detail, "黄涛的会诊建议");
        // After submitting, the expert's add button is hidden on the detail.
        waitUntil(() -> add.getVisibility() == View.GONE);

        // Switching session to the leader, who now has every expert's advice and may conclude.
        login("10001");
        Activity leaderDetail = open(detailIntent("11101"));
        View leaderAdd = shownView(leaderDetail, R.id.layout_add_inquiry_record);
        click(leaderAdd);
        Activity leader = open(started(AddMdtAdviceActivity.class));
        // The leader's form has its own diagnosis field and an arrangement field that the expert's
        // form lacks.
        findEditText(shownView(leader, R.id.ed_diagno_disease)).setText("左肺下叶腺癌 T1N0M0");
        findEditText(shownView(leader, R.id.ed_advice)).setText("胸腔镜下左肺下叶切除");
        findEditText(shownView(leader, R.id.ed_arrange)).setText("下周一胸外科住院");
        sign(leader);
        clickToolbarRight(leader);
        // Status 5 is what the MDT reaches after the leader's signed conclusion; the list then
        // shows it as completed.
        waitUntil(() -> row("mdts", "11101").get("status").getAsInt() == 5);
        assertEquals("下周一胸外科住院", advice("11101", "10001").get("hospitalizePlan").getAsString());
        waitForText(leaderDetail, "王明的会诊建议");

        Activity list = open(new Intent(host, MdtTaskListActivity.class));
        assertNotNull(findText(itemOf(waitForText(list, "王芳的会诊")), "已完成"));
    }

    /** The forms stop at the first empty field; the leader cannot conclude before every expert. */
    @Test
    public void adviceFormsCheckTheirFieldsAndTheLeaderWaitsForTheExperts() {
        login("11001");
        // The Intent names 10001 as leader, so the logged-in expert 11001 gets the expert form.
        Activity expert = open(adviceIntent("11101", "10001"));
        clickToolbarRight(expert);
        // Fields are checked in order and stop at the first empty one: diagnosis first, then
        // advice.
        assertEquals("请输入病情诊断", ShadowToast.getTextOfLatestToast());
        findEditText(shownView(expert, R.id.ed_diagnosis)).setText("腺癌");
        clickToolbarRight(expert);
        assertEquals("请输入您的治疗意见", ShadowToast.getTextOfLatestToast());

        login("10001");
        // Here the logged-in user equals the leader extra, so the form shows the leader's fields.
        Activity leader = open(adviceIntent("11101", "10001"));
        findEditText(shownView(leader, R.id.ed_diagno_disease)).setText("腺癌");
        findEditText(shownView(leader, R.id.ed_advice)).setText("手术");
        clickToolbarRight(leader);
        // Diagnosis and advice are filled, so the next empty field, the arrangement, is named.
        assertEquals("请输入您的就医安排", ShadowToast.getTextOfLatestToast());
        findEditText(shownView(leader, R.id.ed_arrange)).setText("住院");
        sign(leader);
        clickToolbarRight(leader);
        // The form is complete and signed, so only the server's refusal stops it; the toast is
        // waited for because it arrives with the reply.
        waitUntil(() -> "需团队所有成员提交诊断意见后才能总结MDT报告".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Refused: no leader advice row is stored and the MDT status remains 4.
        assertNull(advice("11101", "10001"));
        assertEquals(4, row("mdts", "11101").get("status").getAsInt());
    }

    /** The screens nothing starts work when started by their Intent. */
    @Test
    public void screensStartedByTheirIntent() {
        // User 11003 is not on MDT 11101, which the invite screen offers to join.
        login("11003");
        MdtInviteActivity.start(host, "11101", "10001");
        Activity invite = open(started(MdtInviteActivity.class));
        waitForText(invite, "王芳的会诊");
        assertNotNull(findText(invite.getWindow().getDecorView(), "王明邀请你加入"));
        // Accepting opens the MDT's detail and adds the user to the stored members.
        click(invite.findViewById(R.id.mdt_invite_tv_ok));
        assertEquals("11101", started(MdtDetailActivity.class).getStringExtra(MdtDetailActivity.EXTRA_ID));
        assertTrue(row("mdts", "11101").get("actorIds").toString().contains("11003"));

        login("10001");
        // The picture list is written into application 11201's row under the store's lock before
        // the review screen loads it.
        synchronized (server.store()) {
            server.store().find("mdtApplies", "id", "11201").add("fileList",
                    new JsonParser().parse("[{\"id\": \"11211\", \"url\": \"http://img.consult.example/11201/1.jpg\"}]"));
        }
        MdtPatientInfoAcitivty.start(host, "11201", MdtPatientInfoAcitivty.TYPE_REVIEW);
        Activity review = open(started(MdtPatientInfoAcitivty.class));
        waitForText(review, "希望多学科会诊明确下一步治疗");
        assertNotNull(findText(review.getWindow().getDecorView(), "陈静"));
        // the application's pictures fill the grid
        assertEquals(1, ((RecyclerView) review.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        WaitingPatientPayActivity.start(host, "11201", WaitingPatientPayActivity.TYPE_UNPAID);
        Activity pay = open(started(WaitingPatientPayActivity.class));
        TextView waiting = (TextView) waitForText(pay, "等待患者支付");
        assertFalse(waiting.isEnabled());
        // the older flow's expert picking (mdt/chooseActor) feeds the confirmation: the leader and 黄涛
        SelectedDoctorManager.release();
        // The expert picker is added on top of the pay screen, whose bottom bar then shows the
        // total.
        SelectExpertFragment experts = SelectExpertFragment.newInstance("11201", "");
        ((AppCompatActivity) pay).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, experts).commitNow();
        // One expert is ticked, then the next button confirms.
        clickText(waitForText(pay, "黄涛"));
        click(experts.getView().findViewById(R.id.tv_next));
        TextView total = pay.findViewById(R.id.layout_bottom).findViewById(R.id.tv_price);
        // The total is read from the pay screen's bottom bar after confirmation.
        assertEquals("800.0元", total.getText().toString());

        // Search in input mode lists doctors, expected here to include 11003 and 11001.
        SearchDoctorActivity.start(host, SearchDoctorActivity.TYPE_INPUT);
        Activity search = open(started(SearchDoctorActivity.class));
        waitForText(search, "吴刚");
        assertNotNull(findText(search.getWindow().getDecorView(), "黄涛"));

        // MDT 11103 is closed in the seed, and its result screen shows its case notes.
        MdtResultActivity.start(host, "11103");
        Activity result = open(started(MdtResultActivity.class));
        waitForText(result, "胃窦癌术后一年，CEA升高");
    }

    // ------------------------------------------------------------------ helpers

    /** The session LoginPresenter would save for the seed user (a fresh sskey on the stand-in). */
    private void login(String uid) {
        // The user row is read and its session created in the store while the lock is held.
        JsonObject user;
        synchronized (server.store()) {
            user = server.store().find("users", "uid", uid);
            server.store().newSession(user);
            // The session and UserInfo are built from a Store.copy result, so setting id below
            // works on that result rather than on the row looked up in the store.
            user = standin.server.Store.copy(user);
        }
        // UserInfo gets its id from this property, set equal to the seed's uid.
        user.addProperty("id", uid);
        // Clearing first leaves no trace of the previous user when a test switches accounts.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().saveUser(new Gson().fromJson(user, UserInfo.class));
    }

    /**
     * Looks up a row by its uid column and converts it with Gson; the lock keeps the server from
     * changing it meanwhile.
     */
    private <T> T fromStore(String table, String uid, Class<T> type) {
        synchronized (server.store()) {
            return new Gson().fromJson(server.store().find(table, "uid", uid), type);
        }
    }

    /**
     * Looks up by the id column, unlike fromStore, and returns the result of Store.copy for
     * assertions.
     */
    private JsonObject row(String table, String id) {
        synchronized (server.store()) {
            return standin.server.Store.copy(server.store().find(table, "id", id));
        }
    }

    /**
     * Returns the first drAdvices row with both the MDT id and the doctor id, or null when that
     * doctor has given none.
     */
    private JsonObject advice(String bizId, String drId) {
        synchronized (server.store()) {
            for (JsonObject advice : server.store().table("drAdvices")) {
                if (bizId.equals(advice.get("bizId").getAsString()) && drId.equals(advice.get("drId").getAsString())) {
                    return standin.server.Store.copy(advice);
                }
            }
            return null;
        }
    }

    private Intent detailIntent(String id) {
        return new Intent(host, MdtDetailActivity.class)
                .putExtra(MdtDetailActivity.EXTRA_ID, id);
    }

    private Intent adviceIntent(String id, String leaderId) {
        return new Intent(host, AddMdtAdviceActivity.class)
                .putExtra(AddMdtAdviceActivity.EXTRA_FUVID, id)
                .putExtra(AddMdtAdviceActivity.EXTRA_NAME, "王芳")
                .putExtra(AddMdtAdviceActivity.EXTRA_LEADERID, leaderId);
    }

    /** Draws a stroke on SignActivity (started by the form's 添加签名) and saves it. */
    private void sign(Activity form) {
        // The signature action starts the pad for a result on the form's shadow.
        click(form.findViewById(R.id.tv_add_sign));
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        Activity pad = open(intent);
        View line = pad.findViewById(R.id.sign_view);
        long t = System.currentTimeMillis();
        // One stroke: down at (10,10), a move to (60,40) 10 ms later, up at (90,80) after 20 ms.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
        // Saving ends the pad; the form then shows the signature image, which the test waits for
        // before submitting.
        click(pad.findViewById(R.id.tv_submit));
        waitUntil(pad::isFinishing);
        waitUntil(() -> form.findViewById(R.id.sdv_sign).getVisibility() == View.VISIBLE);
    }

    /** The next screen of that type the app starts (others started meanwhile are passed over). */
    private static Intent started(Class<? extends Activity> type) {
        // The one-element array carries the match out of the lambda.
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = startedNow(type)) != null);
        return found[0];
    }

    private static Intent startedNow(Class<? extends Activity> type) {
        Intent next;
        // Drains the application's queue of started activities: non-matching Intents are removed
        // too, so a later call never sees them.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private Activity open(Intent intent) {
        try {
            // The class comes from the Intent's component, so any screen the app started can be
            // built this way.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume; the controller is kept
            // for tearDown.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        TestBackend.waitUntil(condition);
    }

    /** The view once the screen shows it (fragments come with the loaded data). */
    private static View shownView(Activity activity, int id) {
        // Both checks are needed: the view may not exist until its fragment is added, then may
        // still be hidden until data binds.
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE);
        return activity.findViewById(id);
    }

    private static View waitForText(Activity activity, String text) {
        // The same search runs in the wait and once more to return the view it found.
        Supplier<View> find = () -> findText(activity.getWindow().getDecorView(), text);
        waitUntil(() -> find.get() != null);
        return find.get();
    }

    /** The first shown view whose text is the given text. */
    private static View findText(View view, String text) {
        // A view that is not VISIBLE, INVISIBLE included, hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth first, in child order: the first match in layout order wins, and the text must
        // match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEditText(View view) {
        // The root view itself is returned without a visibility check; nested fields count only if
        // visible.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null && found.getVisibility() == View.VISIBLE) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that holds the view. */
    private static View itemOf(View view) {
        // Climbs parents until the next one up is the RecyclerView, so a text inside a row yields
        // the row's root.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the view or the nearest ancestor that handles clicks, as a tap on it would. */
    private static void clickText(View view) {
        // Row texts often carry no listener themselves; the nearest ancestor with one gets the
        // click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** A tap: the click, then what it posts (ButterKnife's click guard re-arms from a post). */
    private static void click(View view) {
        // performClick runs the listener at once; idling the looper then runs what it posted, such
        // as started screens and re-armed click guards.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The toolbar's right action (its text or icon). */
    private static void clickToolbarRight(Activity activity) {
        // The toolbar comes from BaseActivity, so only screens built on it work here.
        ViewGroup bar = ((BaseActivity) activity).getToolbar();
        // Scans from the last child backward: the first LinearLayout found holds the right action,
        // whose second child is clicked.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            if (bar.getChildAt(i) instanceof LinearLayout) {
                click(((ViewGroup) bar.getChildAt(i)).getChildAt(1));
                return;
            }
        }
        throw new AssertionError("no toolbar action");
    }
}
