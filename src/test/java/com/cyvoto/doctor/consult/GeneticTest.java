/*
 * Drives the genetic-test screens under Robolectric against a fresh BackendServer, logged in as
 * ME. The tests filter products by tumour and send one through the product page's link and the
 * share dialog. They also keep the tumour labels across an activity recreation while replies are
 * held back, check that the server refuses another doctor's patient, and follow an order to its
 * downloaded PDF report.
 */
package com.cyvoto.doctor.consult;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.molecular.MolecularOrderInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.molecular.MoecularPDFActivity;
import com.cyvoto.doctor.ui.molecular.MolecularManagerActivity;
import com.cyvoto.doctor.ui.molecular.order.MolecularOrderDetailActivity;
import com.cyvoto.doctor.ui.molecular.order.OrderListActivity;
import com.cyvoto.doctor.ui.molecular.report.MolecularReportActivity;
import com.cyvoto.doctor.widget.PatientShareDialog;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;
import standin.server.Store;

/** Genetic-test products sent to patients, orders and their report PDFs. */
@RunWith(RobolectricTestRunner.class)
public class GeneticTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Must follow TestBackend.start, which clears the session; logging in first would be
        // undone.
        logIn(server, ME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void productIsFilteredAndSentToAPatient() throws Exception {
        UserInfo patient;
        // Reads under the store's monitor so the lookup does not interleave with server code
        // synchronizing on the same store.
        synchronized (server.store()) {
            patient = new Gson().fromJson(server.store().find("patients", "uid", "20002"), UserInfo.class);
        }
        MolecularManagerActivity manager = open(MolecularManagerActivity.class,
                new Intent().putExtra(MolecularManagerActivity.EXTRA_PATIENT_INFO, patient));
        TabLayout tabs = (TabLayout) manager.findViewById(R.id.tablayout);
        // Tab titles come from a backend reply, so both tabs are awaited before being read.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("肿瘤用药指导", tabs.getTabAt(0).getText().toString());
        assertEquals("遗传风险评估", tabs.getTabAt(1).getText().toString());

        layout(manager.findViewById(R.id.viewpager));
        Fragment first = manager.getSupportFragmentManager().getFragments().get(0);
        RecyclerView products = (RecyclerView) first.getView().findViewById(R.id.common_recyclerview);
        row(products, "实体瘤多基因联合检测");
        assertTrue(String.join("", rowTexts(products)).contains("乳腺癌HER2基因检测"));

        // the tumour filter in the list's head keeps the products for that tumour
        RecyclerView labels = (RecyclerView) products.getChildAt(0).findViewById(R.id.common_recyclerview);
        // The tumour labels are a nested list in the product list's head row. Picking one
        // refetches the products, and the wait holds until the other tumour's product is gone.
        click(row(labels, "结直肠癌"));
        waitUntil(() -> !String.join("", rowTexts(products)).contains("乳腺癌HER2基因检测"));

        click(row(products, "实体瘤多基因联合检测"));
        CommonWebViewActivity page = openNext(CommonWebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // Robolectric's WebView renders nothing, so the page HTML is fetched from its last loaded
        // URL and the share link is found by regex.
        String html = new String(fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"(bnmdt://patientList[^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // Attribute text writes & as &amp;, so it is unescaped before the URL reaches the
        // WebViewClient, which acts as the tap on the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));

        PatientShareDialog share = (PatientShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("[链接]实体瘤多基因联合检测", ((TextView) share.findViewById(R.id.patient_dialog_tv_desc)).getText().toString());
        click(share.findViewById(R.id.patient_dialog_tv_ok));
        waitUntil(page::isFinishing);
        // The server recorded the send under the patient's uid, with the chosen product's id.
        assertEquals("23103", stored(server, "geneticSends", where("patientId", "20002")).get(0).get("productId").getAsString());
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("20002").getAllMessages();
        // Checks the custom-type attribute, read with a default of 0, on the newest message the
        // app appended to the patient's conversation.
        assertEquals(115, sent.get(sent.size() - 1).getIntAttribute("msg_custom_type", 0));
    }

    @Test
    public void theTumourFilterKeepsItsLabelsAfterARotation() {
        // the product lists answer only after the rotation
        Semaphore rotated = new Semaphore(0);
        // Each product request blocks on a semaphore that starts with no permits, so its reply
        // waits until after the recreation. A handler releases what it acquires, keeping one
        // permit: the test raises the count from 0 to 1, a request takes it to 0 and returns it to
        // 1, and every later request passes the same way.
        server.route("genetic/product/list", request -> {
            rotated.acquireUninterruptibly();
            rotated.release();
            return Store.page(new ArrayList<>(), 1, 10);
        });
        ActivityController<MolecularManagerActivity> manager =
                Robolectric.buildActivity(MolecularManagerActivity.class, new Intent()).setup();
        waitUntil(() -> ((TabLayout) manager.get().findViewById(R.id.tablayout)).getTabCount() == 2);
        layout(manager.get().findViewById(R.id.viewpager));
        manager.recreate();
        rotated.release();
        // Lets the held requests finish and delivers their replies before the tabs are read again.
        TestBackend.waitForReplies();
        waitUntil(() -> ((TabLayout) manager.get().findViewById(R.id.tablayout)).getTabCount() == 2);

        layout(manager.get().findViewById(R.id.viewpager));
        Fragment first = manager.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView products = (RecyclerView) first.getView().findViewById(R.id.common_recyclerview);
        row((RecyclerView) layout(products).getChildAt(0).findViewById(R.id.common_recyclerview), "结直肠癌");
    }

    @Test
    public void productGoesOnlyToTheDoctorsOwnPatients() {
        UserInfo stranger;
        synchronized (server.store()) {
            stranger = new Gson().fromJson(server.store().find("patients", "uid", "20007"), UserInfo.class);
        }
        MolecularManagerActivity host = open(MolecularManagerActivity.class, new Intent());
        BannerInfo product = new BannerInfo();
        product.setId("23101");
        product.setType(1);
        product.setTitle("肺癌靶向用药基因检测");
        // Built directly around patient 20007, whom the server refuses as not the logged-in
        // doctor's patient.
        PatientShareDialog share = new PatientShareDialog(host, null, stranger, product);
        share.show();
        click(share.findViewById(R.id.patient_dialog_tv_ok));
        waitToast("该患者不是您的患者");
        // A refused send leaves no record for that patient.
        assertTrue(stored(server, "geneticSends", where("patientId", "20007")).isEmpty());
    }

    @Test
    public void orderReportDownloadsAndOpensOnItsPages() throws Exception {
        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.common_recyclerview);
        row(list, "检测人：周建国");
        List<String> rows = rowTexts(list);
        // The order in progress is listed first and the completed one second.
        assertTrue(rows.get(0), rows.get(0).startsWith("检测人：李娜|检测中"));
        assertTrue(rows.get(1), rows.get(1).startsWith("检测人：周建国|订单完成"));

        // an order still in the laboratory has no report to see
        click(row(list, "检测人：李娜"));
        MolecularOrderDetailActivity inspecting = openNext(MolecularOrderDetailActivity.class);
        assertEquals(View.GONE, inspecting.findViewById(R.id.molecular_order_tv_see).getVisibility());

        click(row(list, "检测人：周建国"));
        MolecularOrderDetailActivity detail = openNext(MolecularOrderDetailActivity.class);
        RecyclerView deliveries = (RecyclerView) detail.findViewById(R.id.molecular_order_recyclerview);
        // Waiting for the three deliveries makes sure the detail has loaded before its report
        // button is used.
        waitUntil(() -> deliveries.getAdapter().getItemCount() == 3);
        click(detail.findViewById(R.id.molecular_order_tv_see));

        MolecularReportActivity report = openNext(MolecularReportActivity.class);
        TextView state = (TextView) report.findViewById(R.id.pdf_dl_tv_size);
        assertTrue(state.getText().toString(), state.getText().toString().startsWith("报告大小为1kb"));
        click(report.findViewById(R.id.pdf_dl_tv_start));
        waitUntil(() -> "下载完成".equals(state.getText().toString()));
        // The same button, pressed once the download is done, opens the PDF viewer instead.
        click(report.findViewById(R.id.pdf_dl_tv_start));

        MoecularPDFActivity pdf = openNext(MoecularPDFActivity.class);
        Intent shown = pdf.getIntent();
        String file = ((MolecularOrderInfo) shown.getSerializableExtra(MoecularPDFActivity.EXTRA_INFO)).getFilePath();
        // ISO-8859-1 maps each byte to one character, so the binary file decodes without loss for
        // the %PDF- check.
        assertTrue(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertTrue(texts(pdf.findViewById(R.id.pdf_container)).contains("1/3"));
    }
}
