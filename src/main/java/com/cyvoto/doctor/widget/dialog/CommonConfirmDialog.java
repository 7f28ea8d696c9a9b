/*
 * A confirm dialog with positive and negative buttons. Setters store the texts and listeners
 * before the dialog is shown. onCreate inflates dialog_confirm, binds the views, hides an empty
 * title or message, and applies the button texts. Both buttons feed one onClick, which branches on
 * the view id. Positive dismisses and then calls its listener with 0; negative only calls its
 * listener with 1, leaving dismissal to that listener.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ViewUtils;

/**
 * 提交提示(确定/取消)对话框
 */

public class CommonConfirmDialog extends AlertDialog {
    @BindView(R.id.title)
    TextView mTvtitle;
    @BindView(R.id.message)
    TextView mTvMessage;

    @BindView(R.id.btn_positive)
    TextView mBtnPositive;
    @BindView(R.id.btn_negative)
    TextView mBtnNegative;

    /**
     * Kept until onCreate, since the views do not exist when the setters run.
     */
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    // 确定和取消按钮点击趴听器
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public CommonConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public CommonConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Must follow setContentView so the lookups find the views inside dialog_confirm.
        ButterKnife.bind(this);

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

        // A button whose text was never set receives null here, which TextView shows as empty
        // text.
        mBtnNegative.setText(negativeText);
        mBtnPositive.setText(positiveText);

        mTvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    /**
     * 对齐方式，上下左右等
     *
     * @param gravity
     */
    public void setMessageGravity(int gravity) {
        // Works only after onCreate has bound mTvMessage.
        mTvMessage.setGravity(gravity);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * 设置信息
     *
     * @param message
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * 设置确定按钮文字和点击事件
     *
     * @param text
     * @param clickListener
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener clickListener) {
        this.positiveText = text;
        this.positiveListener = clickListener;
    }

    /**
     * 设置取消按钮文字和点击事件
     *
     * @param text
     * @param clickListener
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener clickListener) {
        this.negativeText = text;
        this.negativeListener = clickListener;
    }

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onClick(View view) {
        // Both buttons are bound to this one method, so the clicked view's id selects the branch.
        switch (view.getId()) {
            case R.id.btn_positive:
                // The dialog is dismissed first, whether or not a positive listener is set.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(this, 0);
                }
                break;
            case R.id.btn_negative:
                // Without a negative listener, the button does nothing and the dialog stays open.
                if (negativeListener != null) {
                    negativeListener.onClick(this, 1);
                }
                break;
            default:
                break;
        }
    }
}
