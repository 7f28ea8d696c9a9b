/*
 * Covers the NCCN guide screens against a backend server started for each test with doctor ME
 * logged in. The path runs from the intro to the index, then to downloading a guide and its
 * catalogue through PdfDownloader. From there it covers reading the guide in NccnDetailActivity
 * with jumps from the catalogue and from search hits, and the update offer after the stored
 * version changes. A separate test covers the standalone search screen. Reading positions are
 * taken from the reader's progress text in the form current/total.
 */
package com.cyvoto.doctor.consult;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.row;
import static com.cyvoto.doctor.TestScreens.search;
import static com.cyvoto.doctor.consult.ConsultTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.cache.PdfDownloader;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.model.pojo.NccnInfo;
import com.cyvoto.doctor.ui.nccn.NccnIndexActivity;
import com.cyvoto.doctor.ui.nccn.NccnIntroActivity;
import com.cyvoto.doctor.ui.nccn.nccn_detail.NccnDetailActivity;
import com.cyvoto.doctor.ui.nccn.nccn_search.NccnSearchActivity;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.dialog.CommonConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** NCCN guides downloaded once and read offline, the catalogue and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class NccnTest {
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
    public void guideDownloadsOnceOpensAndJumpsToChapters() {
        // the intro comes first, once
        NccnIntroActivity intro = open(NccnIntroActivity.class, new Intent());
        click(intro.findViewById(R.id.nccn_intro_tv_know));
        NccnIndexActivity index = openNext(NccnIndexActivity.class);
        RecyclerView list = (RecyclerView) index.findViewById(R.id.common_recyclerview);
        row(list, "乳腺癌");

        // a tap downloads the catalogue and the PDF; the next tap opens it
        PdfDownloader downloader = PdfDownloader.getInstance3("pdfdir");
        click(row(list, "非小细胞肺癌"));
        waitUntil(() -> downloader.getTaskStatus("1") == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH);
        // After the download, the catalogue of guide 1 holds four entries.
        assertEquals(4, PdfDownloader.loadNccnInfo("1").size());
        // The guide is downloaded now, so the second tap opens the reader instead of downloading
        // again.
        click(row(list, "非小细胞肺癌"));
        NccnDetailActivity reader = openNext(NccnDetailActivity.class);
        TextView page = (TextView) reader.findViewById(R.id.tv_progress_remind);
        // The reader opens on page 1 of 6, at the first chapter.
        assertEquals("1/6", page.getText().toString());
        assertEquals("指南更新要点", ((TextView) reader.findViewById(R.id.tv_character_name)).getText().toString());

        // a catalogue entry jumps to its page and offers the way back
        Fragment menu = reader.getSupportFragmentManager().findFragmentById(R.id.layout_left_menu_container);
        // The menu fragment is laid out so that its list rows exist before one is looked up.
        layout(menu.getView());
        click(row((RecyclerView) menu.getView().findViewById(R.id.recyclerview), "晚期患者的系统治疗"));
        waitUntil(() -> "6/6".equals(page.getText().toString()));
        // After a jump, the page left is offered as the way back, here page 1.
        assertEquals("返回原进度第1页", ((TextView) reader.findViewById(R.id.tv_last_read_progress)).getText().toString());

        // a search hit jumps too
        click(menu.getView().findViewById(R.id.pad_drawer_ly_search));
        search((BNSearchView) menu.getView().findViewById(R.id.search_view), "egfr");
        TextView count = (TextView) menu.getView().findViewById(R.id.search_tv_count);
        // "egfr" gives three hits, and the one tapped lands on page 3.
        waitUntil(() -> "为你找到3个结果".equals(count.getText().toString()));
        layout(menu.getView());
        click(row((RecyclerView) menu.getView().findViewById(R.id.recycler_view), "病理诊断与分期"));
        waitUntil(() -> "3/6".equals(page.getText().toString()));

        // once the guide is updated on the server, the downloaded copy is offered for renewal
        synchronized (server.store()) {
            // A stored version different from the downloaded copy's makes the index mark the guide
            // as new and ask before opening it.
            server.store().find("nccnGuides", "id", "1").addProperty("version", "2018.V1");
        }
        NccnIndexActivity again = open(NccnIndexActivity.class, new Intent());
        RecyclerView guides = (RecyclerView) again.findViewById(R.id.common_recyclerview);
        waitUntil(() -> row(guides, "非小细胞肺癌").findViewById(R.id.nccn_item_img_new).getVisibility() == View.VISIBLE);
        click(row(guides, "非小细胞肺癌"));
        CommonConfirmDialog update = (CommonConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("有更新", ((TextView) update.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void searchScreenPostsTheHitsPage() {
        NccnInfo guide = new NccnInfo();
        guide.setId("2");
        NccnSearchActivity search = open(NccnSearchActivity.class, new Intent().putExtra("NCCNINFO", guide));
        search(search, "曲妥珠");
        RecyclerView hits = (RecyclerView) search.findViewById(R.id.recycler_view);
        View hit = row(hits, "HER2阳性患者的辅助治疗");
        assertEquals("为你找到1个结果", ((TextView) search.findViewById(R.id.search_tv_count)).getText().toString());
        click(hit);
        // Picking a hit closes the search screen.
        assertTrue(search.isFinishing());

        // the last keyword is offered again
        NccnSearchActivity next = open(NccnSearchActivity.class, new Intent().putExtra("NCCNINFO", guide));
        // The input is read through the view's mEdInput field, which still holds the last keyword.
        assertEquals("曲妥珠", ((BNSearchView) next.findViewById(R.id.search_view)).mEdInput.getText().toString());
    }
}
