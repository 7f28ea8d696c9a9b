/*
 * One entry in a multi-part note editor. It holds a text field, an image, left and right text
 * fields and a voice row, and setType makes the part for text, voice or image visible. setValue
 * fills the views from an EditItemInfo and keeps that object. getValue returns the kept object, or
 * a new one of this view's type, with its text refreshed from the main field. setVoicePlaying
 * switches the voice icon between an animation and a still image.
 */
package com.cyvoto.doctor.widget.note;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.mdt.EditItemInfo;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * package_name: com.cyvoto.doctor.widget.note
 * description: 多项编辑中的单项内容显示
 */

public class EditItemView extends LinearLayout {

    static int counter;

    @BindView(R.id.re_edit_et)
    public EditText mEditEt;
    @BindView(R.id.re_edit_sd_image)
    public SimpleDraweeView mSdImage;

    @BindView(R.id.re_edit_et_left)
    public EditText mEtLeft;
    @BindView(R.id.re_edit_et_right)
    public EditText mEtRight;

    @BindView(R.id.re_edit_ly)
    LinearLayout mLy;

    @BindView(R.id.re_edit_tv_voice)
    public TextView mTvVoice;
    @BindView(R.id.re_edit_iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.re_edit_ly_voice)
    FrameLayout mLyVoice;

    int type;
    EditItemInfo value;
    Context context;
    boolean editable;

    public EditItemView(Context context, int type, boolean editable) {
        super(context);
        // Assigned before init, which reads it; the other two constructors leave it false, so init
        // never disables their edit fields.
        this.editable = editable;
        init(context);
        setType(type);
    }

    public EditItemView(Context context) {
        super(context);
        init(context);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches layout_record_item's children directly to this
        // LinearLayout. This must happen before bind looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_record_item, this);
        ButterKnife.bind(this);
        if (editable){
            mEditEt.setEnabled(false);
            mEtLeft.setEnabled(false);
            mEtRight.setEnabled(false);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Each branch changes only the views it names, and the others keep their layout
        // visibility. A type matching no branch is still stored but changes no view.
        if (type == EditItemInfo.TYPE_TXT) {
            mEditEt.setVisibility(VISIBLE);
            mLy.setVisibility(GONE);
        } else if (type == EditItemInfo.TYPE_VOICE) {
            mLyVoice.setVisibility(VISIBLE);
        } else if (type == EditItemInfo.TYPE_IMG) {
            mLy.setVisibility(VISIBLE);
            mSdImage.setVisibility(VISIBLE);
        }
    }

    public boolean isTextType() {
        return type == EditItemInfo.TYPE_TXT;
    }

    public boolean isImageType() {
        return type == EditItemInfo.TYPE_IMG;
    }

    public EditItemInfo getValue() {
        // Created lazily with the current type when setValue never supplied an object. The same
        // instance is returned on later calls, so every caller shares it.
        if (value == null) {
            value = new EditItemInfo();
            value.setType(type);
        }
        // The text is copied from mEditEt on every call, whatever the type.
        value.setTxt(mEditEt.getText().toString());
        return value;
    }

    public void setValue(EditItemInfo info) {
        if (null != info) {
            this.value = info;
            // Branches on the info's own type, not on this view's type.
            if (value.getType() == EditItemInfo.TYPE_TXT) {
                mEditEt.setText(info.getTxt());
            }
            else if (value.getType() == EditItemInfo.TYPE_IMG) {
                String path;
                // A non-empty URL takes precedence over the local path.
                if (!TextUtils.isEmpty(value.getUrl())){
                    path = value.getUrl();
                }else{
                    path = value.getPath();
                }
                // A zero height would divide by zero, so the image falls back to square. For
                // example, width 800 and height 600 give a ratio of 1.333, while height 0 gives 1.
                if (info.getHeight() == 0){
                    mSdImage.setAspectRatio(1);
                }else{
                    mSdImage.setAspectRatio(1.0f*info.getWidth()/info.getHeight());
                }
                // When the chosen path is null, the image is left unchanged.
                if (null!=path)
                if (path.contains("http")) {
                    mSdImage.setImageURI(path);
                }else{
                    mSdImage.setImageURI("file://" + path);
                }
            }else{
                // Treats the duration as seconds and shows it as mm:ss; for example, 125 gives 2
                // minutes and 5 seconds, "02:05".
                mTvVoice.setText(String.format("%02d:%02d",info.getDuration()/60,info.getDuration()%60));
            }
        }
    }

    public void setVoicePlaying(boolean playing){
        // The image is reset to voice_play on every call, so getDrawable returns that drawable for
        // the cast and start or stop. Stopping then replaces it with the still icon_wifi3.
        mIvVoice.setImageResource(R.drawable.voice_play);
        if (playing){
            ((AnimationDrawable)mIvVoice.getDrawable()).start();
        }else{
            ((AnimationDrawable)mIvVoice.getDrawable()).stop();
            mIvVoice.setImageResource(R.drawable.icon_wifi3);
        }
    }
}
