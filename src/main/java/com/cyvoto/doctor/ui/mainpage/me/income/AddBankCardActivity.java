/*
 * Lets the user enter or edit the bank card (holder name, card number, bank name) that withdrawals
 * are paid into. The BankInfo passed to start sets the mode. When it is present, its fields
 * prefill the form and the title switches to editing; otherwise only the holder name is prefilled
 * from the session user. Tapping the toolbar's right-hand save text checks the three fields,
 * strips spaces from the number and sends it through DoctorApi2.addBankAccount, closing the screen
 * on success. The card-number field is split into blocks of four by a TextWatcher that reformats
 * the text whenever it changes.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.BankInfo;

public class AddBankCardActivity extends BaseActivity {

	private static final String EXTRA_BANK_INFO = "bankinfo";
	@BindView(R.id.add_bank_ed_name)
	EditText mEdName;
	@BindView(R.id.add_bank_ed_account)
	EditText mEdAccount;
	@BindView(R.id.add_bank_ed_bankName)
	EditText mEdBankName;

	private BankInfo bankInfo;

	private DoctorApi2 service;

	/**
	 * A null bankInfo opens the screen in add mode. A non-null one travels as an extra, is read
	 * back with getSerializableExtra in initView and prefills the form.
	 */
	public static void start(Context ctx, BankInfo bankInfo) {
		Intent intent = new Intent(ctx, AddBankCardActivity.class);
		intent.putExtra(EXTRA_BANK_INFO, bankInfo);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_add_bankcard);
	}

	@Override
	public void initView() {
		bankInfo = (BankInfo) getIntent().getSerializableExtra(EXTRA_BANK_INFO);
		service = new DoctorApiImpl2();
		setToolbarTitle(getString(R.string.add_bank_card_title));
		getToolbar().setMainTitleRightText(getString(R.string.save));
		getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
		// Registers this activity as the toolbar listener; the save checks live in the
		// onRightIconClickListener override.
		getToolbar().setListener(this);
		showBankInfo();
		// The watcher is attached after showBankInfo has set the prefilled account, so that text
		// stays as stored until the next edit triggers a regroup.
		formatCardNumber(mEdAccount);
	}

	private void showBankInfo() {
		if (bankInfo != null) {
			mEdAccount.setText(bankInfo.getAccount());
			mEdBankName.setText(bankInfo.getBank());
			mEdName.setText(bankInfo.getName());
			setToolbarTitle(getString(R.string.edit_bank_card_title));
		} else {
			mEdName.setText(UserSession.getInstance().getUser().getName());
		}
	}

	@Override
	public void onRightIconClickListener(View v) {
		super.onRightIconClickListener(v);
		String name = mEdName.getText().toString().trim();
		String bankName = mEdBankName.getText().toString().trim();
		String account = mEdAccount.getText().toString().trim();
		// All three fields must be non-empty after trimming before anything is sent.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(account)) {
			showToast("请填写完整的信息");
		} else {
			// Spaces added by the formatter are removed before the length check. So "1234 5678
			// 9012 3456" counts as 16 digits and passes, while 15 digits are refused, and the
			// space-free number is the one saved.
			String cardNumber = account.replaceAll(" ", "");
			if (cardNumber.length() < 16) {
				showToast("银行卡必须大于16位");
			} else {
				saveBankCard(name, bankName, cardNumber);
			}
		}
	}

	/**
	 * Add mode and edit mode make the same addBankAccount call. On success the screen closes; on
	 * failure the server message is shown and the form stays open for another try.
	 */
	private void saveBankCard(String name, String bankName, String account) {
		showLoading();
		service.addBankAccount(name, bankName, account, new TypedCallback<Object>() {
			@Override
			public void onSuccess(Object data, String status, String message) {
				hideLoading();
				finish();
			}

			@Override
			public void onFailed(String code, String status, String message) {
				hideLoading();
				showToast(message);
			}
		});
	}

	/**
	 * Puts a space after every group of four characters in the EditText and keeps the cursor after
	 * the character just typed. The watcher's fields carry state across the before, on and after
	 * callbacks of a single edit.
	 */
	public static void formatCardNumber(EditText et) {
		TextWatcher textWatcher = new TextWatcher() {

			int lastLength = 0;
			int currentLength = 0;

			/**
			 * 是否需要调整光标位置
			 */
			boolean shouldFormat = false;

			/**
			 * 光标位置
			 */
			int cursorPosition = 0;


			/**
			 * 用空格作为分隔号，当长度到4或9或14或19的时候需要插入一个空格
			 * 分割
			 */
			private char[] chars;
			private StringBuffer buffer = new StringBuffer();
			int spaceCount = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Records the old text's length and how many spaces it held, and empties the
				// buffer so it can receive the new text.
				lastLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				this.spaceCount = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						spaceCount++;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentLength = s.length();
				buffer.append(s.toString());
				// Formatting is skipped when the length is unchanged, when the text is 3
				// characters or fewer, or when shouldFormat is already true. That last case is the
				// nested pass caused by setText in afterTextChanged, and clearing the flag there
				// stops the reformat from recursing.
				if (currentLength == lastLength
						|| currentLength <= 3 || shouldFormat) {
					shouldFormat = false;
				} else {
					shouldFormat = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (shouldFormat) {
					cursorPosition = et.getSelectionEnd();
					// Removes every space first; the index only advances when no character was
					// removed at that position.
					for (int a = 0; a < buffer.length(); ) {
						if (buffer.charAt(a) == ' ') {
							buffer.deleteCharAt(a);
						} else {
							a++;
						}
					}
					int index = 0;
					int index1 = 0;
					// Inserts spaces at positions 4, 9, 14 and 19 of the growing buffer, which
					// places one after each group of four. For example, "123456789" becomes "1234
					// 5678 9" and index ends at 2.
					while (index1 < buffer.length()) {

						if (index1 == 4 || index1 == 9 ||
								index1 == 14 || index1 == 19) {
							buffer.insert(index1, ' ');
							index++;
						}
						++index1;
					}
					// When the new text has more spaces than the old one, the cursor moves right
					// by the difference. Typing a fifth digit into "1234" gives "1234 5" and moves
					// the cursor from 5 to 6.
					if (index > spaceCount) {
						cursorPosition += index - spaceCount;
					}

					chars = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), chars, 0);
					String str = buffer.toString();
					// Clamps the cursor into the new text's range before setSelection.
					if (cursorPosition > str.length()) {
						cursorPosition = str.length();
					} else if (cursorPosition < 0) {
						cursorPosition = 0;
					}
					et.setText(str);
					Editable ea = et.getText();
					Selection.setSelection(ea, cursorPosition);
					shouldFormat = false;

				}
			}
		};
		et.addTextChangedListener(textWatcher);
	}

}
