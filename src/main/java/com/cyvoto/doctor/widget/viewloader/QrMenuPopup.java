/*
 * Shows a two-item dropdown menu under an anchor view, one entry for scanning and one for a code;
 * tapping either entry runs the caller's listener, if one was given, then closes the popup.
 */
package com.cyvoto.doctor.widget.viewloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvoto.doctor.R;

public class QrMenuPopup {

    public static PopupWindow showQrMenu(final Context context,
        final View anchor, final View.OnClickListener scanListener,
        final View.OnClickListener codeListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_qr_menu, null);
        // The true flag makes the popup focusable, so it takes key events such as back while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        // Outside-touch dismissal relies on the popup having a background, hence the empty
        // drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击其它地方消失
        popupWindow.setOutsideTouchable(true);

        View scanView = contentView.findViewById(R.id.pop_qr_scan);
        View codeView = contentView.findViewById(R.id.pop_qr_code);
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (scanListener != null) {
                    scanListener.onClick(v);
                }
                popupWindow.dismiss();
            }
        });

        codeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (codeListener != null) {
                    codeListener.onClick(v);
                }
                popupWindow.dismiss();
            }
        });

        // Placed directly below the anchor's bottom-left corner; the returned window lets the
        // caller dismiss it early.
        popupWindow.showAsDropDown(anchor, 0, 0);
        return popupWindow;
    }

}
