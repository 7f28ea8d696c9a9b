/*
 * Handles two broadcasts by action: an incoming-call notice, which either rejects the call when
 * the phone is already in a call or opens the call screen, and an avatar tap, which opens a
 * patient or doctor profile by role. The static helper sends the call action with no extras, so
 * the receiver then reads no "info" value.
 */
package com.cyvoto.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.api.xmpp.model.CallInfo;
import com.cyvoto.doctor.api.xmpp.model.ChatCallInfo;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.im.call.ChatCallActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.blankj.utilcode.utils.LogUtils;

public class NotifyCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtils.e("tag---NotifyCallReceiver",context + " intent:" + intent);
        if(intent.getAction() == "com.cyvoto.doctor.receiver.NotifyCallReceiver") {
            //收到来电广播
            final CallInfo callInfo = (CallInfo) intent.getSerializableExtra("info");

            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getCallState() returns a TelephonyManager constant; 2 equals CALL_STATE_OFFHOOK,
            // meaning a call is active, so idle and ringing both fall through to the call screen.
            int callState = tManager.getCallState();

            if (callState == 2) {
                //当前正在通话中，拒绝语音通话
                if (callInfo instanceof ChatCallInfo) {
                    ChatCallInfo chatCallInfo = (ChatCallInfo) callInfo;
                    XMPPManager.getInstance().chatCallProvider.hangCall(chatCallInfo.callUserId, 1);
                }
            } else {
                //当前没有通话，跳转语音页面
                ChatCallActivity.launch(context,callInfo,ChatCallActivity.TYPE_INCOMING);
            }
        }else if(intent.getAction() == "com.cyvoto.doctor.receiver.chatavatar"){
            String userId = intent.getStringExtra("userId");
            // A missing role extra defaults to 2100, so only an explicit 1000 opens the patient
            // profile and every other value opens the doctor profile.
            int userRole = intent.getIntExtra("role",2100);
            if(1000 == userRole){
                // patient
                PatientPersonalInfoActivity.start(context,userId);
            }else{
                // doctor
                DoctorPersonalInfoActivity.start(context, userId);
            }
        }
    }

    public static void sendNotifyCallBroadcast(Context context){
        Intent intent = new Intent("com.cyvoto.doctor.receiver.NotifyCallReceiver");
        context.sendBroadcast(intent);
    }
}
