/*
 * Shows the doctor's balance and acts as a menu for the income screens. Each onResume rereads the
 * balance from the user session. The single onClick sends the back view to finish and the four
 * rows to the withdraw, bill detail, bank card and order screens. The base toolbar is hidden, and
 * the layout's own back view closes the screen.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.UserInfo;

/**
 * 我的收入
 */
public class MyIncomeActivity extends BaseActivity {

    @BindView(R.id.income_tv_back)
    TextView mTvBack;

    @BindView(R.id.income_tv_cash)
    TextView mTvCash;

    @BindView(R.id.income_ly_refund)
    LinearLayout mLyRefund;//申请提现

    @BindView(R.id.income_ly_detail)
    LinearLayout mLyDetail;//账单详情

    @BindView(R.id.income_ly_bankcard)
    LinearLayout mLyBankcard;//我的银行卡

    @BindView(R.id.income_ly_order)
    LinearLayout mLyOrder;//我的订单

    public static void start(Context context) {
        Intent starter = new Intent(context, MyIncomeActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_income);
        hideToolbar();
    }

    @Override public void initView() {

    }

    @Override protected void onResume() {
        super.onResume();
        //显示余额
        UserInfo userInfo = UserSession.getInstance().getUser();
        if (userInfo != null) {
            mTvCash.setText(String.valueOf(userInfo.getBalance()));
        }
    }

    @OnClick({ R.id.income_tv_back, R.id.income_ly_refund, R.id.income_ly_detail, R.id.income_ly_bankcard,
            R.id.income_ly_order })
    public void onClick(View view) {
        // The ids come from the @OnClick list, and any other id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.income_tv_back:
                // The back view only finishes this activity, while the other rows start new
                // screens on top of it.
                finish();
                break;
            case R.id.income_ly_refund:
                ApplyCashActivity.start(this);
                break;
            case R.id.income_ly_detail:
                BillDetailActivity.start(this);
                break;
            case R.id.income_ly_bankcard:
                MyBankCardActivity.start(this);
                break;
            case R.id.income_ly_order:
                MyOrderActivity.start(this);
                break;
            default:
        }
    }

}
