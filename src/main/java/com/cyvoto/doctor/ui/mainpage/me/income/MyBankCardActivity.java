/*
 * Shows the doctor's bank card. Each onResume fetches the account list and keeps the first entry,
 * then either shows it with all but the last four characters masked and grouped in fours, or shows
 * the add-card prompt instead. Tapping the add link opens the add screen with no card, and tapping
 * the card row opens the delete screen with the card last loaded. The load uses the API client
 * that initView creates.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.BankInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity {

    private DoctorApi2 incomeService;

    @BindView(R.id.bank_ly_addcard)
    LinearLayout mLyAddCard;

    /**
     * First account from the last successful load; it stays null until one arrives and is then
     * passed to the delete screen.
     */
    private BankInfo bankInfo;

    @BindView(R.id.apply_cash_tv_account)
    TextView mTvAccount;

    @BindView(R.id.apply_cash_tv_name)
    TextView mTvName;

    @BindView(R.id.bank_card_tv_add)
    TextView mTvAddBankCard;

    @BindView(R.id.bank_card_ly)
    RelativeLayout mLybankCard;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyBankCardActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_bank_card);
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so the card shown reflects any change made on the add or delete
        // screen.
        loadBankCard();
    }

    @Override public void initView() {
        incomeService = new DoctorApiImpl2();
        setToolbarTitle(getString(R.string.my_bank_title));
    }

    @OnClick({R.id.bank_card_tv_add, R.id.bank_card_ly})
    public void onClick(View view) {
        switch (view.getId()) {
            //跳转至添加银行卡页面
            case R.id.bank_card_tv_add:
                AddBankCardActivity.start(this, null);
                break;
            //跳转至删除银行账号页面
            case R.id.bank_card_ly:
                DelBankCardActivity.start(this, bankInfo, 0);
                break;
            default:
        }
    }

    public void showMessage(String msg) {
    }

    /**
     * 加载银行卡
     */
    private void loadBankCard() {
        showLoading();
        incomeService.getBankAccounts(new TypedCallback<ListResponse<BankInfo>>() {
            @Override
            public void onSuccess(ListResponse<BankInfo> body, String code, String message) {
                hideLoading();
                // Only the first account is used, and an empty or null list switches to the
                // add-card prompt. On failure the views stay as they were.
                if (body.getList() != null && body.getList().size() > 0) {
                    bankInfo = body.getList().get(0);
                    showBankCard(bankInfo);
                } else {
                    showBankCard(null);
                }
            }

            @Override public void onFailed(String code, String failMsg, String operation) {
                hideLoading();
            }
        });
    }

    /**
     * 显示银行卡
     *
     * @param bankInfo 银行卡, null时，代表没有银行卡
     */
    private void showBankCard(BankInfo bankInfo) {
        if (bankInfo != null) {
            mLybankCard.setVisibility(View.VISIBLE);
            mLyAddCard.setVisibility(View.GONE);
            // Accounts that are empty or six characters or shorter skip masking, and mTvAccount
            // keeps its previous text.
            if (!TextUtils.isEmpty(bankInfo.getAccount()) && bankInfo.getAccount().length() > 6) {
                StringBuilder account = new StringBuilder();

                if (bankInfo.getAccount().length() > 5) {
                    String text1 = "";
                    char text2;
                    for (int i = 0; i < bankInfo.getAccount().length(); i++) {
                        text2 = bankInfo.getAccount().charAt(i);
                        // Every character before the last four becomes an asterisk:
                        // "6222021234567890" (16 chars) gives twelve asterisks followed by "7890".
                        if (i < bankInfo.getAccount().length() - 4) {//隐藏
                            text1 = "*";
                        } else {
                            text1 = text2 + "";
                        }
                        account.append(text1);
                    }
                }
                //每隔四个字符添加一个空格
                for (int k = 0; k < account.length(); k++) {
                    // The string grows by one at each insert, so these offsets fall after each
                    // group of four. "************7890" becomes "**** **** **** 7890" by inserting
                    // at 4, 9 and 14, and no spaces are added past offset 19.
                    if (k == 4 || k == 9 || k == 14 || k == 19) {
                        account.insert(k, ' ');
                    }
                }
                mTvAccount.setText(account.toString());
            }
            mTvName.setText(bankInfo.getBank());
        } else {
            mLybankCard.setVisibility(View.GONE);
            mLyAddCard.setVisibility(View.VISIBLE);
        }
    }

}
