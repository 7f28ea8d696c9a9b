/*
 * Screen for requesting a cash withdrawal. initView sets the minimum amount: 100 by default,
 * replaced by the app config's cash quota when that quota is positive. It also shows the session
 * user's balance and a prompt naming that minimum. Every onResume reloads the bound bank cards and
 * shows the first one, or an add-card link when there are none. Submitting checks that a card is
 * loaded and that the amount is a whole number no lower than the minimum, then posts the request.
 * On success the user's new balance is cached and a dialog closes the screen.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.model.pojo.BankInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.util.DialogHelper;

public class ApplyCashActivity extends BaseActivity {
	@BindView(R.id.apply_cash_tv_totalcash)
	TextView mTvTotalcash;
	@BindView(R.id.apply_cash_tv_commit)
	TextView mTvCommit;
	@BindView(R.id.apply_cash_tv_prompt)
	TextView mTvPrompt;

	@BindView(R.id.apply_cash_tv_account)
	TextView mTvAccount;
	@BindView(R.id.apply_cash_tv_name)
	TextView mTvName;
	@BindView(R.id.apply_cash_ed_cash)
	EditText mEdCash;
	@BindView(R.id.ly_bank_card)
	RelativeLayout mLyBankCard;
	@BindView(R.id.bank_card_tv_add)
	TextView mTvAdd;


	private UserInfo userInfo;
	private BankInfo bankInfo;

	/**
	 * Minimum amount per request. It stays 100 unless initView finds a positive quota in the app
	 * config.
	 */
	private int minCash = 100;
	private DoctorApi2 service;

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, ApplyCashActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_apply_cash);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cards are reloaded here rather than once in initView, so a card added in
		// AddBankCardActivity appears on return.
		loadBankCard();
	}

	@Override
	public void initView() {
		service = new DoctorApiImpl2();

		AppConfigInfo configInfo = AppConfigStore.getInstance().getConfig();
		if (configInfo != null) {
			if (configInfo.getCASH_QUOTA() > 0) {
				this.minCash = configInfo.getCASH_QUOTA();
			}
		}
		setToolbarTitle(getString(R.string.apply_cash_title));
		userInfo = UserSession.getInstance().getUser();
		if (userInfo != null) {
			mTvTotalcash.setText(getString(R.string.apply_cash, userInfo.getBalance()));
		}
		mTvPrompt.setText("最低提款金额：" + minCash + "元/次 \n " + "申请提款后会在3-5个工作日内到账");
	}

	private void showBankCard(BankInfo info) {
		if (info != null) {
			mLyBankCard.setVisibility(View.VISIBLE);
			mTvAdd.setVisibility(View.GONE);
			// Only accounts longer than five characters get a label with their last four; a
			// shorter account leaves that text unchanged.
			if (info.getAccount() != null && info.getAccount().length() > 5) {
				mTvAccount.setText("尾号" + info.getAccount().substring(info.getAccount().length() - 4));
			}
			mTvName.setText(info.getBank());
		} else {
			mLyBankCard.setVisibility(View.GONE);
			mTvAdd.setVisibility(View.VISIBLE);
		}
	}

	private void loadBankCard() {
		showLoading();
		service.getBankAccounts(new TypedCallback<ListResponse<BankInfo>>() {
			@Override
			public void onSuccess(ListResponse<BankInfo> data, String status, String message) {
				handleBankCards(data, status, message);
			}

			@Override
			public void onFailed(String code, String status, String message) {
				hideLoading();
			}

			void handleBankCards(ListResponse<BankInfo> data, String status, String message) {
				hideLoading();
				// Only the first card in the list is used. It becomes bankInfo, which both
				// applyCash and the card tap depend on. An empty or null list hides the card row
				// and shows the add link.
				if (data.getList() != null && data.getList().size() > 0) {
					BankInfo info = data.getList().get(0);
					bankInfo = info;
					showBankCard(info);
				} else {
					showBankCard(null);
				}
			}

		});
	}

	private void applyCash(String money) {
		if (bankInfo != null) {
			service.applyCashWithdrawal(bankInfo.getId(), money, new TypedCallback<UserInfo>() {
				@Override
				public void onSuccess(UserInfo data, String status, String message) {
					handleApplySuccess(data, status, message);
				}

				@Override
				public void onFailed(String code, String status, String message) {
					showToast(message);
				}

				// The dialog cannot be cancelled with back or an outside touch, so the screen
				// closes only through its button. The balance in the response overwrites the
				// cached user's balance and is saved back to UserSession.
				void handleApplySuccess(UserInfo data, String status, String message) {
					Dialog dialog = DialogHelper.showAlertWithButton(mContext, "申请已提交", "3-5个工作日内到账", "我知道了",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					UserInfo user = UserSession.getInstance().getUser();
					user.setBalance(data.getBalance());
					UserSession.getInstance().saveUser(user);
				}
			});
		}
	}

	@OnClick({R.id.bank_card_tv_add, R.id.apply_cash_tv_commit, R.id.ly_bank_card})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bank_card_tv_add:
				AddBankCardActivity.start(this, null);
				break;
			case R.id.apply_cash_tv_commit:
				if (bankInfo == null) {
					showToast("请先绑定银行卡");
				} else {
					String money = mEdCash.getText().toString().trim();
					// An empty amount does nothing. Long.parseLong only accepts whole numbers, so
					// "150.5" gets the parse-error toast. With a minimum of 100, "99" is refused
					// and exactly "100" is sent. The original string, not the parsed value, goes
					// to applyCash.
					if (money.length() > 0) {
						long cash;
						try {
							cash = Long.parseLong(money);
						} catch (NumberFormatException e) {
							showToast("请输入正确的金额");
							break;
						}
						if (cash < minCash) {
							showToast("提现金额必须大于" + minCash);
						} else {
							applyCash(money);
						}
					}
				}
				break;
			case R.id.ly_bank_card:
				// Type 1 opens the card details read-only, without the delete action.
				DelBankCardActivity.start(this, bankInfo, 1);
				break;
		}
	}
}
