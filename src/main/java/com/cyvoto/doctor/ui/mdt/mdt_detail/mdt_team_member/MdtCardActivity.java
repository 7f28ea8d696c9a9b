/*
 * Shows an MDT card: the name in the toolbar and as text, an avatar loaded from a URI, and a QR
 * code encoded from the invite URL. start packs an MdtDetailInfo into the intent as a serializable
 * extra under EXTRA_INFO, and initView reads it back under the same key.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.zxing.encode.QrCodeEncoder;

public class MdtCardActivity extends BaseActivity {

    public static final String EXTRA_INFO = "MDT_INFO";
    @BindView(R.id.mycard_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.mycard_tv_name)
    TextView mTvName;
    @BindView(R.id.mycard_img_qr)
    ImageView mImgQr;
    private MdtDetailInfo info;
    private String title;
    private Bitmap qrBitmap;

    public static void start(Context context, MdtDetailInfo info) {
        Intent in = new Intent(context, MdtCardActivity.class);
        in.putExtra(EXTRA_INFO, info);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_mdt_card);
    }

    @Override
    public void initView() {
        info = (MdtDetailInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        // With no info or an empty invite URL the method returns early, leaving the title, name,
        // avatar and QR view unset.
        if (info == null || TextUtils.isEmpty(info.getInviteUrl())) {
            return;
        }
        setToolbarTitle(info.getName());
        mTvName.setText(info.getName());
        mImgAvatar.setImageURI(info.getAvatar());
        // The QR side is 200dp converted to pixels, so the bitmap keeps the same physical size
        // across screen densities.
        int QR_WIDTH = SizeUtils.dp2px(200.0F);
        try {
            qrBitmap = QrCodeEncoder.createQrCode(info.getInviteUrl(), QR_WIDTH);
            mImgQr.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
