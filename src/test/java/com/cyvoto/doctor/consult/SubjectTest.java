/*
 * Drives the research-subject screens under Robolectric against a fresh BackendServer, logged in
 * as ME. One test filters the subject list, reads a subject and its PI's page, applies with both a
 * device-side and a server-side refusal checked, and reopens the saved application. The other
 * applies for a self-defined subject from My Subjects and checks both of its pages.
 */
package com.cyvoto.doctor.consult;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.consult.ConsultTestSupport.ME;
import static com.cyvoto.doctor.consult.ConsultTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity;
import com.cyvoto.doctor.ui.subject.doctor_fengcai.DoctorMienActivity;
import com.cyvoto.doctor.ui.subject.mysubject.MySubjectActivity;
import com.cyvoto.doctor.ui.subject.mysubject.MySubjectFragment;
import com.cyvoto.doctor.ui.subject.mysubject.SubjectApplyFragment;
import com.cyvoto.doctor.ui.subject.subject_detail.SubjectDetailActivity;
import com.cyvoto.doctor.ui.subject.subject_list.SubjectListActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import standin.server.Store;

/** Research subjects, applying for one, my applications and my subjects. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Logging in comes after the server starts, since start clears the session.
        logIn(server, ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void subjectIsFoundReadAndAppliedFor() {
        SubjectListActivity subjects = open(SubjectListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) subjects.findViewById(R.id.recycler_view);
        row(list, "建立乳腺癌新辅助治疗病理完全缓解的预测模型。");
        // The in-progress filter refetches the list; the wait holds until the breast-cancer
        // subject shown before has dropped out.
        click(subjects.findViewById(R.id.subject_list_tv_doing));
        waitUntil(() -> !String.join("", rowTexts(list)).contains("乳腺癌新辅助"));
        click(row(list, "多中心观察EGFR突变阳性晚期患者一线靶向治疗的疗效与安全性。"));

        SubjectDetailActivity detail = openNext(SubjectDetailActivity.class);
        TextView apply = (TextView) detail.findViewById(R.id.tv_apply);
        layout(detail.findViewById(R.id.viewpager));
        TextView pi = (TextView) detail.findViewById(R.id.tv_pi1);
        // The PI name fills in when the detail's request returns, so the other fields are checked
        // only after it.
        waitUntil(() -> "李华".equals(pi.getText().toString()));
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertEquals("市肿瘤医院", ((TextView) detail.findViewById(R.id.tv_qiantoudanwei)).getText().toString());

        // the PI's honours
        click(pi);
        DoctorMienActivity mien = openNext(DoctorMienActivity.class);
        TextView job = (TextView) mien.findViewById(R.id.doctor_mien_tv_job);
        waitUntil(() -> job.getText().length() > 0);
        assertEquals("省抗癌协会肺癌专业委员会委员", job.getText().toString());

        click(apply);
        SubjectApplyActivity form = openNext(SubjectApplyActivity.class);
        EditText title = (EditText) form.findViewById(R.id.subject_ed_titlename);
        // The title field is prefilled from the doctor's profile by a reply, so the form is used
        // only once it has been filled.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("市医学会肿瘤学分会委员", title.getText().toString());
        ((EditText) form.findViewById(R.id.subject_ed_count)).setText("30");
        // no date chosen yet: refused on the device
        click(form.findViewById(R.id.subject_tv_commit));
        // Read without waiting: the missing-date refusal is a toast raised by the click itself,
        // with no request.
        assertEquals("请选择预计完成时间", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.subject_tv_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the 5 here appears as month 06 in the text the
        // reopened form shows.
        date.updateDate(2027, 5, 30);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.subject_tv_commit));
        waitUntil(form::isFinishing);
        // Exactly one application is stored for the doctor, linked to the subject that was opened
        // and holding the typed case count.
        List<JsonObject> applies = stored(server, "researchApplies", where("doctorId", ME));
        assertEquals(1, applies.size());
        assertEquals("26001", Store.text(applies.get(0), "joinProjectId"));
        assertEquals("30", Store.text(applies.get(0), "planCompleteCase"));

        // reopened, the application shows the completion date it was saved with
        SubjectApplyActivity saved = open(SubjectApplyActivity.class, new Intent()
                .putExtra("en_type", SubjectApplyActivity.TYPE_CYVOTO).putExtra("project_id", "26001")
                .putExtra("apply_id", Store.text(applies.get(0), "id")));
        EditText count = (EditText) saved.findViewById(R.id.subject_ed_count);
        waitUntil(() -> count.getText().toString().equals("30"));
        assertEquals("2027-06-30", ((TextView) saved.findViewById(R.id.subject_tv_time)).getText().toString());

        // a second application to the same subject is refused by the server
        SubjectApplyActivity twice = open(SubjectApplyActivity.class, new Intent()
                .putExtra("en_type", SubjectApplyActivity.TYPE_CYVOTO).putExtra("project_id", "26001"));
        waitUntil(() -> ((EditText) twice.findViewById(R.id.subject_ed_titlename)).getText().length() > 0);
        ((EditText) twice.findViewById(R.id.subject_ed_count)).setText("10");
        click(twice.findViewById(R.id.subject_tv_time));
        // Accepts the picker's preset date, since any chosen date is enough to get past the device
        // check.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(twice.findViewById(R.id.subject_tv_commit));
        // The server refuses a second application for the same subject with a toast, and the form
        // stays open rather than finishing.
        waitToast("您已申请过该课题");
        assertFalse(twice.isFinishing());
    }

    @Test
    public void applicationsAndSubjectsOfTheDoctor() {
        MySubjectActivity mine = open(MySubjectActivity.class, new Intent());
        layout(mine.findViewById(R.id.mysubject_vp));
        RecyclerView applies = list(mine, SubjectApplyFragment.class);
        // Before any application exists, the list shows its empty-state row with this text.
        row(applies, "你还没有课题申请");

        // a self-defined subject applied for shows in my applications at once
        click(mine.findViewById(R.id.mysubject_tv_apply));
        SubjectApplyActivity form = openNext(SubjectApplyActivity.class);
        waitUntil(() -> ((EditText) form.findViewById(R.id.subject_ed_titlename)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.subject_et_title)).setText("肺结节随访策略研究");
        ((EditText) form.findViewById(R.id.subject_ed_research)).setText("前瞻性队列研究");
        ((EditText) form.findViewById(R.id.subject_et_researchCount)).setText("3");
        ((EditText) form.findViewById(R.id.subject_ed_march)).setText("已完成方案设计");
        click(form.findViewById(R.id.subject_tv_commit));
        waitUntil(form::isFinishing);
        // The new application appears without a manual refresh, first in the list, marked as under
        // review, with its modify control visible.
        View applied = row(applies, "肺结节随访策略研究");
        assertTrue(rowTexts(applies).get(0).contains("审核中"));
        assertEquals(View.VISIBLE, applied.findViewById(R.id.item_myapply_ly_modify).getVisibility());

        // Switches to the My Subjects page, whose fragment needs another layout pass before its
        // list is searched.
        click(mine.findViewById(R.id.mysubject_rb_mysub));
        layout(mine.findViewById(R.id.mysubject_vp));
        RecyclerView subjects = list(mine, MySubjectFragment.class);
        View member = row(subjects, "结直肠癌术后随访管理研究");
        // The member subject's status label shows the concluded state.
        assertEquals("结题", ((TextView) member.findViewById(R.id.item_mysubject_tv_status)).getText().toString());
    }

    /**
     * Returns the RecyclerView of the first attached fragment of the given class. The pager must
     * have been laid out so that its fragments exist; if none matches, the test fails and names
     * the page class.
     */
    private static RecyclerView list(MySubjectActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.common_recyclerview);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
