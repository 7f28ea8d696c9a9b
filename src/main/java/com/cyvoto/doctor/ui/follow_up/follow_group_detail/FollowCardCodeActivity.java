/*
 * Shows an invitation card for a follow-up group, with its name, its remark and a QR code of the
 * invite URL, all taken from the FlupStatisticsDetailInfo that start passes in. The toolbar's
 * right icon opens a share sheet for the same URL. onActivityResult forwards each result to the
 * Umeng share API so that share callbacks can complete.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.mainpage.me.person.ShareBottomDialogFragment;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.umeng.socialize.UMShareAPI;

/**
 * 名片
 */

public class FollowCardCodeActivity extends BaseActivity {
    private static final String EXTRA_FOLLOW_INFO = "follow_info";
    @BindView(R.id.follow_card_img_qr)
    SimpleDraweeView mImgQr;
    @BindView(R.id.follow_card_tv_name)
    TextView mTvName;
    @BindView(R.id.follow_card_tv_remark)
    TextView mTvRemark;
    private FlupStatisticsDetailInfo mInfo;
    private Bitmap mQrBitmap;

    /**
     * 名片页
     */
    public static void start(Context context, FlupStatisticsDetailInfo info) {
        Intent intent = new Intent(context, FollowCardCodeActivity.class);
        intent.putExtra(EXTRA_FOLLOW_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_follow_card);
    }

    @Override
    public void initView() {
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_share2);
        mInfo = (FlupStatisticsDetailInfo) getIntent().getSerializableExtra(EXTRA_FOLLOW_INFO);
        setToolbarTitle("邀请医生或患者");
        // Without info or without an invite URL, the name, remark and QR image are all left empty.
        if (mInfo != null && !TextUtils.isEmpty(mInfo.getInviteUrl())) {
            mTvName.setText(mInfo.getName());
            mTvRemark.setText(mInfo.getAppRemark());
            // Holds 200dp converted to pixels and is used as the QR bitmap's size; an encoding
            // failure only prints the stack trace and leaves the image blank.
            int screenWidth = SizeUtils.dp2px(200.0F);

            try {
                mQrBitmap = com.zxing.encode.QrCodeEncoder.createQrCode(mInfo.getInviteUrl(),
                        screenWidth);
                mImgQr.setImageBitmap(mQrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享
     */
    @Override
    public void onRightIconClickListener(View icon) {
        super.onRightIconClickListener(icon);
        // Returns early only when no info was passed in.
        if (mInfo == null) {
            return;
        }
        ShareBottomDialogFragment.newInstance(1, mInfo.getInviteUrl())
                .show(getSupportFragmentManager(), "sample");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to UMShareAPI as well, so the share SDK receives results from the
        // screens it opened.
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
