/*
 * Routes a tapped banner to a screen chosen by its biz code. It reads targets such as url, bizId,
 * uid, fuvGroupId or status from the banner's key-value map. handleClick is one if-else chain over
 * getBiz(): codes 3, 4 and 6 and any code it does not list open nothing, and every other branch
 * starts a screen with the passed Context. syncUserInfo is independent of handleClick: it fetches
 * the user by the session's getUid2() and stores a non-null result in UserSession, skipping the
 * request while CallActivity.inCall is set or when the banner is null.
 */
package com.cyvoto.doctor.ui.common.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.UserApiImpl;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_notity_invite.FuvNotityInviteActivity;
import com.cyvoto.doctor.ui.im.call.CallActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.BillDetailActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorFailActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorSuccessActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.DoctorAuthorActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.blankj.utilcode.utils.LogUtils;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Map;

/**
 * Banner帮助类
 */

public class BannerJumpHelper {
    /**
     * Intents built here add FLAG_ACTIVITY_NEW_TASK so that the context does not have to be an
     * Activity, and the other branches use the NewTask helpers or the screens' own start methods.
     */
    public void handleClick(Context context, BannerInfo bannerInfo) {
        LogUtils.e("tag---bannerInfo", bannerInfo + "");
        // Raw Map, so values are cast to String where they are read; a missing url or bizId key is
        // passed on to the started screen as null.
        Map kv = bannerInfo.getKv();
        if (bannerInfo.getBiz() == 1) {
            CommonWebViewActivity.startWithBannerNewTask(context, (String) kv.get("url"), bannerInfo, null);
        } else if (bannerInfo.getBiz() == 2) {
            // 根据认证状态进入不同界面，没有类型时取用户自身的认证状态
            UserInfo user = UserSession.getInstance().getUser();
            String type = (String) kv.get("type");

            // With no logged-in user nothing opens, even when the map carries a type.
            if (user != null) {
                if (TextUtils.isEmpty(type)) {
                    type = user.getDrCertifyStatus();
                }
                // The status is compared with the UserInfo constants. Uncertified goes to the
                // certification form, in-progress and rejected share the failure screen with the
                // banner's bizId, and certified opens the success screen; any other value opens
                // nothing.
                if (type.equals(UserInfo.AUTH_UN)) {
                    //未上传头像先上传头像
                    if (user != null && user.getAvatar() != null && user.getAvatar().contains("/mdt-pub/user.png")) {
                        // An avatar URL containing that path counts as not uploaded, so the user
                        // only sees the toast and the form does not open.
                        ToastUtil.showToast("未上传头像");
                    } else {
                        Intent intentAuthor = new Intent(context, DoctorAuthorActivity.class);
                        intentAuthor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentAuthor);
                    }

                }
                else if (type.equals(UserInfo.AUTH_ING) || type.equals(UserInfo.AUTH_NO)) {
                    AuthorFailActivity.start(context, 0, type, (String) kv.get("bizId"));
                } else if (type.equals(UserInfo.AUTH_ED)) {
                    AuthorSuccessActivity.start(context, 0);
                }
            }
        } else if (bannerInfo.getBiz() == 3 || bannerInfo.getBiz() == 4) {
            // 不做跳转
        } else if (bannerInfo.getBiz() == 5) {
            Intent incomeIntent = new Intent(context, BillDetailActivity.class);
            incomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(incomeIntent);
        } else if (bannerInfo.getBiz() == 6) {
            // 不做跳转
        } else if (bannerInfo.getBiz() == 7) {
            // Codes 7 and 12 both open the detail screen for bizId and differ only in the last
            // argument: 0 here, 1 for code 12.
            MdtDetailActivity.startNewTask(context, (String) kv.get("bizId"), 0);
        } else if (bannerInfo.getBiz() == 8) {
            // Codes 8, 9 and 11 make the identical chat call, and code 10 differs only in its
            // second and last arguments; a missing uid opens nothing.
            if (bannerInfo.getKv().get("uid") != null) {
                ChatActivity.toActivityNewTask(context, 1, bannerInfo.getKv().get("uid").toString(), 1000, 11);
            }

        } else if (bannerInfo.getBiz() == 9) {
            if (bannerInfo.getKv().get("uid") != null){
                ChatActivity.toActivityNewTask(context, 1, bannerInfo.getKv().get("uid").toString(), 1000, 11);
            }

        } else if (bannerInfo.getBiz() == 10) {
            if (bannerInfo.getKv().get("uid") != null) {
                ChatActivity.toActivityNewTask(context, 2, bannerInfo.getKv().get("uid").toString(), 1000, 10);
            }

        } else if (bannerInfo.getBiz() == 11) {
            if (bannerInfo.getKv().get("uid") != null) {
                ChatActivity.toActivityNewTask(context, 1, bannerInfo.getKv().get("uid").toString(), 1000, 11);
            }
        } else if (bannerInfo.getBiz() == 12) {
            MdtDetailActivity.startNewTask(context, (String) kv.get("bizId"), 1);
        } else if (bannerInfo.getBiz() == 13) {  //随访分管邀请
            String fuvGroupId = (String) kv.get("fuvGroupId");
            String inviterId = (String) kv.get("inviterId");

            // Without a group id no screen opens; inviterId may still be null and is passed as is.
            if (!TextUtils.isEmpty(fuvGroupId)) {
                FuvNotityInviteActivity.start(context, fuvGroupId, inviterId);
            }

        } else if (bannerInfo.getBiz() == 14) {
            //医生认证状态更新
            if (((String) kv.get("status")).equals("PASS")) {
                // Only the exact string PASS counts as approved, so any other status, lowercase
                // pass included, goes to the failure screen. Code 15 repeats this check with 3
                // instead of 2 and also passes bizId to the failure screen.
                AuthorSuccessActivity.start(context, 2);
            } else {
                AuthorFailActivity.start(context, 2, null, null);
            }
        } else if (bannerInfo.getBiz() == 15) {
            if (((String) kv.get("status")).equals("PASS")) {
                AuthorSuccessActivity.start(context, 3);
            } else {
                AuthorFailActivity.start(context, 3, null, (String) kv.get("bizId"));
            }
        }
    }

    /**
     * Fire-and-forget: the result arrives through the callback, failures are ignored, and the
     * caller is not told when the session changes. bannerInfo is only checked for null and is
     * never read.
     */
    public void syncUserInfo(Context context, BannerInfo bannerInfo) {
        if (bannerInfo != null) {
            if (!CallActivity.inCall) {
                //同步用户信息
                UserApiImpl userApi = new UserApiImpl();
                // The id comes from getUid2() rather than getUser(), so the request does not need
                // a cached user object.
                userApi.getUserInfo(UserSession.getInstance().getUid2(), new TypedCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo, String msg, String extra) {
                        onUserLoaded(userInfo, msg, extra);
                    }

                    @Override
                    public void onFailed(String errorType, String msg, String extra) {

                    }

                    // A null result leaves the stored user unchanged.
                    public void onUserLoaded(UserInfo result, String msg, String extra) {
                        if (result != null) {
                            UserSession.getInstance().saveUser(result);
                        }

                    }
                });
            }
        }
    }
}
