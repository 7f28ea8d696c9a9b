/*
 * Drives the doctor's paid-service and template-library screens under Robolectric against a
 * backend that each test starts for itself and logs in to as WANG. Each test opens a screen and
 * follows the activities it starts through openNext or nextStarted. Because the screens load
 * asynchronously, the test polls with waitUntil. It then checks both the texts on screen and the
 * rows the backend stored. The private helpers read back the stored consultation service, read the
 * right-hand value of a labelled row, and click a ListView row as a tap would.
 */
package com.cyvoto.doctor.me;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.returnResult;
import static com.cyvoto.doctor.TestScreens.stored;
import static com.cyvoto.doctor.TestScreens.tap;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.TestScreens.where;
import static com.cyvoto.doctor.me.MeTestSupport.WANG;
import static com.cyvoto.doctor.me.MeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.TestScreens;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.MyCommonMouldLibActivity;
import com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib.SearchSystemMouldLibActivity;
import com.cyvoto.doctor.ui.mainpage.me.myservice.ConsultationActivity;
import com.cyvoto.doctor.ui.mainpage.me.myservice.MyServiceActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;
import com.cyvoto.doctor.ui.patient.patient_case.PatientCaseActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** My paid services, and my questionnaire and patient-education libraries. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndLibraryTest {
    /**
     * Created in setUp and stopped in tearDown; the service helper and the assertions query its
     * stored rows.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The server has to exist before logIn, which takes it as an argument.
        server = TestBackend.start();
        logIn(server, WANG);
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after a failing test too, so the server is stopped either way.
        server.stop();
    }

    /**
     * Returns null instead of calling get(0) on an empty list, which would throw. This lets
     * waitUntil poll the stored row before the backend has written it.
     */
    private String service(String field) {
        List<JsonObject> services = stored(server, "personalServers", where("doctorId", WANG).and(where("businessId", "1000")));
        return services.isEmpty() ? null : Store.text(services.get(0), field);
    }

    /** Clicks the row of a ListView as a tap on it would. */
    private static void clickItem(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // The adapter may not hold the row yet when the screen has just opened, and asking getView
        // for a position it lacks would fail, so the count is polled first.
        waitUntil(() -> list.getAdapter().getCount() > position);
        // Builds the row view from the adapter with no view to recycle and hands it, with its
        // position, to performItemClick, which calls the list's item-click listener. The id
        // argument is given as 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static String right(Activity activity, int label) {
        // Finds the row labelled with the given string resource and returns its right-hand text,
        // which holds the current value, for example ￥200 on the price row before any change.
        return row(activity.getWindow().getDecorView(), activity.getString(label)).mTvRight.getText().toString();
    }

    /**
     * Changes the consultation price and free days through their picker lists and switches the
     * service's flag. It then opens the screen anew to check that both values come back from the
     * backend.
     */
    @Test
    public void priceAndFreeDaysSetAreReadBack() {
        MyServiceActivity services = open(MyServiceActivity.class, new Intent());
        View root = services.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("会诊"));
        click(row(root, "会诊"));
        ConsultationActivity consult = (ConsultationActivity) openNext();
        // This is the price the backend holds before the test changes anything.
        assertEquals("￥200", right(consult, R.string.my_service_price));

        click(row(consult.getWindow().getDecorView(), consult.getString(R.string.my_service_price)));
        BaseActivity prices = (BaseActivity) openNext();
        // Row 0 opens a custom-price screen. Saving it with an empty field must be refused with a
        // toast, not saved.
        clickItem(prices, R.id.myprice_list, 0);
        BaseActivity custom = (BaseActivity) openNext();
        ((EditText) custom.findViewById(R.id.item_et_small)).setText("");
        click(toolbarRight(custom));
        assertEquals("服务价格不能为空", ShadowToast.getTextOfLatestToast());
        // Finishing the custom screen by hand goes back to the price list without a value.
        custom.finish();
        // Row 3 makes the price list finish by itself. The test waits for isFinishing so that
        // returnResult hands over the list's result only after the list has ended.
        clickItem(prices, R.id.myprice_list, 3);
        waitUntil(prices::isFinishing);
        returnResult(consult, prices);
        // Row 3 stands for 300: the consultation row shows it as ￥300, while the stored field
        // holds the bare 300.
        assertEquals("￥300", right(consult, R.string.my_service_price));
        assertEquals("300", service("price"));

        click(row(consult.getWindow().getDecorView(), consult.getString(R.string.my_service_recure_duration)));
        BaseActivity freeDays = (BaseActivity) openNext();
        // Row 2 of the free-days list gives 7: it is shown with the day suffix as 7天 and stored as
        // 7.
        clickItem(freeDays, R.id.myfreedays_list, 2);
        waitUntil(freeDays::isFinishing);
        returnResult(consult, freeDays);
        assertEquals("7天", right(consult, R.string.my_service_recure_duration));
        assertEquals("7", service("freeDays"));

        // The tap goes to the row's right-hand image, not the row itself. The stored openFlat
        // field is polled until it reads "0" because the write is asynchronous.
        click(row(consult.getWindow().getDecorView(), consult.getString(R.string.my_service_provide)).mImgRight);
        waitUntil(() -> "0".equals(service("openFlat")));

        // A new ConsultationActivity keeps nothing from the first one, so its values can only come
        // from the backend. The price is awaited because it arrives after the screen opens.
        ConsultationActivity reread = open(ConsultationActivity.class, new Intent());
        waitUntil(() -> "￥300".equals(right(reread, R.string.my_service_price)));
        assertEquals("7天", right(reread, R.string.my_service_recure_duration));
    }

    /**
     * Adds a questionnaire from the system library and checks that it joins the doctor's own list,
     * then checks that adding one the doctor already has is refused.
     */
    @Test
    public void questionnaireAddedFromTheSystemLibraryShowsInMine() {
        MyCommonMouldLibActivity mine = open(MyCommonMouldLibActivity.class,
                new Intent().putExtra(MyCommonMouldLibActivity.EXTRA_ENTYPE, 0));
        RecyclerView myList = (RecyclerView) mine.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            // The RecyclerView binds new rows only when it is laid out, so layout runs inside
            // every poll; without it texts would miss rows the adapter gained later.
            layout(myList);
            return texts(myList).contains("肺癌术后生活质量问卷");
        });
        // Before the add, the questionnaire to be added is not in the doctor's list.
        assertFalse(texts(myList).contains("化疗副作用随访问卷"));
        tap(myList, "+ 获取更多问卷");
        BaseActivity system = (BaseActivity) openNext();
        // The search button starts SearchSystemMouldLibActivity; nextStarted only consumes that
        // intent, and the test keeps working on the system library list.
        tap(system.getWindow().getDecorView(), "搜索");
        nextStarted(SearchSystemMouldLibActivity.class);
        RecyclerView systemList = (RecyclerView) system.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            layout(systemList);
            return texts(systemList).contains("化疗副作用随访问卷");
        });
        click(TestScreens.row(systemList, "化疗副作用随访问卷"));
        BaseActivity detail = (BaseActivity) openNext();
        assertEquals("添加为我的问卷", ((android.widget.TextView) detail.findViewById(R.id.web_tv_send)).getText().toString());
        click(detail.findViewById(R.id.web_tv_send));
        // A successful add finishes the detail screen with a success toast, and the doctor's list,
        // which is still open, then shows the new entry.
        waitUntil(detail::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> {
            layout(myList);
            return texts(myList).contains("化疗副作用随访问卷");
        });

        // This questionnaire has been in the doctor's list from the start, so adding it again
        // gives the already-added toast and the detail screen stays open.
        click(TestScreens.row(systemList, "肺癌术后生活质量问卷"));
        BaseActivity again = (BaseActivity) openNext();
        click(again.findViewById(R.id.web_tv_send));
        waitToast("已添加过该模板");
        assertFalse(again.isFinishing());
    }

    /**
     * Sends one of the doctor's questionnaires to patient 20001 and checks the stored send, the
     * chat card and the patient's timeline.
     */
    @Test
    public void questionnaireOfMineIsSentToAPatient() throws Exception {
        MyCommonMouldLibActivity mine = open(MyCommonMouldLibActivity.class,
                new Intent().putExtra(MyCommonMouldLibActivity.EXTRA_ENTYPE, 0));
        RecyclerView myList = (RecyclerView) mine.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(myList)).contains("肺癌术后生活质量问卷"));
        click(TestScreens.row(myList, "肺癌术后生活质量问卷"));
        BaseActivity detail = (BaseActivity) openNext();
        click(detail.findViewById(R.id.web_tv_send));
        PatientPickActivity pick = openNext(PatientPickActivity.class);
        RecyclerView patients = (RecyclerView) pick.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(layout(patients)).contains("周建国"));
        click(TestScreens.row(patients, "周建国"));
        // Picking the patient opens a confirm dialog, and confirming it finishes the patient
        // picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.patient_dialog_tv_ok));
        waitUntil(pick::isFinishing);

        List<JsonObject> sends = stored(server, "questionnaireSends", where("patientId", "20001"));
        // The last matching row is taken because the patient may already hold earlier sends.
        JsonObject sent = sends.get(sends.size() - 1);
        assertEquals("19801", Store.text(sent, "naireId"));
        // The card is the newest message in the conversation keyed by the patient id. Its bizid
        // must equal the stored send's id, so both record the same send.
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("20001").getAllMessages();
        EMMessage card = messages.get(messages.size() - 1);
        assertEquals(114, card.getIntAttribute("msg_custom_type", 0));
        assertEquals(Store.text(sent, "id"), card.getStringAttribute("bizid"));
        assertEquals("肺癌术后生活质量问卷", card.getStringAttribute("title"));

        // the patient's timeline shows it above the questionnaire he was sent before, and it opens its answers
        PatientCaseActivity.start(mine, "20001", WANG);
        RecyclerView timeline = (RecyclerView) openNext(PatientCaseActivity.class).findViewById(R.id.recycler_view);
        // Exactly two copies of the title are expected. The first row found is clicked, and the
        // bizId check below shows it is the one just sent.
        waitUntil(() -> Collections.frequency(texts(layout(timeline)), "肺癌术后生活质量问卷") == 2);
        click(TestScreens.row(timeline, "肺癌术后生活质量问卷").findViewById(R.id.cv_content));
        assertEquals(Store.text(sent, "id"), ((HashMap<?, ?>) nextStarted().getSerializableExtra(CommonWebViewActivity.PARAM_MAP_KEY)).get("bizId"));
    }

    @Test
    public void searchOfThePatientEducationLibraryFiltersByTitle() {
        SearchSystemMouldLibActivity search = open(SearchSystemMouldLibActivity.class,
                new Intent().putExtra("ENTYPE", 1));
        ((EditText) search.findViewById(R.id.search_view)).setText("术后");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            layout(list);
            return texts(list).contains("肺癌术后康复指导");
        });
        assertTrue(texts(list).contains("乳腺癌术后功能锻炼"));
        assertFalse(texts(list).contains("化疗期间饮食建议"));
    }
}
