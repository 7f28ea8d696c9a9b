/*
 * Shows the signed-in doctor's card (name, title, hospital, department and avatar) with a QR code
 * for their invite URL. initView shows the session's cached user with its invite URL cleared,
 * while loadUserInfo fetches a fresh copy, saves it to the session and shows it again. The QR is
 * built only when the invite URL is non-null and differs from inviteUrl, so it appears only after
 * the server reply. A tap saves the QR as a JPEG under DCIM/camera and asks the media scanner to
 * index it. The toolbar icon opens a share sheet, and share results pass through UMShareAPI.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.SDCardUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.zxing.encode.QrCodeEncoder;

import java.io.File;

public class MyCardActivity extends BaseActivity {

    public static final String EXTRA_INFO = "BUNDLE_INFO";

    // 用户的接口
    private DoctorApi2 userApi = new DoctorApiImpl2();

    @BindView(R.id.mycard_img_avatar)
    SimpleDraweeView mImgAvatar;

    @BindView(R.id.mycard_img_qr)
    ImageView mImgQr;

    @BindView(R.id.mycard_tv_pro)
    TextView mTvPro;

    @BindView(R.id.mycard_tv_name)
    TextView mTvName;

    @BindView(R.id.mycard_tv_hospital)
    TextView mTvHospital;

    @BindView(R.id.my_card_ly_author)
    LinearLayout mLyAuthor;

    @BindView(R.id.mycard_tv_crop)
    TextView mTvCrop;

    private Bitmap qrBitmap;

    private UserInfo userInfo;

    private String inviteUrl;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_card);
    }

    /**
     * 更新用户信息
     */
    private void loadUserInfo(String uuid) {
        // A null uuid sends no request, so the cached data stays on screen.
        if (uuid == null) {
            return;
        }
        userApi.getUserInfo(uuid, new TypedCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data, String tag, String msg) {
                // A null reply or a failure leaves the cached user and the screen unchanged.
                if (data != null) {
                    userInfo = data;
                    UserSession.getInstance().saveUser(data);
                    showUserInfo(data);
                }
            }

            @Override
            public void onFailed(String tag, String msg, String failDetail) {

            }
        });
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.my_card));
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_share2);
        userInfo = UserSession.getInstance().getUser();
        // Clearing the cached invite URL means the QR code is drawn only from the server's reply.
        userInfo.setInviteUrl(null);
        loadUserInfo(userInfo.getUid());

        showUserInfo(userInfo);
        // The certification prompt shows for every status except AUTH_ED; getDrCertifyStatus must
        // not be null here.
        if (!userInfo.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {
            mLyAuthor.setVisibility(View.VISIBLE);
        } else {
            mLyAuthor.setVisibility(View.GONE);
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mTvName.setText(userInfo.getName());
            mTvPro.setText(userInfo.getTitleName());
            String hospital = userInfo.getOrgName();
            // Names over six characters are cut, e.g. an eight-character name shows its first six
            // followed by "...".
            if (hospital != null && hospital.length() > 6) {
                hospital = hospital.substring(0, 6) + "...";
            }
            mTvHospital.setText(hospital + "  |  " + userInfo.getDepartment());
            ImageLoader.setImage(userInfo.getAvatar(), mImgAvatar);
            ViewUtils.setRoundBoundWithdp(mTvCrop, 1, "#848484");
            // inviteUrl is updated only after encoding succeeds, so a failed encode is retried on
            // the next call.
            if (userInfo.getInviteUrl() != null && !userInfo.getInviteUrl().equals(inviteUrl)) {//只有首次以及二维码链接发生改变才会调用
                try {
                    // The QR side is 200 dp in pixels, e.g. 600 px at density 3.
                    int width = SizeUtils.dp2px(200);
                    qrBitmap = QrCodeEncoder.createQrCode(userInfo.getInviteUrl(), width);
                    mImgQr.setImageBitmap(qrBitmap);
                    inviteUrl = userInfo.getInviteUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.my_card_ly_author, R.id.mycard_tv_crop})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_card_ly_author:
                startActivity(new Intent(mContext, MyInformationActivity.class));
                // Finishing here means Back from the information screen does not return to the
                // card.
                finish();
                break;
            case R.id.mycard_tv_crop:
                // Saving does nothing until a QR code has been built.
                if (qrBitmap != null && userInfo != null) {
                    // The file is named after the user id, so each save writes to the same path.
                    String path = SDCardUtils.getSDCardPath() + "DCIM/camera/" + userInfo.getUid() + ".jpg";
                    File file = new File(path);
                    if (ImageUtils.save(qrBitmap, path, Bitmap.CompressFormat.JPEG)) {
                        showToast("保存二维码成功地址：" + path);
                        //刷新图库
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// 发送广播
                        intent.setData(Uri.fromFile(file));
                        sendBroadcast(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        ShareBottomDialogFragment.newInstance(0, null).show(getSupportFragmentManager(), "sample");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it can finish share or login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
