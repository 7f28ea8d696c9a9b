/*
 * Shows the help screen, whose three entries open the question page, the feedback screen, or a
 * call confirmation for the number shown in mTvCall. Clicks reach onClick(View) through the bound
 * listeners, and the method picks the action by view id. The call path reads the number from the
 * text view, asks for confirmation, checks the CALL_PHONE permission, and then dials.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.util.DialogHelper;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.help_tv_question)
    TextView mTvQuestion;
    @BindView(R.id.help_tv_feedback)
    TextView mFeedback;
    @BindView(R.id.help_tv_call)
    TextView mTvCall;

    /**
     * Starts the activity with no extras, so callers pass only a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_help);
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.help_title));
    }

    /**
     * These ids must match the views the unbinder attaches listeners to. help_ly_call is a
     * different view from mTvCall, so a tap on that view reads the number from mTvCall.
     */
    @OnClick({R.id.help_ly_call, R.id.help_tv_feedback, R.id.help_tv_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_ly_call:
                // Read at click time and made final so the dialog's listener can use it; an empty
                // text gives a "tel:" URI with no number.
                final String phone = mTvCall.getText().toString();
                // The first button is given no listener; only the second button runs the dial code
                // below.
                DialogHelper.showTwoButtonDialog(mContext, "", phone, "取消", null, "呼叫",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // ACTION_CALL dials directly and needs CALL_PHONE. Without this
                                // check, startActivity would throw SecurityException. The
                                // permission is only reported here, never requested.
                                if (ContextCompat.checkSelfPermission(mContext,
                                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                                    showToast("请到设置界面允许拨打电话操作");
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + phone)));
                            }
                        });
                break;
            case R.id.help_tv_feedback:
                FeedBackActivity.start(this, 0);
                break;
            case R.id.help_tv_question:
                CommonWebViewActivity.start(mContext, "http://portal.example/static/question.html", null);
                break;
            default:
                break;
        }
    }

}
