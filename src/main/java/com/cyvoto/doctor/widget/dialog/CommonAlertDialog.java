/*
 * A single-button alert dialog. Its title, message, button text and listener are stored by setters
 * before the dialog is shown, then applied to the dialog_alert layout in onCreate. An empty title
 * or message hides its view. A button press runs the stored listener, or dismisses the dialog when
 * there is none; the press arrives through AlertDialogUnbinder's click wiring.
 */
package com.cyvoto.doctor.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ViewUtils;

/**
 * 通用的提示框Dialog
 */

public class CommonAlertDialog extends AlertDialog {
    @BindView(R.id.title)
    TextView mTvtitle;
    @BindView(R.id.message)
    TextView mTvMessage;
    @BindView(R.id.btn)
    TextView mBtn;
    /**
     * These are held until onCreate, because the setters run before the views exist. Because
     * setTitle and setMessage are overridden, the values never reach the base AlertDialog.
     */
    private CharSequence title;
    private CharSequence message;
    // 按钮文字和点击事件
    private CharSequence buttonText;
    DialogInterface.OnClickListener buttonListener;

    public CommonAlertDialog(@NonNull Context context) {
        super(context);
    }

    public CommonAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // bind must follow setContentView, since it looks the views up inside dialog_alert.
        ButterKnife.bind(this);

        // TextUtils.isEmpty treats null and "" alike, so a title that was never set hides the
        // title view.
        if (!TextUtils.isEmpty(title)) {
            mTvtitle.setText(title);
        } else {
            ViewUtils.setViewVisible(mTvtitle, false);
        }

        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        } else {
            ViewUtils.setViewVisible(mTvMessage, false);
        }

        mTvMessage.setText(message);
        mBtn.setText(buttonText);
        // Lets a message taller than its TextView scroll inside it.
        mTvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * 对齐方式，上下左右等
     *
     * @param gravity
     */
    public void setMessageGravity(int gravity) {
        // mTvMessage is assigned only when onCreate binds the views, so this works only after the
        // dialog has been created.
        mTvMessage.setGravity(gravity);
    }

    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
    }

    @OnClick(R.id.btn)
    public void onClick() {
        // With a listener set, the dialog stays open unless the listener dismisses it; which is
        // passed as 0.
        if (buttonListener != null) {
            buttonListener.onClick(this, 0);
        } else {
            dismiss();
        }

    }
}
