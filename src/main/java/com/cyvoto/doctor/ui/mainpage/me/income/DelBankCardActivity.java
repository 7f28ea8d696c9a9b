/*
 * Shows one bank card's holder name, number and bank, taken from the BankInfo passed to start. The
 * type extra decides whether the toolbar offers deletion. Type 1 shows details only. Any other
 * value adds a delete action that asks for confirmation, calls deleteBankAccount with the card's
 * id and closes the screen on success.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.BankInfo;
import com.cyvoto.doctor.util.DialogHelper;

public class DelBankCardActivity extends BaseActivity {

	private static final String EXTRA_BANK_INFO = "BANK_INFO";
	private static String EXTRA_TYPE = "TYPE";
	private int type;

	@BindView(R.id.del_bank_tv_name)
	TextView mTvName;
	@BindView(R.id.del_bank_tv_account)
	TextView mTvAccount;
	@BindView(R.id.del_bank_tv_bankName)
	TextView mTvBankName;
	private BankInfo bankInfo;
	private DoctorApi2 service;

	/**
	 * ApplyCashActivity passes type 1 to get the read-only view.
	 */
	public static void start(Context ctx, BankInfo bankInfo, int type) {
		Intent intent = new Intent(ctx, DelBankCardActivity.class);
		intent.putExtra(EXTRA_BANK_INFO, bankInfo);
		intent.putExtra(EXTRA_TYPE, type);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_del_bankcard);
	}

	@Override
	public void initView() {
		service = new DoctorApiImpl2();
		bankInfo = (BankInfo) getIntent().getSerializableExtra(EXTRA_BANK_INFO);
		// A missing type reads as 0, which turns deletion on.
		type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		setToolbarTitle("详情");
		if (type != 1) {
			getToolbar().setMainTitleRightText("删除");
			getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
			getToolbar().setListener(this);
		}
		if (bankInfo != null) {
			mTvAccount.setText(bankInfo.getAccount());
			mTvBankName.setText(bankInfo.getBank());
			mTvName.setText(bankInfo.getName());
		}
	}

	/**
	 * Does nothing when there is no card. Otherwise the delete request only runs after the user
	 * confirms a two-button dialog.
	 */
	@Override
	public void onRightIconClickListener(View v) {
		super.onRightIconClickListener(v);
		if (bankInfo != null) {
			DialogHelper.showTwoButtonDialog(mContext, "提示", "是否删除银行卡", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteBankCard(bankInfo.getId());
				}
			}, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * On failure the server message is shown and the screen stays open.
	 */
	private void deleteBankCard(String bankCardId) {
		showLoading();
		service.deleteBankAccount(bankCardId, new TypedCallback<Object>() {
			@Override
			public void onSuccess(Object data, String status, String message) {
				hideLoading();
				showToast("删除成功");
				finish();
			}

			@Override
			public void onFailed(String code, String status, String message) {
				showToast(message);
				hideLoading();
			}
		});
	}
}
