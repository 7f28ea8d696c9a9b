/*
 * Builds and shows the app's common alert and confirm dialogs, one call each, and returns the
 * shown dialog so callers can adjust it further. checkDoctorCertified reads the current user from
 * UserSession. When the doctor's certification status is not AUTH_ED, it shows a two-button prompt
 * that can open the profile screen.
 */
package com.cyvoto.doctor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.mainpage.me.person.MyInformationActivity;
import com.cyvoto.doctor.widget.dialog.CommonAlertDialog;
import com.cyvoto.doctor.widget.dialog.CommonConfirmDialog;

public class DialogHelper {
    public DialogHelper() {
    }

    /**
     * Shows a title-only alert with a single 确定 button and no click listener.
     */
    public static Dialog showTitleDialog(Context context, CharSequence msg) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(msg);
        dialog.setButton("确定", null);
        dialog.show();
        return dialog;
    }

    public static Dialog showMessageDialog(Context context, CharSequence title, CharSequence msg) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setButton(msg, null);
        dialog.show();
        return dialog;
    }

    /**
     * The dialog is already shown when returned, so later settings by the caller, such as
     * cancelability, apply to a visible dialog.
     */
    public static CommonConfirmDialog showTwoButtonDialog(Context context, CharSequence title, CharSequence msg, CharSequence posText, DialogInterface.OnClickListener posClickListener, CharSequence negText, DialogInterface.OnClickListener negClickListener) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(posText, posClickListener);
        dialog.setNegativeButton(negText, negClickListener);
        dialog.show();
        return dialog;
    }


    public static CommonAlertDialog showAlertWithButton(Context context, CharSequence title, CharSequence msg, CharSequence posText, DialogInterface.OnClickListener posClickListener) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setButton(posText, posClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 未通过医生认证时弹出认证提示
     *
     * @return true 已弹出提示
     */
    public static boolean checkDoctorCertified(final Context context) {
        // With no current user nothing is shown and false is returned. Only a status other than
        // AUTH_ED shows the prompt and returns true.
        final UserInfo userInfo = UserSession.getInstance().getUser();
        boolean result = false;
        if (userInfo == null) {
        } else if (!userInfo.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {
            result = true;
            // The positive button is 暂不认证, which only dismisses. The negative button is 去认证, which
            // may open MyInformationActivity.
            CommonConfirmDialog commonConfirmDialog = showTwoButtonDialog(context,
                    null,
                    ViewUtils.setTextSpan("你还未通过医生认证,暂不能使用该服务", R.color.common_font_dark_black),
                    ViewUtils.setTextSpan("暂不认证", R.color.common_font_red),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The status is read again from the same captured UserInfo at click
                            // time, so the profile screen opens only if it is still not AUTH_ED.
                            if (!userInfo.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {
                                MyInformationActivity.start(context);
                            }
                        }
                    }
            );
            // Neither an outside touch nor Back closes the prompt, so it ends only through one of
            // its two buttons.
            commonConfirmDialog.setCanceledOnTouchOutside(false);
            commonConfirmDialog.setCancelable(false);
        }
        return result;
    }

}
