/*
 * Exercises the patient screens under Robolectric on a tall configured screen, against a backend
 * that each test starts, with doctor 10001 logged in. Tests start a screen directly or from the
 * patients tab. They follow what it starts either by opening it with openNext or by inspecting the
 * captured intent with nextStarted, and they wait on loads with waitUntil. Results are checked on
 * screen, in toasts, and in rows the backend stored: calls, medical records and files. One test
 * replaces the patient search route before opening the search, to drive its retry footer.
 */
package com.cyvoto.doctor.patient;

import static com.cyvoto.doctor.TestScreens.addCell;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.mediaStore;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.pickInSelector;
import static com.cyvoto.doctor.TestScreens.picture;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.search;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.patient.PatientTestSupport.dialog;
import static com.cyvoto.doctor.patient.PatientTestSupport.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_patient_info.FuvPatientInfoActivity;
import com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup.ConsultRecordActivity;
import com.cyvoto.doctor.ui.inquiry.patient_disease_data.PatientDiseaseDataActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientFragment;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.InitiatedMdtActivity;
import com.cyvoto.doctor.ui.patient.add_hospital_consult.AddDiagnoRecordActivity;
import com.cyvoto.doctor.ui.patient.call_patient.CallPatientByFreeActivity;
import com.cyvoto.doctor.ui.patient.patient_case.PatientCaseActivity;
import com.cyvoto.doctor.ui.patient.patient_case.PatientMdtDetailActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.cyvoto.doctor.ui.patient.patient_record.PatientRecordActivity;
import com.cyvoto.doctor.ui.patient.search_patient.CreatePatientInfoActivity;
import com.cyvoto.doctor.ui.patient.search_patient.SearchPatientActivity;
import com.cyvoto.doctor.ui.patient.select_disease.SelectDiseaseActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** A patient's profile, timeline and records, adding a record, picking or creating a patient, free calls, diseases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PatientRecordTest {

    /**
     * Started in setUp and stopped in tearDown; one test also replaces a route on it before
     * opening a screen.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The timeline and call tests pass this same doctor id, or act on patients checked against
        // it.
        logIn(server, "10001");
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after a failing test too, so the server is stopped either way.
        server.stop();
    }

    /**
     * Opens patient 20002 from the patients tab, checks the profile fields, places a free call,
     * and follows each action row to the screen it starts.
     */
    @Test
    public void theProfileShowsThePatientCallsAndLeadsToItsScreens() {
        PatientFragment tab = PatientListTest.patientsTab();
        tap(tab.getView().findViewById(R.id.patient_recyclerView), "李娜");
        PatientPersonalInfoActivity profile = openNext(PatientPersonalInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        // The name is awaited first as the sign that the profile has loaded. The remaining fields
        // are then read from the same window in one pass.
        TestBackend.waitUntil(() -> "李娜".equals(name.getText().toString()));
        List<String> shown = texts(profile.getWindow().getDecorView());
        // The shown list is the failure message, so a failing run prints everything that was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(asList("13900000102", "乳腺癌", "术后复查", "本人", "乳腺癌术后随访")));

        // The free call asks for confirmation first. Once the dialog switches to the notice to
        // answer the phone, exactly one call row for this patient must be stored.
        tap(profile.getWindow().getDecorView(), "免费电话");
        tap(dialog(), "确定");
        TestBackend.waitUntil(() -> texts(dialog()).contains("请注意接听"));
        assertEquals(1, stored(server, "calls", where("patientId", "20002")).size());

        tap(profile.getWindow().getDecorView(), "患者动态");
        // Only the captured intent is inspected: the timeline is told the patient id and the
        // doctor id as extras.
        Intent timeline = nextStarted(PatientCaseActivity.class);
        assertEquals("20002", timeline.getStringExtra(PatientCaseActivity.EXTRA_INFOS));
        assertEquals("10001", timeline.getStringExtra(PatientCaseActivity.EXTRA_DOCTOR_ID));
        tap(profile.getWindow().getDecorView(), "患者档案");
        assertEquals("20002", nextStarted().getStringExtra(PatientRecordActivity.PARAM_INFOS_KEY));
        tap(profile.getWindow().getDecorView(), "随访计划");
        // her plan, from the day she started it
        FuvPatientInfoActivity plan = openNext(FuvPatientInfoActivity.class);
        // Unlike the rows checked through nextStarted, the plan screen is actually opened with
        // openNext, so its start date can be awaited once it loads.
        TextView start = plan.findViewById(R.id.tv_start_time);
        TestBackend.waitUntil(() -> "2025-12-02".equals(start.getText().toString()));
        // The MDT and chat rows are checked only for the screen they start; the chat receives the
        // patient id as its user id.
        tap(profile.getWindow().getDecorView(), "发起会诊");
        nextStarted(InitiatedMdtActivity.class);
        tap(profile.getWindow().getDecorView(), "在线沟通");
        assertEquals("20002", nextStarted().getStringExtra(ChatActivity.EXTRA_USER_ID));
    }

    /**
     * Checks that patient 20001's timeline holds every kind of entry, that the visit filter
     * toggles, and that each entry opens the right screen or web page.
     */
    @Test
    public void theTimelineShowsEveryKindOfEntryFiltersAndOpensThem() {
        PatientCaseActivity.start(PatientTestSupport.mainPage(), "20001", "10001");
        PatientCaseActivity timeline = openNext(PatientCaseActivity.class);
        RecyclerView list = timeline.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(list).contains("咳嗽两周，CT示右肺结节"));
        assertTrue(texts(list).containsAll(asList("康复日志：今日步行30分钟", "肺癌术后生活质量问卷",
                "术后伤口疼痛，低热", "出院后咳嗽加重，需要复诊吗？", "咳嗽加重建议一周内复查胸部CT，带上出院小结。", "门诊")));

        // The hospital-visit filter works as a toggle: the first tap hides the questionnaire entry
        // but keeps the visit, and the second tap brings the full timeline back.
        tap(timeline.getWindow().getDecorView(), "医院就诊");
        TestBackend.waitUntil(() -> !texts(list).contains("肺癌术后生活质量问卷"));
        assertTrue(texts(list).contains("咳嗽两周，CT示右肺结节"));
        tap(timeline.getWindow().getDecorView(), "医院就诊");
        TestBackend.waitUntil(() -> texts(list).contains("肺癌术后生活质量问卷"));
        // the ended consultation opens with its doctor's advice
        tap(list, "出院后咳嗽加重，需要复诊吗？");
        PatientDiseaseDataActivity consult = openNext(PatientDiseaseDataActivity.class);
        assertEquals("咳嗽加重建议一周内复查胸部CT，带上出院小结。", ((TextView) consult.findViewById(R.id.tv_doc_advice)).getText().toString());
        assertEquals("王明", ((TextView) consult.findViewById(R.id.tv_sign_name)).getText().toString());
        // Questionnaire and recovery entries both open a web page. They are told apart by the URL
        // ending and the parameter key: bizId for the answers, id for the recovery log.
        tap(list, "肺癌术后生活质量问卷");
        Intent answers = nextStarted();
        assertTrue(answers.getStringExtra(CommonWebViewActivity.URL_KEY).endsWith("feedback/view"));
        assertEquals("46201", ((HashMap<?, ?>) answers.getSerializableExtra(CommonWebViewActivity.PARAM_MAP_KEY)).get("bizId"));
        tap(list, "康复日志：今日步行30分钟");
        Intent recovery = nextStarted();
        assertTrue(recovery.getStringExtra(CommonWebViewActivity.URL_KEY).endsWith("patient/recovery/info"));
        assertEquals("46301", ((HashMap<?, ?>) recovery.getSerializableExtra(CommonWebViewActivity.PARAM_MAP_KEY)).get("id"));

        // 王芳's MDT is in her timeline and opens the MDT's dynamics.
        PatientCaseActivity.start(PatientTestSupport.mainPage(), "20003", "10001");
        RecyclerView hers = openNext(PatientCaseActivity.class).findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(hers).contains("左肺下叶磨玻璃结节2cm，穿刺病理待定，讨论治疗方案"));
        tap(hers, "左肺下叶磨玻璃结节2cm，穿刺病理待定，讨论治疗方案");
        PatientMdtDetailActivity mdt = openNext(PatientMdtDetailActivity.class);
        assertEquals("11101", mdt.getIntent().getStringExtra(PatientMdtDetailActivity.EXTRA_MDT_ID));
        // The MDT screen shows the patient's name in its toolbar, while her age comes later from
        // the backend, so only the age is awaited.
        assertTrue(texts(mdt.findViewById(R.id.toolbar)).contains("王芳"));
        TestBackend.waitUntil(() -> texts(mdt.getWindow().getDecorView()).contains("62岁"));
    }

    /**
     * Patient 20001 is the logged-in doctor's own, so the timeline shows the add-record bar, and
     * the screen it starts is given the same patient id.
     */
    @Test
    public void theTimelineOfMyOwnPatientShowsTheBarThatAddsARecord() {
        PatientCaseActivity.start(PatientTestSupport.mainPage(), "20001", "10001");
        PatientCaseActivity timeline = openNext(PatientCaseActivity.class);
        RecyclerView list = timeline.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(list).contains("咳嗽两周，CT示右肺结节"));
        tap(timeline.getWindow().getDecorView(), "添加就诊记录");
        assertEquals("20001", nextStarted(AddDiagnoRecordActivity.class).getStringExtra(AddDiagnoRecordActivity.EXTRA_PARAM_INFOS));
    }

    /** Taps the form's add-picture cell and picks the phone's one picture, of a ward, in the selector. */
    private static ImagePickerView pickPicture(Activity form) throws IOException {
        // A single 320x240 picture is put in the media store first, so it is the only picture the
        // selector can offer.
        mediaStore(picture("ward.png", 320, 240));
        ImagePickerView picker = form.findViewById(R.id.ipv);
        click(addCell(picker));
        pickInSelector(form, 1);
        // Returns the picker so that the caller can wait for the upload and compare the uploaded
        // URL with what the backend stored.
        return picker;
    }

    /**
     * Adds an outpatient record with a picture for patient 20002, who has no visits yet, then
     * finds it in the record list, its detail screen and the timeline.
     */
    @Test
    public void aRecordAddedWithAPictureShowsInTheRecordsAndTheTimeline() throws IOException {
        PatientRecordActivity.start(PatientTestSupport.mainPage(), "20002");
        PatientRecordActivity records = openNext(PatientRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The first page is in once the bar for the doctor's own patient shows; the patient has no visit.
        TestBackend.waitUntil(() -> texts(records.getWindow().getDecorView()).contains("添加就诊记录"));
        // With no visits, the list shows only its empty-state row.
        assertTrue(texts(list).contains("暂无数据"));
        tap(records.getWindow().getDecorView(), "添加就诊记录");
        AddDiagnoRecordActivity add = openNext(AddDiagnoRecordActivity.class);
        // The form opens prefilled with the inpatient type and a hospital; the test then switches
        // the type to outpatient.
        assertTrue(texts(add.getWindow().getDecorView()).containsAll(asList("住院", "市第一人民医院")));

        // Submitting with an empty description is refused with a toast.
        tap(add.getWindow().getDecorView(), "提交");
        assertEquals("请输入病情描述", ShadowToast.getTextOfLatestToast());
        tap(add.getWindow().getDecorView(), "就诊类型");
        // Idling the main looper lets the type dialog show before dialog() looks for it.
        ShadowLooper.idleMainLooper();
        tap(dialog(), "门诊");
        ((EditText) add.findViewById(R.id.ed_content)).setText("化疗第二周期，耐受良好");
        ImagePickerView picker = pickPicture(add);
        // The test waits until the picker reports every image complete, so the picture has its
        // uploaded URL when the form is submitted.
        TestBackend.waitUntil(picker::isAllComplete);
        tap(add.getWindow().getDecorView(), "提交");
        TestBackend.waitUntil(add::isFinishing);
        // The backend stores the type picked in the dialog, not the prefilled one.
        JsonObject record = stored(server, "medicalRecords", where("patientId", "20002")).get(0);
        assertEquals("门诊", record.get("type").getAsString());
        assertEquals("201", record.get("orgId").getAsString());
        String url = record.getAsJsonArray("fileList").get(0).getAsString();
        assertEquals(picker.getImages().get(0).getUrl(), url);
        // The file id is everything after "id=". For example, for a URL ending in ?id=77 the index
        // of "id=" plus its 3 characters points at 77, and exactly one stored file must have that
        // id.
        assertEquals(1, stored(server, "files", where("id", url.substring(url.indexOf("id=") + 3))).size());

        // Back on the record list, the new description appears without the list being reopened.
        TestBackend.waitUntil(() -> texts(list).contains("化疗第二周期，耐受良好"));
        tap(list, "化疗第二周期，耐受良好");
        ConsultRecordActivity detail = openNext(ConsultRecordActivity.class);
        // The detail screen receives the stored record's id, and it loads the description from the
        // backend.
        assertEquals(record.get("id").getAsString(), detail.getIntent().getStringExtra(ConsultRecordActivity.EXTRA_BIZID));
        TestBackend.waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("化疗第二周期，耐受良好"));

        PatientCaseActivity.start(PatientTestSupport.mainPage(), "20002", "10001");
        RecyclerView timeline = openNext(PatientCaseActivity.class).findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(timeline).containsAll(asList("门诊", "化疗第二周期，耐受良好")));
    }

    /**
     * Checks the consultation-records tab for patient 20003 and the health-records tab for patient
     * 20001, and the screens their rows start.
     */
    @Test
    public void theRecordTabsListConsultationsAndHealthRecords() {
        PatientRecordActivity.start(PatientTestSupport.mainPage(), "20003");
        PatientRecordActivity records = openNext(PatientRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(records.getWindow().getDecorView()).contains("添加就诊记录"));
        // The consultation-records tab lists MDTs; a tapped one starts the MDT screen with its id
        // and the patient's name.
        tap(records.getWindow().getDecorView(), "会诊记录");
        TestBackend.waitUntil(() -> texts(list).contains("左肺下叶磨玻璃结节2cm，穿刺病理待定，讨论治疗方案"));
        tap(list, "左肺下叶磨玻璃结节2cm，穿刺病理待定，讨论治疗方案");
        Intent mdt = nextStarted();
        assertEquals("11101", mdt.getStringExtra(PatientMdtDetailActivity.EXTRA_MDT_ID));
        assertEquals("王芳", mdt.getStringExtra(PatientMdtDetailActivity.EXTRA_PATIENT_NAME));

        PatientRecordActivity.start(PatientTestSupport.mainPage(), "20001");
        PatientRecordActivity his = openNext(PatientRecordActivity.class);
        RecyclerView hisList = his.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(hisList).contains("咳嗽两周，CT示右肺结节"));
        tap(his.getWindow().getDecorView(), "健康档案");
        // Waiting for the hospital to appear and the visit to disappear shows that the tab has
        // replaced the list, not merely added to it.
        TestBackend.waitUntil(() -> texts(hisList).contains("市第一人民医院") && !texts(hisList).contains("咳嗽两周，CT示右肺结节"));
        // dated by the day he was admitted
        assertTrue(texts(hisList).toString(), texts(hisList).stream().anyMatch(t -> t.startsWith("11月22日 ") && t.endsWith(" 右肺上叶切除术")));
        tap(hisList, "市第一人民医院");
        assertEquals("47001", ((HashMap<?, ?>) nextStarted().getSerializableExtra(CommonWebViewActivity.PARAM_MAP_KEY)).get("ehrId"));
    }

    /**
     * Picks an existing patient through the search, then enters a new one, checking that name and
     * age are required in that order.
     */
    @Test
    public void aPatientIsPickedOrEnteredNew() {
        SearchPatientActivity.start(PatientTestSupport.mainPage(), null, true);
        SearchPatientActivity pick = openNext(SearchPatientActivity.class);
        RecyclerView list = pick.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(list).contains("赵磊"));
        search(pick, "李");
        // The search narrows the list to matching names; another patient dropping out shows the
        // filter applied.
        TestBackend.waitUntil(() -> texts(list).contains("李娜") && !texts(list).contains("赵磊"));
        tap(list, "李娜");
        // Picking a patient from the search finishes the search screen at once.
        assertTrue(pick.isFinishing());

        SearchPatientActivity.start(PatientTestSupport.mainPage(), null, true);
        SearchPatientActivity another = openNext(SearchPatientActivity.class);
        tap(another.getWindow().getDecorView(), "+ 新增患者");
        CreatePatientInfoActivity create = openNext(CreatePatientInfoActivity.class);
        click(toolbarRight(create));
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.createp_et_name)).setText("吴敏");
        tap(create.getWindow().getDecorView(), "性别");
        // Confirming the sex wheel without scrolling accepts its first choice, which is enough to
        // pass that field.
        click(dialog().findViewById(R.id.dlg_wheel_tv_ok));
        click(toolbarRight(create));
        // With a name and a sex given, the age is the next field checked.
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.createp_et_age)).setText("51");
        click(toolbarRight(create));
        // Saving the new patient finishes both the create screen and the search screen that opened
        // it.
        assertTrue(create.isFinishing());
        assertTrue(another.isFinishing());
    }

    /**
     * Twenty-five search results, with the route swapped in before the screen opens, make the page
     * after the first one fail once. Tapping the retry footer must still load the rest.
     */
    @Test
    public void aFailedPageOfTheSearchIsRetriedFromItsFooter() {
        List<JsonObject> found = new ArrayList<>();
        // Ids run from 29001 to 29025, and the names carry the numbers 1 to 25.
        for (int i = 1; i <= 25; i++) {
            JsonObject patient = new JsonObject();
            patient.addProperty("uid", "" + (29000 + i));
            patient.addProperty("name", "患者" + i);
            JsonObject entry = new JsonObject();
            entry.add("patient", patient);
            found.add(entry);
        }
        // The route is replaced before the search screen starts, so its very first request already
        // goes through it.
        server.route("patient/search", TestBackend.secondPageFailsOnce(found));
        SearchPatientActivity.start(PatientTestSupport.mainPage(), null, true);
        RecyclerView list = openNext(SearchPatientActivity.class).findViewById(R.id.recycler_view);
        // The first patient's row is looked up first, so the first page is on screen before
        // scrolling.
        row(list, "患者1");
        // Scrolling to the adapter's last item reaches the footer, which here asks for the next
        // page and shows the retry text when that request fails.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        click(row(list, "加载失败，点击重试"));
        // The last patient appearing after the retry shows that the remaining results loaded.
        row(list, "患者25");
    }

    /**
     * Places and cancels a free call to patient 20001, then checks that a call to patient 20007,
     * who is not this doctor's patient, is refused.
     */
    @Test
    public void aFreeCallIsPlacedAndCancelledButNotToAnotherDoctorsPatient() {
        UserInfo patient = new UserInfo();
        patient.setUid("20001");
        patient.setName("周建国");
        CallPatientByFreeActivity.start(PatientTestSupport.mainPage(), patient);
        CallPatientByFreeActivity call = openNext(CallPatientByFreeActivity.class);
        // The dialing toast appears once the call has been placed.
        waitToast("正在拨通，请稍后...");
        click(call.findViewById(R.id.tv_cancel));
        // Cancelling marks the stored call CANCELLED. The status is polled because it reaches the
        // backend after the screen reacts.
        TestBackend.waitUntil(() -> "CANCELLED".equals(stored(server, "calls", where("patientId", "20001")).get(0).get("status").getAsString()));
        assertTrue(call.isFinishing());

        // The same UserInfo is reused with only its id changed. The screen closes by itself with
        // the not-your-patient toast, and no call row is stored.
        patient.setUid("20007");
        CallPatientByFreeActivity.start(PatientTestSupport.mainPage(), patient);
        CallPatientByFreeActivity refused = openNext(CallPatientByFreeActivity.class);
        TestBackend.waitUntil(refused::isFinishing);
        assertEquals("该患者不是您的患者", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(server, "calls", where("patientId", "20007")).isEmpty());
    }

    /**
     * Choosing a category opens a second SelectDiseaseActivity with only that category's diseases,
     * and picking one finishes both levels.
     */
    @Test
    public void aDiseaseIsPickedThroughItsCategory() {
        SelectDiseaseActivity.start(PatientTestSupport.mainPage(), null);
        SelectDiseaseActivity categories = openNext(SelectDiseaseActivity.class);
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(list).containsAll(asList("肺部肿瘤", "乳腺肿瘤", "消化道肿瘤")));
        tap(list, "消化道肿瘤");
        SelectDiseaseActivity leaves = openNext(SelectDiseaseActivity.class);
        RecyclerView leafList = leaves.findViewById(R.id.recycler_view);
        // Idling the main looper lets the second level bind its rows. The assertion then fixes
        // both which diseases are listed and their order.
        ShadowLooper.idleMainLooper();
        assertEquals(asList("胃癌", "结直肠癌"), texts(leafList));
        assertFalse(texts(leafList).contains("肺癌"));
        tap(leafList, "胃癌");
        assertTrue(leaves.isFinishing() && categories.isFinishing());
    }
}
