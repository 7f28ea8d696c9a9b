/*
 * Tests the patient label screens of doctor "10001", run on a tall 360 by 2000 dp screen
 * configuration: the label list, creating a label and naming it, adding members, renaming,
 * removing a member, deleting a label, and setting one patient's labels from the patient's
 * profile. Screens that must later receive a result or reload are built with Robolectric
 * ActivityControllers, so the test can pause them and resume them through the local returnResult.
 * Each step is checked both on screen and in the server's "labels" and "labelPatients" tables,
 * with members and isMember as shortcuts. The last test routes the label list to a failure and
 * checks that the patient's own labels still show.
 */
package com.cyvoto.doctor.patient;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.patient.PatientTestSupport.dialog;
import static com.cyvoto.doctor.patient.PatientTestSupport.longPress;
import static com.cyvoto.doctor.patient.PatientTestSupport.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.TestScreens;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.ui.mainpage.patient.PatientFragment;
import com.cyvoto.doctor.ui.mainpage.patient.label.AddPatientLabelMemberActivity;
import com.cyvoto.doctor.ui.mainpage.patient.label.EditLabelActivity;
import com.cyvoto.doctor.ui.mainpage.patient.label.PatientLabelActivity;
import com.cyvoto.doctor.ui.mainpage.patient.label.PatientLabelIndexActivity;
import com.cyvoto.doctor.ui.mainpage.patient.label.PatientPresonalLabelActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** Labels: the list, creating, renaming, deleting, members, and the labels of one patient. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PatientLabelTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, "10001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns every stored label-patient link of one label; the list is empty when the label has
     * no members or no longer exists.
     */
    private List<JsonObject> members(String labelId) {
        return stored(server, "labelPatients", where("labelId", labelId));
    }

    /**
     * True only when a stored link joins exactly this label and this patient.
     */
    private boolean isMember(String labelId, String patientId) {
        return !stored(server, "labelPatients", where("labelId", labelId).and(where("patientId", patientId))).isEmpty();
    }

    /** Hands the finished screen's result back to the screen that started it, and resumes that one. */
    private static void returnResult(Activity from, ActivityController<? extends Activity> to) {
        // Fails early if from has not finished, because its result is taken from the finished
        // screen; callers pause to first, so the resume here follows a pause in a valid lifecycle.
        assertTrue(from.isFinishing());
        TestScreens.returnResult(to.get(), from);
        to.resume();
    }

    @Test
    public void aLabelCreatedAndGivenMembersListsThem() {
        PatientFragment tab = PatientListTest.patientsTab();
        click(toolbarRight(tab.getView()));
        PatientLabelActivity labels = openNext(PatientLabelActivity.class);
        RecyclerView list = labels.findViewById(R.id.common_recyclerview);
        // Each label is listed with its member count in brackets, taken from the seeded data.
        TestBackend.waitUntil(() -> texts(list).containsAll(asList("重点关注(2)", "术后复查(1)")));

        tap(list, labels.getString(R.string.add_label_tv));
        Intent indexIntent = nextStarted();
        // The index screen is built through a controller rather than openNext, so the test can
        // later pause and resume it and hand it a result.
        ActivityController<PatientLabelIndexActivity> index =
                Robolectric.buildActivity(PatientLabelIndexActivity.class, indexIntent).setup();
        RecyclerView memberList = index.get().findViewById(R.id.add_label_recyclerview);
        tap(memberList, "添加成员");
        // Members cannot be added before the label has a name.
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        tap(memberList, "未设置标签名字");
        EditLabelActivity edit = openNext(EditLabelActivity.class);
        ((EditText) edit.findViewById(R.id.edit_label_edit_name)).setText("  ");
        click(toolbarRight(edit));
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_label_edit_name)).setText("重点关注");
        click(toolbarRight(edit));
        // A duplicate name is refused only after a server round trip, so the test waits for the
        // toast rather than reading it at once.
        waitToast("标签已存在");
        ((EditText) edit.findViewById(R.id.edit_label_edit_name)).setText("胃癌组");
        click(toolbarRight(edit));
        TestBackend.waitUntil(edit::isFinishing);
        // Pausing before the result comes back lets returnResult resume the screen, the way the
        // screen returns to the foreground on a device.
        index.pause();
        returnResult(edit, index);
        // The new label's id is known only after the server creates it, so it is looked up by
        // name.
        String labelId = stored(server, "labels", where("name", "胃癌组")).get(0).get("id").getAsString();

        tap(memberList, "添加成员");
        AddPatientLabelMemberActivity add = openNext(AddPatientLabelMemberActivity.class);
        RecyclerView candidates = add.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(candidates).contains("刘洋"));
        tap(candidates, "刘洋");
        tap(candidates, "周建国");
        click(toolbarRight(add));
        TestBackend.waitUntil(add::isFinishing);
        // Confirming two picked candidates stores exactly two links for the new label.
        assertEquals(2, members(labelId).size());

        // A pause and resume make the index screen reload its name and members.
        index.pause().resume();
        TestBackend.waitUntil(() -> texts(memberList).containsAll(asList("胃癌组", "刘洋", "周建国")));
        // Members are left out when picking members for the same label again.
        tap(memberList, "添加成员");
        RecyclerView again = openNext(AddPatientLabelMemberActivity.class).findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(again).contains("李娜"));
        // 刘洋 is now a member and must not be offered again, while another patient is.
        assertFalse(texts(again).contains("刘洋"));
    }

    @Test
    public void aLabelIsRenamedLosesAMemberAndIsDeleted() {
        // A LabelInfo for the seeded label 30001 is built by hand, to open its index screen
        // directly.
        LabelInfo focus = new LabelInfo();
        focus.setId("30001");
        focus.setName("重点关注");
        PatientLabelIndexActivity.start(PatientTestSupport.mainPage(), focus);
        ActivityController<PatientLabelIndexActivity> index =
                Robolectric.buildActivity(PatientLabelIndexActivity.class, nextStarted()).setup();
        RecyclerView memberList = index.get().findViewById(R.id.add_label_recyclerview);
        TestBackend.waitUntil(() -> texts(memberList).containsAll(asList("周建国", "王芳")));

        // Removing 王芳 from the label deletes only her link, patient 20003, and leaves one member.
        longPress(memberList, "王芳");
        tap(dialog(), "删除");
        TestBackend.waitUntil(() -> !texts(memberList).contains("王芳"));
        assertFalse(isMember("30001", "20003"));
        assertEquals(1, members("30001").size());

        // Tapping the label name opens the editor already filled with that name.
        tap(memberList, "重点关注");
        EditLabelActivity edit = openNext(EditLabelActivity.class);
        assertEquals("重点关注", ((EditText) edit.findViewById(R.id.edit_label_edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_label_edit_name)).setText("重点随访");
        click(toolbarRight(edit));
        TestBackend.waitUntil(edit::isFinishing);
        // Renaming keeps the label's id and changes only its stored name.
        assertEquals("重点随访", stored(server, "labels", where("id", "30001")).get(0).get("name").getAsString());

        PatientLabelActivity.start(PatientTestSupport.mainPage());
        PatientLabelActivity labels = openNext(PatientLabelActivity.class);
        RecyclerView list = labels.findViewById(R.id.common_recyclerview);
        // The count now reads 1, because of the member removed above.
        TestBackend.waitUntil(() -> texts(list).contains("重点随访(1)"));
        longPress(list, "重点随访(1)");
        tap(dialog(), "删除");
        TestBackend.waitUntil(() -> !texts(list).contains("重点随访(1)"));
        // Deleting a label removes its row and also all its member links.
        assertTrue(stored(server, "labels", where("id", "30001")).isEmpty());
        assertTrue(members("30001").isEmpty());
    }

    @Test
    public void aPatientsLabelsAreSetOnItsProfile() {
        PatientPersonalInfoActivity.start(PatientTestSupport.mainPage(), "20004");
        ActivityController<PatientPersonalInfoActivity> profile =
                Robolectric.buildActivity(PatientPersonalInfoActivity.class, nextStarted()).setup();
        TextView name = profile.get().findViewById(R.id.tv_name);
        TestBackend.waitUntil(() -> "刘洋".equals(name.getText().toString()));
        click(profile.get().findViewById(R.id.layout_label));
        PatientPresonalLabelActivity labels = openNext(PatientPresonalLabelActivity.class);
        // The chips in tag_layout can be picked; the ones chosen for the patient are shown in
        // addtag_layout.
        TestBackend.waitUntil(() -> texts(labels.findViewById(R.id.tag_layout)).contains("术后复查"));

        tap(labels.findViewById(R.id.tag_layout), "术后复查");
        EditText input = labels.findViewById(R.id.add_edit);
        input.setText("胃癌组");
        // IME_ACTION_DONE turns the typed name into a new chip, placed after the one already
        // chosen.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(asList("术后复查", "胃癌组"), texts(labels.findViewById(R.id.addtag_layout)));
        click(toolbarRight(labels));
        TestBackend.waitUntil(labels::isFinishing);
        profile.pause();
        returnResult(labels, profile);
        // The profile shows the chosen labels joined by a comma, in the order they were chosen.
        assertEquals("术后复查,胃癌组", ((TextView) profile.get().findViewById(R.id.tv_label)).getText().toString());

        String newLabel = stored(server, "labels", where("name", "胃癌组")).get(0).get("id").getAsString();
        // Saving creates "胃癌组" on the server and links the patient to it and to 30002, but not to
        // 30001.
        assertTrue(isMember(newLabel, "20004") && isMember("30002", "20004"));
        assertFalse(isMember("30001", "20004"));
    }

    @Test
    public void aFailedLabelListStillShowsThePatientsLabels() {
        // Every label/list request now fails with "网络错误", so the labels screen cannot load the
        // full label list.
        server.route("label/list", request -> {
            throw BackendServer.ApiException.refuse("网络错误");
        });
        PatientPersonalInfoActivity.start(PatientTestSupport.mainPage(), "20001");
        PatientPersonalInfoActivity profile = openNext(PatientPersonalInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        TestBackend.waitUntil(() -> "周建国".equals(name.getText().toString()));
        click(profile.findViewById(R.id.layout_label));
        // The error has to show as a toast without stopping the screen from showing the patient's
        // current labels.
        PatientPresonalLabelActivity labels = openNext(PatientPresonalLabelActivity.class);
        waitToast("网络错误");
        // shown, so that saving keeps them
        assertEquals(asList("重点关注"), texts(labels.findViewById(R.id.addtag_layout)));
    }
}
