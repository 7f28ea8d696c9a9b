/*
 * Shows a rejected authentication result whose wording depends on an auth type passed in the
 * intent. Type 2 has a fixed message and skips the network. Every other type first renders with no
 * reason, then asks the server for certification details and re-renders with the returned remark.
 * The same auth type picks where the commit button leads, and the screen finishes after that
 * navigation.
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
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.subject.mysubject.MySubjectActivity;

public class AuthorFailActivity extends BaseActivity {

    @BindView(R.id.author_fail_tv_stata)
    TextView mTvStata;
    @BindView(R.id.author_fail_tv_des)
    TextView mTvDes;
    @BindView(R.id.author_fail_tv_commit)
    TextView mTvCommit;
    @BindView(R.id.author_fail_img_avatar)
    ImageView mImgAvatar;

    /**
     * 2 and 3 have their own layouts; any other value, including the default 0, takes the general
     * doctor-authentication path.
     */
    private int authType;
    private String authState;
    private String bizId;

    private final static String EXTRA_AUTH_TYPE  = "auth_type";
    private final static String EXTRA_AUTH_STATE = "authState";
    /**
     * Extra keys written by start and read back in initView; both sides must use the same strings.
     */
    private final static String EXTRA_BIZ_ID     = "BIZID";

    public static void start(Context context,int authType,String authState,String bizId) {
        Intent starter = new Intent(context,AuthorFailActivity.class);
        starter.putExtra(EXTRA_AUTH_TYPE,authType);
        starter.putExtra(EXTRA_AUTH_STATE,authState);
        starter.putExtra(EXTRA_BIZ_ID,bizId);
        context.startActivity(starter);
    }

    private DoctorApi2 presenter;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.author_fail);
    }

    @Override
    public void initView() {
        // A missing extra gives 0, which falls to the general branch in updateStatusView and
        // onClick.
        authType = getIntent().getIntExtra(EXTRA_AUTH_TYPE,0);
        bizId = getIntent().getStringExtra(EXTRA_BIZ_ID);
        authState = getIntent().getStringExtra(EXTRA_AUTH_STATE);

        presenter = new DoctorApiImpl2();

        // Only type 2 has nothing to fetch; types 3 and 0 both request the detail so their reason
        // can be shown.
        if(2 != authType) {
            loadAuthInfo();
        }

        // The first render has no reason yet; the callback calls updateStatusView again with the
        // server's remark.
        updateStatusView(null);
    }

    private void updateStatusView(String reason) {
        if(2 == authType) {
            setToolbarTitle("课题服务");
            mImgAvatar.setImageResource(R.mipmap.icon_wei_tongguo);
            mTvStata.setText("非常抱歉的通知你");
            mTvCommit.setText("我的课题");
            mTvDes.setText("你未通过审核！");
            mTvCommit.setVisibility(View.VISIBLE);
        }else if(3 == authType){
            setToolbarTitle("医生认证");
            mTvStata.setText("审核不通过");
            mTvDes.setText(reason);
            mTvCommit.setVisibility(View.VISIBLE);
            mImgAvatar.setImageResource(R.mipmap.icon_wei_tongguo);
        }else {
            setToolbarTitle("医生认证");
            // userInfo is only set once the detail request has returned
            if (UserInfo.AUTH_NO.equals(authState) || (userInfo != null && UserInfo.AUTH_UPDATE_NO == userInfo.getIsUpdateAudit())) {
                mTvCommit.setVisibility(View.VISIBLE);
                mTvDes.setText(reason);
                mTvStata.setText("审核不通过");
                mImgAvatar.setImageResource(R.mipmap.icon_wei_tongguo);
            }
        }

    }

    private void loadAuthInfo(){
        showLoading();
        // authType and bizId select the record on the server; both come from the intent.
        presenter.getCertifyDetailById(authType, bizId, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo, String code, String message) {
                hideLoading();
                // The field is stored before updateStatusView runs because the general branch
                // reads userInfo.getIsUpdateAudit.
                AuthorFailActivity.this.userInfo = userInfo;
                updateStatusView(userInfo.getAuthRemark());
            }

            @Override
            public void onFailed(String mainCode, String subCode, String message) {
                hideLoading();
                // On failure the first render stays, and its reason text remains empty.
                showToast(message);
            }
        });
    }

    @OnClick(R.id.author_fail_tv_commit)
    public void onClick() {
        // Branches match those of updateStatusView, so each layout's button leads to the matching
        // place.
        if(2 == authType) {
            MySubjectActivity.start(mContext);
        }else if(3 == authType) {
            CommonWebViewActivity.start(mContext,"http://personal.medservice.example/api/user/sign/homePage",null);
        }else {
            MyInformationActivity.startWithFlags(mContext,true,true);
        }
        finish();
    }
}
