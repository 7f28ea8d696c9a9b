/*
 * A confirmation screen shown after an authentication submission. It sets its title on init, and
 * its single button opens a web page and closes this screen.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

public class AuthorCommitSuccessActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthorCommitSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.author_commit_success);
    }

    @Override
    public void initView() {
        setToolbarTitle("提交成功");
    }

    @OnClick(R.id.return_account_l)
    public void onViewClicked() {
        // Calling finish after launching the web page takes this confirmation screen off the back
        // stack, so pressing back does not return to it.
        CommonWebViewActivity.start(mContext, "http://personal.medservice.example/api/user/sign/homePage",null);
        finish();
    }
}
