// Stand-in for the Tencent XG push SDK (cloud push service, not served): the push receiver base. onReceive routes a broadcast carrying one of the result objects under EXTRA_RESULT (and EXTRA_ERROR_CODE for a registration) to its callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String EXTRA_RESULT = "com.tencent.android.tpush.RESULT";
    public static final String EXTRA_ERROR_CODE = "com.tencent.android.tpush.ERROR_CODE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Unregister and tag results are never routed, so their three callbacks are never called
        // here; the push SDK reports each of them.
        Serializable result = intent.getSerializableExtra(EXTRA_RESULT);
        if (result instanceof XGPushClickedResult) {
            onNotifactionClickedResult(context, (XGPushClickedResult) result);
        } else if (result instanceof XGPushShowedResult) {
            onNotifactionShowedResult(context, (XGPushShowedResult) result);
        } else if (result instanceof XGPushTextMessage) {
            onTextMessage(context, (XGPushTextMessage) result);
        } else if (result instanceof XGPushRegisterResult) {
            // A missing error code reads as 0, which is the push SDK's success code.
            onRegisterResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), (XGPushRegisterResult) result);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
