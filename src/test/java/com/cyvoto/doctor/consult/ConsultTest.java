/*
 * Covers the consultations feed, the consultation data screen, the suggestion editor and the older
 * detail and record screens, against a backend server started for each test with doctor ME logged
 * in. Screens are opened from intents built like the app's own. The tests wait with waitUntil or
 * waitToast for asynchronous loads before reading views. What was saved or sent is checked in the
 * server's store and in the chat SDK's local conversation. The detail screen gets a task object
 * built from stored patient data and converted with Gson, as a server reply would be.
 */
package com.cyvoto.doctor.consult;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.consult.ConsultTestSupport.ME;
import static com.cyvoto.doctor.consult.ConsultTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.InquiryDetailActivity;
import com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.follow_up_plan.FollowUpPlanFragment;
import com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup.ConsultRecordActivity;
import com.cyvoto.doctor.ui.inquiry.inquiry_list.MyInquiryActivity;
import com.cyvoto.doctor.ui.inquiry.patient_disease_data.PatientDiseaseDataActivity;
import com.cyvoto.doctor.ui.inquiry.propose.InquiryProposeActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.myservice.ConsultationActivity;
import com.cyvoto.doctor.widget.dialog.CommonConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** The consultations feed, a consultation's data, the suggestion, the abandoned screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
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

    @Test
    public void feedListsConsultationsAndOpensTheChat() {
        // Opening the feed shows a confirm dialog before the list can be used.
        MyInquiryActivity feed = open(MyInquiryActivity.class, new Intent());
        // the consultation service is not opened on this device: the prompt leads to its settings
        CommonConfirmDialog prompt = (CommonConfirmDialog) ShadowDialog.getLatestDialog();
        // The positive button has to start ConsultationActivity, which nextStarted checks by
        // class.
        click(prompt.findViewById(R.id.btn_positive));
        nextStarted(ConsultationActivity.class);

        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycler_view);
        // The named row is looked up first so that the list holds rows before rowTexts reads its
        // children.
        row(list, "李娜的康复咨询");
        List<String> rows = rowTexts(list);
        // Rows are matched on the start and end of their joined texts. The order is 王芳, 李娜, 周建国,
        // and the status text ends the running row (进行中) and the finished row (已结束).
        assertTrue(rows.get(0), rows.get(0).startsWith("王芳的康复咨询|术后三个月复查了CT"));
        assertTrue(rows.get(1), rows.get(1).startsWith("李娜的康复咨询") && rows.get(1).endsWith("进行中"));
        assertTrue(rows.get(2), rows.get(2).startsWith("周建国的康复咨询") && rows.get(2).endsWith("已结束"));

        click(row(list, "李娜的康复咨询"));
        Intent chat = nextStarted(MainPageActivity.class);
        // A chat opened from the feed goes through MainPageActivity with jump type 102, carrying
        // the patient as EXTRA_USER with chat type 1.
        assertEquals(102, chat.getIntExtra(AppConstants.MAIN_JUMP_TYPE, 0));
        UserInfo patient = (UserInfo) chat.getSerializableExtra("EXTRA_USER");
        assertEquals("20002", patient.getUid());
        assertEquals(1, patient.getChatType());
    }

    @Test
    public void consultationDataShowsWhatThePatientSent() {
        PatientDiseaseDataActivity data = open(PatientDiseaseDataActivity.class,
                new Intent().putExtra(PatientDiseaseDataActivity.EXTRA_FUVID, "22002"));
        TextView description = (TextView) data.findViewById(R.id.tv_disease_desc);
        // The description arrives asynchronously, so the test waits until it has text.
        waitUntil(() -> description.getText().length() > 0);
        assertEquals("术后三个月复查了CT，想请医生看看结果。", description.getText().toString());
        // Consultation 22002 has two items in its list.
        assertEquals(2, ((RecyclerView) data.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // loaded by id, the advice part stays hidden
        assertEquals(View.GONE, data.findViewById(R.id.layout_advice).getVisibility());

        // another doctor's consultation is refused and nothing is shown
        PatientDiseaseDataActivity other = open(PatientDiseaseDataActivity.class,
                new Intent().putExtra(PatientDiseaseDataActivity.EXTRA_FUVID, "22004"));
        // The refusal arrives as a toast, and the description stays empty.
        waitToast("无权查看该咨询");
        assertEquals("", ((TextView) other.findViewById(R.id.tv_disease_desc)).getText().toString());
    }

    @Test
    public void consultationPassedInShowsTheDoctorsAdvice() {
        // as PatientCaseActivity passes a consultation it holds: here the answered one, as the app reads it
        ConsultPatientDetailInfo[] info = new ConsultPatientDetailInfo[1];
        // The object comes through the app's own DoctorApiImpl, so it has the form the app reads.
        // onFailed leaves info[0] null, and the wait below then never succeeds.
        new DoctorApiImpl().fetchConsultPatientDetail("22003", new TypedCallback<ConsultPatientDetailInfo>() {
            @Override
            public void onSuccess(ConsultPatientDetailInfo result, String code, String msg) {
                info[0] = result;
            }

            @Override
            public void onFailed(String code, String msg, String result) {
            }
        });
        waitUntil(() -> info[0] != null);
        PatientDiseaseDataActivity data = open(PatientDiseaseDataActivity.class,
                new Intent().putExtra(PatientDiseaseDataActivity.EXTRA_CONSULT_DATA, info[0]));
        assertEquals(View.VISIBLE, data.findViewById(R.id.layout_advice).getVisibility());
        assertEquals("咳嗽加重建议一周内复查胸部CT，带上出院小结。",
                ((TextView) data.findViewById(R.id.tv_doc_advice)).getText().toString());
        assertEquals("王明", ((TextView) data.findViewById(R.id.tv_sign_name)).getText().toString());
        // Only the start of the ask time is compared, so the exact stored day and hour do not
        // matter.
        assertTrue(((TextView) data.findViewById(R.id.tv_ask_time)).getText().toString().startsWith("提问时间:2025-12-"));
    }

    @Test
    public void suggestionIsSavedAndSentToThePatient() {
        // from the feed, the patient's chat as the main page opens it: 建议 finds the running consultation
        MyInquiryActivity feed = open(MyInquiryActivity.class, new Intent());
        click(row((RecyclerView) feed.findViewById(R.id.recycler_view), "李娜的康复咨询"));
        UserInfo patient = (UserInfo) nextStarted(MainPageActivity.class).getSerializableExtra("EXTRA_USER");
        // The chat is opened by hand with the EXTRA_USER fields, as the main page would open it.
        ChatActivity.toActivity(feed, patient.getChatType(), patient.getUid(), patient.getRoleId(), patient.getGroupType());
        ChatActivity chat = openNext(ChatActivity.class);
        // she is not cached on the phone yet: the title is her name as the server gives it
        waitUntil(() -> "李娜".equals(chat.getToolbar().getMainTitle().getText().toString()));
        click(chat.findViewById(R.id.btn_propose));
        InquiryProposeActivity propose = openNext(InquiryProposeActivity.class);
        // Once loading ends, the screen has looked up the running consultation of patient 20002.
        waitUntil(() -> !propose.isLoading());
        EditText input = (EditText) propose.findViewById(R.id.propose_input);

        // nothing typed: refused on the device
        propose.onRightIconClickListener(null);
        assertEquals("请输入诊断建议", ShadowToast.getTextOfLatestToast());
        // The empty input is refused before any request, so no drAdvices row exists for bizId
        // 22001.
        assertTrue(stored(server, "drAdvices", where("bizId", "22001")).isEmpty());

        input.setText("少量多餐，止吐药饭前半小时服用。");
        propose.onRightIconClickListener(null);
        // The screen finishes only after the save, and exactly one row is stored afterwards.
        waitUntil(propose::isFinishing);
        List<JsonObject> advices = stored(server, "drAdvices", where("bizId", "22001"));
        assertEquals(1, advices.size());
        assertEquals("少量多餐，止吐药饭前半小时服用。", Store.text(advices.get(0), "suggestion"));

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("20002").getAllMessages();
        // A saved suggestion sends two messages: the second-to-last carries the text with custom
        // type 112, and the last has type 111.
        EMMessage advice = sent.get(sent.size() - 2);
        assertEquals("少量多餐，止吐药饭前半小时服用。", ((EMTextMessageBody) advice.getBody()).getMessage());
        assertEquals(112, advice.getIntAttribute("msg_custom_type", 0));
        assertEquals(111, sent.get(sent.size() - 1).getIntAttribute("msg_custom_type", 0));

        // the consultation has ended: no running one is left to write on
        InquiryProposeActivity again = open(InquiryProposeActivity.class, new Intent()
                .putExtra("patient_id", "20002").putExtra("type", 0));
        waitUntil(() -> !again.isLoading());
        ((EditText) again.findViewById(R.id.propose_input)).setText("再次建议");
        again.onRightIconClickListener(null);
        waitUntil(() -> !again.isLoading());
        assertFalse(again.isFinishing());
    }

    @Test
    public void savedSuggestionIsShownReadOnly() {
        InquiryProposeActivity propose = open(InquiryProposeActivity.class, new Intent()
                .putExtra("patient_id", "20001").putExtra("bizid", "22003").putExtra("type", 1));
        EditText input = (EditText) propose.findViewById(R.id.propose_input);
        waitUntil(() -> input.getText().length() > 0);
        assertEquals("咳嗽加重建议一周内复查胸部CT，带上出院小结。", input.getText().toString());
        assertFalse(input.isFocusable());
        assertEquals(View.GONE, propose.findViewById(R.id.propose_tv_reply).getVisibility());
        // The doctor's name is looked for as formatted through R.string.inquiry_doctor.
        assertTrue(texts(propose.getWindow().getDecorView()).contains(
                propose.getString(R.string.inquiry_doctor, "王明")));
    }

    @Test
    public void abandonedConsultationScreens() {
        DoctorTaskInfo task = new Gson().fromJson(standinTask(), DoctorTaskInfo.class);
        InquiryDetailActivity detail = open(InquiryDetailActivity.class,
                new Intent().putExtra(InquiryDetailActivity.EXTRA_TASK_INFO, task));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // The pager holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // the patient page reads the consultation's patient
        View window = detail.getWindow().getDecorView();
        // Layout runs inside the wait so that views of fragments loaded late are measured before
        // their texts are collected.
        waitUntil(() -> {
            layout(window);
            return texts(window).contains("13900000102");
        });
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FollowUpPlanFragment));

        // a patient's medical record opened from the records list
        ConsultRecordActivity record = open(ConsultRecordActivity.class,
                new Intent().putExtra(ConsultRecordActivity.EXTRA_BIZID, "40001"));
        // Record 40001's organisation and description fill in asynchronously, so the test waits on
        // the first of them.
        TextView org = (TextView) record.findViewById(R.id.tv_jb);
        waitUntil(() -> org.getText().length() > 0);
        assertEquals("市第一人民医院", org.getText().toString());
        assertEquals("咳嗽两周，CT示右肺结节", ((TextView) record.findViewById(R.id.tv_jbms_data)).getText().toString());
    }

    private JsonObject standinTask() {
        // The store is locked while it is read, as the other tests also do around find.
        synchronized (server.store()) {
            // Builds the JSON shape read as a DoctorTaskInfo: id and bizId 22001, with patient
            // 20002's stored record.
            JsonObject task = new JsonObject();
            task.addProperty("id", "22001");
            task.addProperty("bizId", "22001");
            task.add("patient", Store.copy(server.store().find("patients", "uid", "20002")));
            return task;
        }
    }
}
