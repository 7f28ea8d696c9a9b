/*
 * Lets the user switch message notifications on or off with one checkbox, reading and writing the
 * flag through the DemoModel returned by DemoHelper.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.DemoModel;

public class NotifySettingActivity extends BaseActivity {

	@BindView(R.id.notify_setting_checkbox)
	CheckBox	mCheckbox;

	public static void start(Context context) {
		Intent intent = new Intent(context, NotifySettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_notify_setting);
	}

	/**
	 * Stays null until initView assigns it, and the checkbox listener depends on it.
	 */
	DemoModel model;

	@Override
	public void initView() {
		setToolbarTitle(getString(R.string.setting_msg_notify));
		model = DemoHelper.getInstance().getModel();
		// The initial state is set before the listener is attached, so loading it does not write
		// the value back to the model.
		mCheckbox.setChecked(model.getSettingMsgNotification());
		mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				model.setSettingMsgNotification(isChecked);
			}
		});
	}
}
