/*
 * Drives the income screens under Robolectric against a backend server started fresh for each test
 * and logged in as WANG, then checks each step both on screen and in the server's store. Tests
 * build activities through controllers or the open helpers, click or tap by visible text, and wait
 * for asynchronous replies with waitUntil or waitToast before asserting. Pausing and resuming a
 * controller makes a screen reload from the server after another screen has changed the data.
 * Store reads take the store's lock, because the server answers on its own threads.
 */
package com.cyvoto.doctor.me;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.clickDialog;
import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.tap;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.me.MeTestSupport.WANG;
import static com.cyvoto.doctor.me.MeTestSupport.stored;
import static com.cyvoto.doctor.me.MeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.ApplyCashActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.DelBankCardActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.MyBankCardActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.MyIncomeActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.MyOrderActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/** Income, withdrawal, bank cards, bills and orders. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    /**
     * Replaced in every setUp, so no store contents carry over from one test to the next.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Logging in before any screen opens lets every activity built in the tests find WANG's
        // session.
        logIn(server, WANG);
    }

    @After
    public void tearDown() {
        // Stopping the server ends its threads, so the next test starts against fresh data.
        server.stop();
    }

    /**
     * Reads the bankAccounts table under the store's lock; the lock covers only the lookup, so the
     * caller reads the returned list after the lock is released.
     */
    private List<JsonObject> cards() {
        synchronized (server.store()) {
            return server.store().table("bankAccounts");
        }
    }

    private static String listTexts(BaseActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_recyclerview);
        // Laying the list out first makes the RecyclerView bind its rows; joining with | lets one
        // contains check search the text of every row.
        layout(list);
        return String.join("|", texts(list));
    }

    @Test
    public void bankCardAddedIsListedAndCanBeDeleted() {
        ActivityController<MyBankCardActivity> controller = Robolectric.buildActivity(MyBankCardActivity.class).setup();
        MyBankCardActivity bank = controller.get();
        // The card block hides once the card query comes back empty, and only then is the add-card
        // block checked.
        waitUntil(() -> bank.findViewById(R.id.bank_card_ly).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.bank_ly_addcard).getVisibility());
        click(bank.findViewById(R.id.bank_card_tv_add));
        BaseActivity add = (BaseActivity) openNext();
        // The add screen fills in the holder's name from the logged-in doctor.
        assertEquals("王明", ((EditText) add.findViewById(R.id.add_bank_ed_name)).getText().toString());
        ((EditText) add.findViewById(R.id.add_bank_ed_bankName)).setText("招商银行");
        ((EditText) add.findViewById(R.id.add_bank_ed_account)).setText("622588123456");
        // A 12-digit account is refused with the length toast, which is read right after the
        // click; the 16-digit number below is accepted and the screen finishes.
        click(toolbarRight(add));
        assertEquals("银行卡必须大于16位", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_bank_ed_account)).setText("6225881234567890");
        click(toolbarRight(add));
        waitUntil(add::isFinishing);
        // The saved card is the first row of the server's table and keeps the full account number.
        assertEquals("6225881234567890", Store.text(cards().get(0), "account"));

        // Pausing and resuming reloads the card list, which now switches to the card block.
        controller.pause().resume();
        waitUntil(() -> bank.findViewById(R.id.bank_ly_addcard).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.bank_card_ly).getVisibility());
        // Only the last four digits are shown, so 6225881234567890 becomes **** **** **** 7890.
        assertEquals("**** **** **** 7890", text(bank, R.id.apply_cash_tv_account));
        assertEquals("招商银行", text(bank, R.id.apply_cash_tv_name));

        // Tapping the card opens its detail screen, which shows the full number.
        tap(bank.getWindow().getDecorView(), "银行卡");
        BaseActivity detail = (BaseActivity) openNext();
        assertEquals("6225881234567890", text(detail, R.id.del_bank_tv_account));
        click(toolbarRight(detail));
        // Deleting asks for confirmation first, and the positive button sends the request.
        clickDialog(R.id.btn_positive);
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cards().isEmpty());
        // After another reload the list is empty again and the add-card block comes back.
        controller.pause().resume();
        waitUntil(() -> bank.findViewById(R.id.bank_ly_addcard).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawalLowersTheBalanceTheServerKeeps() {
        // Without a card the card block hides, and committing is refused before any amount is
        // checked.
        ApplyCashActivity noCard = open(ApplyCashActivity.class, new Intent());
        waitUntil(() -> noCard.findViewById(R.id.ly_bank_card).getVisibility() == View.GONE);
        click(noCard.findViewById(R.id.apply_cash_tv_commit));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());

        // The card goes straight into the server's table under its lock, with WANG's uid so that
        // this doctor's card query finds it.
        synchronized (server.store()) {
            JsonObject card = new JsonObject();
            card.addProperty("id", "777");
            card.addProperty("uid", WANG);
            card.addProperty("name", "王明");
            card.addProperty("bank", "招商银行");
            card.addProperty("account", "6225881234567890");
            server.store().table("bankAccounts").add(card);
        }
        ActivityController<MyIncomeActivity> controller = Robolectric.buildActivity(MyIncomeActivity.class).setup();
        MyIncomeActivity income = controller.get();
        // Right after setup the income screen shows the balance as a decimal, 1000.0 here.
        assertEquals("1000.0", text(income, R.id.income_tv_cash));
        tap(income.getWindow().getDecorView(), "申请提现");
        ApplyCashActivity apply = (ApplyCashActivity) openNext();
        // The apply screen names the card by its last four digits.
        waitUntil(() -> "尾号7890".equals(text(apply, R.id.apply_cash_tv_account)));
        tap(apply.getWindow().getDecorView(), "银行卡");
        // Tapping the card row opens the delete screen for that card.
        nextStarted(DelBankCardActivity.class);
        EditText cash = (EditText) apply.findViewById(R.id.apply_cash_ed_cash);
        // The amount checks run in order: 50 is below 100, and 100.5 is refused as not a valid
        // amount. 5000 passes the screen but is more than the 1000 balance, so that refusal comes
        // back from the server and has to be awaited. 400 goes through.
        cash.setText("50");
        click(apply.findViewById(R.id.apply_cash_tv_commit));
        assertEquals("提现金额必须大于100", ShadowToast.getTextOfLatestToast());
        cash.setText("100.5");
        click(apply.findViewById(R.id.apply_cash_tv_commit));
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        cash.setText("5000");
        click(apply.findViewById(R.id.apply_cash_tv_commit));
        waitToast("余额不足");
        cash.setText("400");
        click(apply.findViewById(R.id.apply_cash_tv_commit));
        // Taking 400 from 1000 leaves 600, both in the server's user row and in the session's copy
        // of the user.
        waitUntil(() -> "600".equals(stored(server, WANG, "balance")));
        waitUntil(() -> UserSession.getInstance().getUser().getBalance() == 600);
        // The success dialog's button closes the apply screen.
        clickDialog(R.id.btn);
        assertTrue(apply.isFinishing());

        // Reloading the income screen shows the new balance, 600.0.
        controller.pause().resume();
        assertEquals("600.0", text(income, R.id.income_tv_cash));
        tap(income.getWindow().getDecorView(), "收支明细");
        BaseActivity bills = (BaseActivity) openNext();
        // The bills list loads asynchronously; once the -400.00 withdrawal appears, its
        // in-progress state and the +600.00 entry are checked on the same list.
        waitUntil(() -> listTexts(bills).contains("-400.00"));
        assertTrue(listTexts(bills).contains(bills.getString(R.string.apply_cash_state_ing)));
        assertTrue(listTexts(bills).contains("+600.00"));
        // The income screen still takes taps after the bills screen has opened on top of it.
        tap(income.getWindow().getDecorView(), "我的银行卡");
        nextStarted(MyBankCardActivity.class);

        tap(income.getWindow().getDecorView(), "我的订单");
        MyOrderActivity orders = openNext(MyOrderActivity.class);
        // The orders list is awaited for one amount, then checked for the other.
        waitUntil(() -> listTexts(orders).contains("200.00"));
        assertTrue(listTexts(orders).contains("500.00"));
    }
}
