/*
 * Tests the patients tab of doctor "10001" and the screens around it: filtering the list,
 * searching, picking a patient for a free call or to send a product, new reports and a patient's
 * questionnaires. patientsTab opens the main page, switches to the patients tab and waits for all
 * six seeded patients, and names reads their names in list order. filter drives a filter panel and
 * its OK button. Each test checks the list shown, the patient id handed to the next screen, or the
 * rows the server stored.
 */
package com.cyvoto.doctor.patient;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.search;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.patient.PatientTestSupport.column;
import static com.cyvoto.doctor.patient.PatientTestSupport.dialog;
import static com.cyvoto.doctor.patient.PatientTestSupport.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.WebViewMouldLibDetailActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientFragment;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientReportActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientSearchActivity;
import com.cyvoto.doctor.ui.mainpage.patient.question_naire.QuestionNaireListActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

/** The patients tab with its filters, search, picking a patient, new reports, questionnaires. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PatientListTest {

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

    /** The patients tab of the main page, once its first page is in. */
    static PatientFragment patientsTab() {
        MainPageActivity main = PatientTestSupport.mainPage();
        click(main.findViewById(R.id.main_tab_patient));
        // Idling the main looper lets the tab's fragment transaction commit, so findFragmentByTag
        // can find "patient".
        ShadowLooper.idleMainLooper();
        PatientFragment tab = (PatientFragment) main.getSupportFragmentManager().findFragmentByTag("patient");
        RecyclerView list = tab.getView().findViewById(R.id.patient_recyclerView);
        // The six seeded patients of doctor 10001 are the whole first page, so any later narrowing
        // can be compared against them.
        TestBackend.waitUntil(() -> names(list).size() == 6);
        return tab;
    }

    static List<String> names(RecyclerView list) {
        // Reads each row's name TextView in list order, so equality checks compare the order too,
        // not only which patients are shown.
        return column(list, R.id.patient_item_tv_name);
    }

    /** Opens a filter tab, taps an option of its panel and OK. */
    private static void filter(PatientFragment tab, int tabId, int panel, String option) {
        click(tab.getView().findViewById(tabId));
        // panel is the index of the tab's child fragment; the calls below use 0 for labels, 1 for
        // diseases and 2 for other options.
        Fragment shown = tab.getChildFragmentManager().getFragments().get(panel);
        TestBackend.waitUntil(() -> texts(shown.getView()).contains(option));
        tap(shown.getView(), option);
        click(tab.getView().findViewById(R.id.patient_tv_ok));
    }

    @Test
    public void theTabListsMyPatientsAndItsFiltersCombine() {
        PatientFragment tab = patientsTab();
        View view = tab.getView();
        RecyclerView list = view.findViewById(R.id.patient_recyclerView);
        assertEquals(asList("周建国", "刘洋", "李娜", "王芳", "陈静", "赵磊"), names(list));
        // The header shows the total of 6 and 2 patients with reports.
        assertEquals("6", ((TextView) view.findViewById(R.id.patient_head_tv_total)).getText().toString());
        assertEquals("2", ((TextView) view.findViewById(R.id.patient_head_tv_report)).getText().toString());

        filter(tab, R.id.patient_head_tv_flag, 0, "重点关注");
        TestBackend.waitUntil(() -> names(list).equals(asList("周建国", "王芳")));
        // The note reports how many patients the filter left.
        assertEquals("已筛选2名患者", ((TextView) view.findViewById(R.id.patient_head_tv_note)).getText().toString());
        // An "other" option and the label must both hold.
        filter(tab, R.id.patient_head_tv_other, 2, "女");
        TestBackend.waitUntil(() -> names(list).equals(asList("王芳")));
        // "全部" drops the label; a disease then narrows the women again.
        filter(tab, R.id.patient_head_tv_flag, 0, "全部");
        TestBackend.waitUntil(() -> names(list).equals(asList("李娜", "王芳", "陈静")));
        filter(tab, R.id.patient_head_tv_disease, 1, "乳腺癌");
        TestBackend.waitUntil(() -> names(list).equals(asList("李娜", "陈静")));

        tap(list, "陈静");
        // Tapping a row opens the profile with that patient's id as a string extra.
        assertEquals("20005", nextStarted().getStringExtra(PatientPersonalInfoActivity.PARAM_INFOS_EXTRA));
    }

    @Test
    public void searchFindsMyPatientsByNameOrPhoneAndIgnoresAnEmptyKeyword() {
        click(patientsTab().getView().findViewById(R.id.query));
        PatientSearchActivity screen = openNext(PatientSearchActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        search(screen, "王");
        TestBackend.waitUntil(() -> texts(list).contains("王芳"));
        assertFalse(texts(list).contains("周建国"));
        // An empty keyword must not clear the earlier results; the looper is idled so that any
        // clearing would have happened before the check.
        search(screen, "");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).contains("王芳"));
        // A full phone number finds its patient and drops the earlier name match.
        search(screen, "13900000104");
        TestBackend.waitUntil(() -> texts(list).contains("刘洋") && !texts(list).contains("王芳"));
        // Another doctor's patient is not found.
        search(screen, "孙悦");
        TestBackend.waitUntil(() -> texts(list).contains("没有你想要的结果"));

        search(screen, "刘");
        TestBackend.waitUntil(() -> texts(list).contains("刘洋"));
        tap(list, "刘洋");
        // Only 刘洋 matches "刘", and tapping him opens the profile of 20004.
        assertEquals("20004", nextStarted().getStringExtra(PatientPersonalInfoActivity.PARAM_INFOS_EXTRA));
    }

    @Test
    public void aFreeCallReachesThePatientOnlyWithAPhone() {
        PatientPickActivity.startWithType(PatientTestSupport.mainPage(), PatientPickActivity.TYPE_FREE_CALL);
        PatientPickActivity screen = openNext(PatientPickActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(list).contains("赵磊"));

        // Confirming the call is expected to leave the dialog saying "请注意接听", and the server
        // records the call as CALLING.
        tap(list, "周建国");
        tap(dialog(), "确定");
        TestBackend.waitUntil(() -> texts(dialog()).contains("请注意接听"));
        assertEquals("CALLING", stored(server, "calls", where("patientId", "20001")).get(0).get("status").getAsString());

        tap(list, "赵磊");
        tap(dialog(), "确定");
        waitToast("该患者未留手机号");
        // 赵磊, patient 20006, has no phone, so only a toast appears and no call row is stored.
        assertEquals(0, stored(server, "calls", where("patientId", "20006")).size());
    }

    @Test
    public void aProductIsSentToThePickedPatient() {
        BannerInfo product = new BannerInfo();
        product.setId("23101");
        product.setTitle("肺癌靶向用药基因检测");
        product.setType(1);
        // The picker is started with the product, so confirming a patient sends the product
        // instead of opening a profile.
        PatientPickActivity.startWithBanner(PatientTestSupport.mainPage(), product);
        PatientPickActivity screen = openNext(PatientPickActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestBackend.waitUntil(() -> texts(list).contains("周建国"));
        search(screen, "李娜");
        // Searching narrows the picker to the one patient before the tap.
        TestBackend.waitUntil(() -> texts(list).contains("李娜") && !texts(list).contains("周建国"));

        tap(list, "李娜");
        // The confirm dialog previews the product as "[链接]" followed by its title.
        assertTrue(texts(dialog()).contains("[链接]肺癌靶向用药基因检测"));
        click(dialog().findViewById(R.id.patient_dialog_tv_ok));
        TestBackend.waitUntil(screen::isFinishing);
        // The send is stored under the picked patient, 20002, with the product's id.
        assertEquals("23101", stored(server, "geneticSends", where("patientId", "20002")).get(0).get("productId").getAsString());
    }

    @Test
    public void newReportsListThePatientsReportedSinceTheLastLook() {
        // An empty last-look time lists every patient with a report, the two counted in the tab
        // header.
        PatientReportActivity.start(PatientTestSupport.mainPage(), "");
        RecyclerView list = openNext(PatientReportActivity.class).findViewById(R.id.common_recyclerview);
        TestBackend.waitUntil(() -> names(list).equals(asList("周建国", "李娜")));
        tap(list, "李娜");
        assertEquals("20002", nextStarted().getStringExtra(PatientPersonalInfoActivity.PARAM_INFOS_EXTRA));

        // Taking row 21002's stored reportTime as the last look leaves only 周建国, so only reports
        // after that time are listed.
        long after = stored(server, "doctorPatients", where("id", "21002")).get(0).get("reportTime").getAsLong();
        PatientReportActivity.start(PatientTestSupport.mainPage(), String.valueOf(after));
        RecyclerView later = openNext(PatientReportActivity.class).findViewById(R.id.common_recyclerview);
        TestBackend.waitUntil(() -> names(later).equals(asList("周建国")));
    }

    @Test
    public void aQuestionnaireOpensForThePatient() {
        QuestionNaireListActivity.start(PatientTestSupport.mainPage(), "20001", "21001");
        RecyclerView list = openNext(QuestionNaireListActivity.class).findViewById(R.id.common_recyclerview);
        TestBackend.waitUntil(() -> texts(list).containsAll(asList("肺癌术后生活质量问卷", "癌痛评估问卷")));
        tap(list, "癌痛评估问卷");
        Intent open = nextStarted(WebViewMouldLibDetailActivity.class);
        // The detail screen gets a QuestionnaireInfo carrying the tapped questionnaire's id and
        // the patient it was opened for.
        QuestionnaireInfo info = (QuestionnaireInfo) open.getSerializableExtra("question_info");
        assertEquals("19804", info.getId());
        assertEquals("20001", info.getPatientId());
    }
}
