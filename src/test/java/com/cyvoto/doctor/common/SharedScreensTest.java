/*
 * Tests three shared screens against a fresh backend with a logged-in doctor. The label bottom
 * sheet on the diagnosis record screen replaces the visit type text. The server switch writes the
 * typed address into AppConstants.TESTURL and Hawk, then restarts the app at MainActivity. The
 * friend search screen opens with no data. tearDown clears the static TESTURL so an address
 * switched in one test does not carry into the next.
 */
package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.textView;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static com.cyvoto.doctor.common.CommonTestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.MainActivity;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.followup.BaseApi;
import com.cyvoto.doctor.ui.common.common_bottom_dialog_label.CommonBottomDialog;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.ui.common.search.DoctorFriendSreachActivity;
import com.cyvoto.doctor.ui.common.switch_ev.SelfNetWorkLibActivity;
import com.cyvoto.doctor.ui.patient.add_hospital_consult.AddDiagnoRecordActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/** The label bottom sheet, the developer's server switch and the friend search shell. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, DOCTOR);
    }

    @After
    public void tearDown() {
        // TESTURL is static and becomes the API base URL (asserted through BaseApi below), so it
        // is cleared before the server stops; otherwise later tests would call a port nobody
        // listens on.
        AppConstants.TESTURL = null;
        server.stop();
    }

    @Test
    public void bottomSheetPicksTheVisitType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDiagnoRecordActivity.class)
                .putExtra(AddDiagnoRecordActivity.EXTRA_PARAM_INFOS, "patient-1");
        AddDiagnoRecordActivity record = open(AddDiagnoRecordActivity.class, intent);
        TextView value = (TextView) record.findViewById(R.id.tv_jzlx_value);
        // Before the sheet is used, the visit type shows its default.
        assertEquals("住院", value.getText().toString());

        click(record.findViewById(R.id.layout_jzlx));
        Dialog sheet = null;
        // The sheet is found among the activity's fragments as a CommonBottomDialog, and its
        // Dialog holds the rows. If none is found, sheet stays null and the next line fails with a
        // NullPointerException instead of an assertion.
        for (Fragment fragment : record.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonBottomDialog) {
                sheet = ((CommonBottomDialog<?>) fragment).getDialog();
            }
        }
        assertTrue(sheet.isShowing());
        RecyclerView rows = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        // Rows exist as children only after layout, so the list is measured and laid out by hand:
        // exactly 720 wide, at most 1000 high, and as tall as it measured.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        // The sheet offers two visit types, and the second one is clicked.
        assertEquals(2, rows.getChildCount());
        assertNotNull(textView(rows.getChildAt(1), "门诊"));
        click(rows.getChildAt(1));
        assertEquals("门诊", value.getText().toString());
        // Picking a row writes its label into the value view and closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void serverSwitchPointsTheAppAtTheTypedAddressAndRestarts() {
        SelfNetWorkLibActivity screen = Robolectric.buildActivity(SelfNetWorkLibActivity.class).setup().get();
        // nothing typed: a hint
        screen.findViewById(R.id.btn).performClick();
        // With an empty field, the button only shows a hint dialog with that text and goes no
        // further.
        assertNotNull(shownDialog("别不输入东西啊！"));

        // Loopback plus this test's port, so the switched base URL reaches the same backend.
        String address = "127.0.0.1:" + server.port();
        ((EditText) screen.findViewById(R.id.et_ip)).setText(address);
        // the dialog's window is attached before its ButterKnife-bound button takes a click
        click(screen.findViewById(R.id.btn));
        Dialog confirm = shownDialog("http://" + address + "/api/");
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.btn_positive));

        assertEquals("http://" + address + "/api/", AppConstants.TESTURL);
        // BaseApi picks up TESTURL, so API clients created from now on use the switched address.
        assertEquals("http://" + address + "/api/", new BaseApi().getBaseUrl());
        List<String> saved = Hawk.get(SelfNetWorkLibActivity.IP_KEY);
        // The typed address is added to the list of addresses kept in Hawk under IP_KEY.
        assertTrue(saved.contains(address));
        // Confirming restarts the app at MainActivity and finishes the switch screen.
        nextStarted(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void friendSearchShellOpensWithItsSearchBox() {
        // A bare Activity is used only as the context that start launches the search screen from.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DoctorFriendSreachActivity.start(host);
        DoctorFriendSreachActivity search = openNext(DoctorFriendSreachActivity.class);
        assertNotNull(search.findViewById(R.id.dt_search));
        // without data the shell's adapter lays out its ten blank rows
        RecyclerView list = (RecyclerView) search.findViewById(R.id.content_recycler);
        // With no data loaded, the adapter still reports ten items.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
