/*
 * Receives Tencent XG push callbacks: registration, tag and text-message results are only logged,
 * while notification display and click carry the app logic. Both parse the push's custom content
 * JSON into a BannerInfo. A shown notification of certain biz types posts EventBus events. A
 * clicked one is routed to the banner jump logic, either straight into the running main page or
 * deferred through Hawk storage and an app launch.
 */
package com.cyvoto.doctor.receiver;

import android.content.Context;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.banner.BannerJumpHelper;
import com.cyvoto.doctor.ui.mainpage.JsonEvent;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        LogUtils.e(this.getClass().getName(), "onRegisterResult");
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        LogUtils.e(this.getClass().getName(), "onUnregisterResult");
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        LogUtils.e(this.getClass().getName(), "onSetTagResult");
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        LogUtils.e(this.getClass().getName(), "onDeleteTagResult");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        LogUtils.e(this.getClass().getName(), "onTextMessage");
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // Both arguments are used below, so a null from the SDK ends handling with nothing done.
        if (context == null || xgPushClickedResult == null) {
            return;
        }

        // Only action type 0 does any work; type 2 and any other type are ignored.
        if (xgPushClickedResult.getActionType() == 0L) {
            //通知在通知栏被点击
            handleBannerClick(context, xgPushClickedResult);

        } else if (xgPushClickedResult.getActionType() == 2L) {
            //通知被清除
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        LogUtils.e(this.getClass().getName(), "onNotifactionShowedResult");
        String content = xgPushShowedResult.getCustomContent();

        // Gson returns null for null or empty input, which the check below skips; malformed JSON
        // throws from fromJson instead.
        BannerInfo pushInfo = new Gson().fromJson(content, BannerInfo.class);
        // Only biz values 2, 3, 4, 5, 13, 14 and 15 post events: first an empty UserInfo, then a
        // JsonEvent carrying the raw, unparsed custom content string.
        if(pushInfo != null && (pushInfo.getBiz() == 2
                || pushInfo.getBiz() == 3
                || pushInfo.getBiz() == 4
                || pushInfo.getBiz() == 5
                || pushInfo.getBiz() == 13
                || pushInfo.getBiz() == 14
                || pushInfo.getBiz() == 15)){
            EventBus.getDefault().post(new UserInfo());
            EventBus.getDefault().post(new JsonEvent(xgPushShowedResult.getCustomContent()));
        }
    }

    private void handleBannerClick(Context context, XGPushClickedResult pushedResult) {
        String content = pushedResult.getCustomContent();
        BannerInfo pushInfo = new Gson().fromJson(content, BannerInfo.class);
        // If BdApplication tracks a live MainPageActivity, the banner jump runs at once with that
        // activity as its host; the activity is looked up a second time for the call.
        if(BdApplication.getInstance().getActivity(MainPageActivity.class.getName()) != null){
            new BannerJumpHelper().handleClick(BdApplication.getInstance().getActivity(MainPageActivity.class.getName()), pushInfo);
        }else {
            // Otherwise the parsed banner, which may be null, is saved under
            // LOCAL_UN_HANDLE_BANNER and the app is launched by its own package name.
            Hawk.put("LOCAL_UN_HANDLE_BANNER",pushInfo);
            AppUtils.launchApp(context,BdApplication.getInstance().getPackageName());
        }
    }
}
