package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
import com.cyvoto.doctor.ui.inquiry.propose.InquiryProposeActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import standin.server.BackendServer;

/** The in-app web view loads the stand-in's pages and its bnmdt:// links open screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * A new server is started in setUp and stopped in tearDown, so no test sees another test's
     * writes.
     */
    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, DOCTOR);
        // The bare activity only serves as the context that start launches from; the intent it
        // records is what nextStarted() later picks up.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * findViewById returns null when the activity has no view with this id, and the shadowOf calls
     * that follow would then fail.
     */
    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    /** The page the web view loaded, as the WebView fetches it. */
    private static String loadedPage(Activity activity) throws Exception {
        // The bytes are decoded as UTF-8, which the checks on Chinese text depend on.
        return new String(fetch(shadowOf(webView(activity)).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }

    /** The page's bnmdt:// link, as the WebView hands it to the client when tapped. */
    private static String link(String html, String prefix) {
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(html);
        assertTrue("no link " + prefix + " in " + html, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private static void tap(Activity activity, String link) {
        ShadowWebView web = shadowOf(webView(activity));
        // The assertion requires the client to claim every tapped address, which includes the
        // plain http address in the last test.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(activity), link));
    }

    /** The page opened as the app opens it, with one parameter. */
    private CommonWebViewActivity page(String url, String param, String value) {
        // start takes its query parameters as a map; the tests pass null when there are none.
        HashMap<String, String> params = new HashMap<>();
        params.put(param, value);
        CommonWebViewActivity.start(host, url, params);
        // Opening the recorded intent runs the page's onCreate with the same extras the app would
        // pass.
        return open(CommonWebViewActivity.class, nextStarted());
    }

    /** The address the WebView goes to when the page's GET form is sent with the text typed into its field. */
    private static String submit(String html, String field, String typed) throws Exception {
        // These patterns need exactly this attribute order and a lowercase "get". Only the first
        // form and the first hidden input are used.
        Matcher form = Pattern.compile("<form action=\"([^\"]*)\" method=\"get\">").matcher(html);
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, form.find() && hidden.find() && html.contains("<textarea name=\"" + field + "\">"));
        // The GET address is built the way a browser would build it. URLEncoder writes a space as
        // '+' and each Chinese character as %-escaped UTF-8 bytes, so "请空腹 来复诊" goes out with a
        // '+' between its two parts.
        return form.group(1) + "?" + hidden.group(1) + "=" + URLEncoder.encode(hidden.group(2), "UTF-8")
                + "&" + field + "=" + URLEncoder.encode(typed, "UTF-8");
    }

    @Test
    public void bookingPageShowsTheBookingAndSendsTheRemarkTyped() throws Exception {
        // the suggestion screen of the booked patient's consultation is open below the page
        InquiryProposeActivity propose = open(InquiryProposeActivity.class, new Intent()
                .putExtra("patient_id", "20002").putExtra("type", 0));
        CommonWebViewActivity page = page("http://personal.clinic.example/api/bespeak/get", "bizId", "22301");
        String html = loadedPage(page);
        assertTrue(html, html.contains("李娜预约 2026-01-07 09:30") && html.contains("带上血常规结果"));
        // Sending the form is simulated as a tap on its GET address. The page finishes, and the
        // remark arrives in the suggestion screen opened before it.
        tap(page, submit(html, "doctorRemark", "请空腹 来复诊"));
        assertTrue(page.isFinishing());
        // The text matches with its space, so the '+' from URLEncoder was read back as a space.
        assertEquals("请空腹 来复诊", ((EditText) propose.findViewById(R.id.propose_input)).getText().toString());
    }

    @Test
    public void patientPagesShowTheirStoredRows() throws Exception {
        // Each kind of page takes its key under its own parameter name (bizId, id, ehrId), and the
        // https address shows that that scheme loads too.
        String feedback = loadedPage(page("http://personal.example/api/feedback/view", "bizId", "46201"));
        assertTrue(feedback, feedback.contains("肺癌术后生活质量问卷（周建国，2025-12-01发送）")
                && feedback.contains("最近一周的睡眠质量：一般，夜间咳醒两次"));
        String naire = loadedPage(page("http://pages.example/api/questionNaire/view", "bizId", "19802"));
        assertTrue(naire, naire.contains("二十道题的焦虑自评"));
        String recovery = loadedPage(page("http://personal.example/api/patient/recovery/info", "id", "46301"));
        assertTrue(recovery, recovery.contains("康复日志：今日步行30分钟"));
        String ehr = loadedPage(page("https://personal.example/api/patient/ehr/detail", "ehrId", "47001"));
        assertTrue(ehr, ehr.contains("周建国：右肺上叶切除术") && ehr.contains("市第一人民医院"));
    }

    @Test
    public void signPageLoadsWithTheSessionAndItsLinkOpensTheSignScreen() throws Exception {
        // as the me tab opens it
        CommonWebViewActivity.start(host,
                "http://personal.example/api/user/sign/homePage", null);
        CommonWebViewActivity page = open(CommonWebViewActivity.class, nextStarted());
        // The test passed null parameters, so the query after '?' and its _sskey= part come from
        // the app.
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/api/user/sign/homePage?"));
        assertTrue(url, url.contains("_sskey="));
        String html = loadedPage(page);
        assertTrue(html, html.contains("尚未签名"));

        // The title the page reports is shortened for the toolbar: in "电子签名 - 医生" the part from "
        // - " on is dropped.
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "电子签名 - 医生");
        assertEquals("电子签名", page.getToolbar().getMainTitle().getText().toString());

        tap(page, link(html, "bnmdt://signExper"));
        Intent next = nextStarted(SignActivity.class);
        assertEquals(SignActivity.TYPE_SUBMIT_URL, next.getIntExtra("TYPE", 0));
    }

    @Test
    public void journalLinkOpensAChildPageWhosePopClosesBoth() throws Exception {
        // the FAQ of the settings screen
        CommonWebViewActivity.start(host, "http://portal.example/static/question.html", null);
        CommonWebViewActivity faq = open(CommonWebViewActivity.class, nextStarted());
        // The child page is started for a result, not with a plain start, and that is what lets
        // pop close both pages.
        tap(faq, link(loadedPage(faq), "bnmdt://journal?"));

        ShadowActivity.IntentForResult child = shadowOf(faq).getNextStartedActivityForResult();
        // The child's url extra keeps the trailing '?' even though the query is empty.
        assertEquals("http://portal.example/static/protocol.html?", child.intent.getStringExtra("url"));
        CommonWebViewActivity protocol = open(CommonWebViewActivity.class, child.intent);
        String html = loadedPage(protocol);
        assertTrue(html, html.contains("用户协议"));
        tap(protocol, link(html, "bnmdt://pop?"));
        assertTrue(protocol.isFinishing());
        // pop finishes the child with RESULT_OK, the code the parent reacts to below.
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());

        // Robolectric does not pass results between activities by itself, so the result is
        // delivered to the FAQ page by hand, using the child's own intent.
        shadowOf(faq).receiveResult(child.intent, Activity.RESULT_OK, null);
        assertTrue(faq.isFinishing());
    }

    @Test
    public void patientListLinkPassesTheProductToThePatientPicker() throws Exception {
        // a seeded genetic product's page, opened without a patient
        HashMap<String, String> params = new HashMap<>();
        // The page builds its patientList link from the fields of product 23101.
        params.put("productId", "23101");
        CommonWebViewActivity.start(host, "http://app.example/api/genetic/product/detail", params);
        CommonWebViewActivity page = open(CommonWebViewActivity.class, nextStarted());
        tap(page, link(loadedPage(page), "bnmdt://patientList?"));
        Intent pick = nextStarted(PatientPickActivity.class);
        BannerInfo banner = (BannerInfo) pick.getSerializableExtra("banner_info");
        assertEquals("23101", banner.getId());
        assertEquals("肺癌靶向用药基因检测", banner.getTitle());
        // The BannerInfo extra is filled from the link's query: the product's id, its title and
        // type 1.
        assertEquals(1, banner.getType());

        // without a title the parse fails and the picker gets an empty banner
        tap(page, "bnmdt://patientList?productId=23101");
        banner = (BannerInfo) nextStarted().getSerializableExtra("banner_info");
        assertNull(banner.getId());
        assertNull(banner.getTitle());

        // another page's address loads in the same view
        tap(page, "http://www.doctorapp.example/static/introduce.html");
        assertTrue(loadedPage(page).contains("产品介绍"));
    }
}
