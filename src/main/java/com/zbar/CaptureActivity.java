/*
 * Runs a camera QR-code scanner. The preview hands each decoded string to resultCallback, which
 * stops scanning and routes the string. Strings that start with the configured QR domain are
 * parsed into query parameters and dispatched on "_type" to invite or login screens. Everything
 * else goes to the server through scanUser, whose reply opens a doctor profile, a follow-up group
 * or a web page. The scan-line animator is built on first window focus, and its null state tells
 * onResume and the dialog buttons that scanning has not started yet.
 */
package com.zbar;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.util.AppUpdateUtils;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.model.pojo.ScanCodeInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_notity_invite.FuvNotityInviteActivity;
import com.cyvoto.doctor.ui.login.AuthorLoginActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyInformationActivity;
import com.cyvoto.doctor.ui.mdt.mdt_invite.MdtInviteActivity;
import com.zbar.camera.CameraPreview;
import com.zbar.camera.ScanCallback;

import java.util.Map;

public final class CaptureActivity extends BaseActivity{
    
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;

    private CameraPreview mPreviewView;
    private RelativeLayout mScanCropView;
    private ImageView mScanLine;
    /**
     * Null until the first onWindowFocusChanged; several methods treat non-null as meaning the
     * layout is measured and scanning may be restarted.
     */
    private ValueAnimator mScanAnimator;
    private DoctorApi2 mUserApi;
    /**
     * Last non-empty decoded string; the failure path of scanUser reads this field rather than its
     * own argument.
     */
    private String mResultString;

    /**
     * Starts the scanner with no extras; it reads everything it needs from the camera and from the
     * stored config and session.
     */
    public static void toActivity(Context context){
        context.startActivity(new Intent(context,CaptureActivity.class));
    }

    /*
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep screen on during scanning
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentViewWithRoot(R.layout.activity_qr_scan);
        setToolbarTitle("扫一扫");

        mUserApi = new DoctorApiImpl2();
        mPreviewView = (CameraPreview) findViewById(R.id.capture_preview);
        mScanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        mScanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // The callback is registered before the preview starts, so the first decode is always
        // delivered.
        mPreviewView.setScanCallback(resultCallback);
        // Without camera permission this closes the activity at once; otherwise the preview
        // starts, but the scan line stays still because the animator is still null.
        startScanUnKnowPermission();
    }

    @Override
    public void initView(){
        
    }

    /**
     * Called on pause and before each result is routed, so no second decode arrives while one is
     * being handled.
     */
    private void stopScan(){
        if (mScanAnimator != null) {
            mScanAnimator.cancel();
        }
        mPreviewView.stop();
    }

    /**
     * A false return from the preview means the camera could not be opened; the screen then shows
     * a toast and closes rather than staying on a dead preview.
     */
    private void startScanWithPermission(){
        if(mPreviewView.start()){
            if (mScanAnimator != null) {
                mScanAnimator.start();
            }
        }else {
            ToastUtil.showToast("打开相机失败或没有权限");
            finish();
        }
    }
    /**
     * Only checks camera permission and never asks for it, so a missing grant always ends in
     * finish.
     */
    private void startScanUnKnowPermission(){
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("打开相机失败或没有权限");
            finish();
        } else {
            startScanWithPermission();
        }
    }

    /**
     * When the system says a rationale is due, the request waits until the user presses OK in an
     * explanation dialog; cancel just closes the dialog.
     */
    private void requestPermission(final String permission, String explain, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(explain)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[] { permission }, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            requestPermissions(new String[] { permission }, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this request code restarts scanning, and only when the first result is granted;
        // every other code goes to the base class.
        if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanWithPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Skipped on the first resume, because onWindowFocusChanged starts scanning once the
        // animator exists; later resumes restart the preview that onPause stopped.
        if (mScanAnimator != null) {
            startScanUnKnowPermission();
        }
    }

    @Override
    public void onPause() {

        // Releases the camera and halts the animation whenever the activity leaves the foreground.
        stopScan();
        
        super.onPause();
    }
    

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            stopScan();
            if (!TextUtils.isEmpty(result)) {
                mResultString = result;
                AppConfigInfo mConfigInfo =AppConfigStore.getInstance().getConfig();
                if (mConfigInfo !=null && mConfigInfo.getQRCODE_DOMAIN() !=null){

                    if(mResultString.startsWith(mConfigInfo.getQRCODE_DOMAIN())){
                        try {
                            Map<String, String> map = AppUpdateUtils.parseQueryParams(mResultString.substring(mConfigInfo.getQRCODE_DOMAIN().length() + 1, mResultString.length()));
                            // Type 1 without a fuvProjectId is not treated as an invite; it falls
                            // through the later checks and ends at scanUser.
                            if (map.get("_type").equals("1") && map.get("fuvProjectId") != null) {
                                // Only users whose role id is at least 2100 continue; others get
                                // the certification dialog, and the activity stays open with
                                // scanning stopped until a button restarts it.
                                if (UserSession.getInstance().getUser().getRoleId() >= 2100) {
                                    FuvNotityInviteActivity.start(mContext, map.get("fuvProjectId"), map.get("inviterId"));
                                    finish();
                                } else {
                                    setDialogDoctorAuthor(mContext);
                                }

                            } else if (map.get("_type").equals("2")) {
                                // Type 2 passes the whole parameter map to the login screen, with
                                // no role check.
                                AuthorLoginActivity.start(mContext, map);
                                finish();
                            } else if (map.get("_type").equals("3")) {

                                if (UserSession.getInstance().getUser().getRoleId() >= 2100) {
                                    MdtInviteActivity.start(mContext, map.get("mdtId"), map.get("inviterId"));
                                    finish();
                                } else {
                                    setDialogDoctorAuthor(mContext);
                                }
                            } else {
                                //普通扫码请求
                                scanUser(mResultString);
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or looking up parameters, such as a
                            // missing "_type" key, closes the scanner without a message.
                            finish();
                        }
                    }else {//其他 当普通扫码处理

                        scanUser(mResultString);
                    }

                }else {//配置没请求到 当普通扫码处理
                    scanUser(mResultString);
                }
            } else {
                // An empty result restarts scanning straight away and shows a short failure toast.
                startScanWithPermission();
                Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Returns true only when a dialog was shown, which requires a user whose certification status
     * is not AUTH_ED. With no user or an already certified user, nothing is shown and scanning
     * stays stopped. Neither button can be bypassed, because the dialog ignores outside taps and
     * back. Both buttons restart scanning if the animator exists; "去认证" also opens the personal
     * information screen.
     */
    public boolean setDialogDoctorAuthor(final Context context) {
        boolean isShowDialog = false;
        final UserInfo user = UserSession.getInstance().getUser();
        if (user == null) {
            isShowDialog = false;
        } else if (!user.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {
            Dialog dialog = DialogHelper.showTwoButtonDialog(context, null,
                    ViewUtils.setTextSpan("你还未通过医生认证,暂不能使用该服务", R.color.common_font_dark_black),
                    ViewUtils.setTextSpan("暂不认证", R.color.common_font_red),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (mScanAnimator != null) {
                                startScanUnKnowPermission();
                            }
                        }
                    }, "去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mScanAnimator != null) {
                                startScanUnKnowPermission();
                            }
                            dialogInterface.dismiss();
                            // Rechecks the status on the same user object captured when the dialog
                            // was built.
                            if (!user.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {

                                MyInformationActivity.start(context);
                            }

                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            isShowDialog = true;

        }
        return isShowDialog;
    }

    /**
     * Shows loading while the server resolves the raw string; both callback paths hide it.
     */
    private void scanUser(final String str) {
        showLoading();
        mUserApi.scanQrCode(str, new TypedCallback<ScanCodeInfo>() {
            @Override
            public void onSuccess(ScanCodeInfo info, String code, String message) {
                hideLoading();
                // Types other than the two handled here cause no navigation, and the scanner stays
                // open with scanning stopped.
                if (info.getType() == ScanCodeInfo.CODE_DOCTOR) {
                    // Opens the profile named by "searchId" without finishing, so the scanner
                    // remains beneath it.
                    DoctorPersonalInfoActivity.start(mContext, info.getKv().get("searchId"));
                }  else if (info.getType() == ScanCodeInfo.CODE_FUV_GROUP) {
                    if (UserSession.getInstance().getUser().getRoleId() >= 2100) {
                        FuvNotityInviteActivity.start(mContext, info.getKv().get("fuvGroupId"),null);
                        finish();
                    } else {
                        setDialogDoctorAuthor(mContext);
                    }

                }
            }

            @Override
            public void onFailed(String code, String message, String extra) {
                hideLoading();

                // Strings that look like web links open in the common web view; otherwise a "no
                // result" toast is shown. Both branches end with finish.
                if (!TextUtils.isEmpty(mResultString) && mResultString.startsWith("https") || mResultString.startsWith("http")) {
                    CommonWebViewActivity.start(mContext, mResultString,null);
                } else {
                    showToast("没有找到结果");
                    startScanWithPermission();
                }
                finish();
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mScanAnimator == null) {
            // The line travels the crop view's measured height less 25 pixels, so it sweeps inside
            // the frame; for example, a 600-pixel frame gives a travel of 575.
            int cropViewWidth = mScanCropView.getMeasuredHeight() - 25;
            // Each sweep takes 3 seconds at constant speed and reverses direction forever.
            mScanAnimator = ObjectAnimator.ofFloat(mScanLine, "translationY", 0, cropViewWidth).setDuration(3000);
            mScanAnimator.setInterpolator(new LinearInterpolator());
            mScanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // The first real scan start happens here, once the animator exists.
            startScanUnKnowPermission();
        }
    }
}
