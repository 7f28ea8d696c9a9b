package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.common.CommonTestSupport.nextStarted;
import static com.cyvoto.doctor.common.CommonTestSupport.textView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

/** Jobs 72 and 73: the label bottom sheet, the developer's server switch and the friend search shell. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        CommonTestSupport.logIn(server);
    }

    @After
    public void tearDown() {
        AppConstants.TESTURL = null;
        server.stop();
    }

    private static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && textView(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomSheetPicksTheVisitType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDiagnoRecordActivity.class)
                .putExtra(AddDiagnoRecordActivity.EXTRA_PARAM_INFOS, "patient-1");
        AddDiagnoRecordActivity record = Robolectric.buildActivity(AddDiagnoRecordActivity.class, intent).setup().get();
        TextView value = (TextView) record.findViewById(R.id.tv_jzlx_value);
        assertEquals("住院", value.getText().toString());

        record.findViewById(R.id.layout_jzlx).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = null;
        for (Fragment fragment : record.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonBottomDialog) {
                sheet = ((CommonBottomDialog<?>) fragment).getDialog();
            }
        }
        assertTrue(sheet.isShowing());
        RecyclerView rows = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        assertEquals(2, rows.getChildCount());
        assertNotNull(textView(rows.getChildAt(1), "门诊"));
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("门诊", value.getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void serverSwitchPointsTheAppAtTheTypedAddressAndRestarts() {
        SelfNetWorkLibActivity screen = Robolectric.buildActivity(SelfNetWorkLibActivity.class).setup().get();
        // nothing typed: a hint
        screen.findViewById(R.id.btn).performClick();
        assertNotNull(shownDialogWith("别不输入东西啊！"));

        String address = "127.0.0.1:" + server.port();
        ((EditText) screen.findViewById(R.id.et_ip)).setText(address);
        screen.findViewById(R.id.btn).performClick();
        // the dialog's window is attached before its ButterKnife-bound button takes a click
        ShadowLooper.idleMainLooper();
        Dialog confirm = shownDialogWith("http://" + address + "/api/");
        assertNotNull(confirm);
        confirm.findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("http://" + address + "/api/", AppConstants.TESTURL);
        assertEquals("http://" + address + "/api/", new BaseApi().getBaseUrl());
        List<String> saved = Hawk.get(SelfNetWorkLibActivity.IP_KEY);
        assertTrue(saved.contains(address));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void friendSearchShellOpensWithItsSearchBox() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DoctorFriendSreachActivity.start(host);
        DoctorFriendSreachActivity search = Robolectric.buildActivity(DoctorFriendSreachActivity.class,
                nextStarted()).setup().get();
        assertNotNull(search.findViewById(R.id.dt_search));
        // without data the shell's adapter lays out its ten blank rows
        RecyclerView list = (RecyclerView) search.findViewById(R.id.content_recycler);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
