/*
 * Shows a successful authentication result whose title, message, image and button label all depend
 * on an auth type taken from the intent. The button reuses that type to open the subject list, a
 * contract web page or the personal info screen, then finishes.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.subject.mysubject.MySubjectActivity;

public class AuthorSuccessActivity extends BaseActivity {

    @BindView(R.id.auth_success_tv_recure_price)
    TextView mTvRecurePrice;
    @BindView(R.id.auth_img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.auth_success_state)
    TextView mTvState;

    /**
     * Key shared by start and initView for the auth type extra.
     */
    private static String authTypeKey = "auth_type";
    private int authType;

    public static void start(Context context,int authType) {
        Intent starter = new Intent(context,AuthorSuccessActivity.class);
        starter.putExtra(authTypeKey,authType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.auth_success);
    }

    @Override
    public void initView() {
        // A missing extra reads as 0 and so gets the last, general doctor-authentication branch.
        authType = getIntent().getIntExtra(authTypeKey,0);

        // Types 2 and 3 get their own texts and images; every other value gets the same general
        // ones.
        if(2 == authType) {
            setToolbarTitle("课题服务");
            mTvState.setText("恭喜您\n您可以进行课题服务了");
            mTvRecurePrice.setText("查看我的课题");
            mImgAvatar.setImageResource(R.mipmap.icon_ktfw_bg);
        }else if(3 == authType){
            setToolbarTitle("医生认证");
            mTvState.setText("恭喜您\n您已成为安禾签约名医");
            mTvRecurePrice.setText("查看我的签约协议");
            mImgAvatar.setImageResource(R.mipmap.icon_qyzj);
        }else {
            setToolbarTitle("医生认证");
            mTvState.setText("恭喜您\n您已通过安禾医生认证");
            mTvRecurePrice.setText("查看我的个人信息");
            mImgAvatar.setImageResource(R.mipmap.icon_ysrz);
        }
    }

    @OnClick(R.id.auth_success_tv_recure_price)
    public void onClick(View view) {
        // Only one id is wired to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.auth_success_tv_recure_price:
                if(2 == authType) {
                    MySubjectActivity.start(mContext);
                }else if(3 == authType){
                    // Type 3 opens a contract page in the web view with a null third argument.
                    CommonWebViewActivity.start(mContext,"http://personal.medservice.example/api/user/sign/getContract", null);
                }else {
                    MyInformationActivity.start(mContext);
                }
                // finish runs after any of the three launches, taking this screen off the back
                // stack.
                finish();
                break;
        }
    }
}
