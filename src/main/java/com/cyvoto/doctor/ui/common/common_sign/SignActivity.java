/*
 * Lets the user draw a signature, saves it as an image file and uploads it. Tapping submit writes
 * the drawing to a numbered file and starts the upload. When the upload succeeds, the listener set
 * in initView either sends the returned URL to the sign-application API, or posts the URL with the
 * local path on the EventBus and closes. The launch type read in onCreate chooses between those
 * two endings, and loading indicators surround each network step.
 */
package com.cyvoto.doctor.ui.common.common_sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.image_support.imghandle.upload.ImageUploader;
import com.cyvoto.doctor.common.image_support.imghandle.upload.UploadItem;
import com.cyvoto.doctor.common.image_support.imghandle.upload.Uploader;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.SignResult;
import com.cyvoto.doctor.widget.customview.LinePathView;
import com.blankj.utilcode.utils.ToastUtils;
import com.util.BitmapUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class SignActivity extends BaseActivity {
    /**
     * This launch type sends the uploaded URL to applySign. Any other value, including the default
     * 0 when the extra is missing, posts a SignResult and finishes.
     */
    public static final int TYPE_SUBMIT_URL = 1;
    private static final String EXTRA_TYPE = "TYPE";
    public static String EXTRA_URL = "BUNDLE_URL";
    public static String EXTRA_PATH = "BUNDLE_PATH";
    /**
     * Static, so it keeps counting across instances for the life of the process. It makes each
     * saved file name distinct, for example sign1.jpg.tmp and then sign2.jpg.tmp.
     */
    private static int signCount = 0;

    @BindView(R.id.sign_view) LinePathView mSignView;

    private UploadItem uploadItem;
    private String signFilePath;
    private Uploader uploader = new ImageUploader(new FileUploadApiImpl());
    private int actionType;
    private DoctorApi2 signApi;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_sign);
        getToolbar().setVisibility(View.GONE);
        getToolbar().setMainTitle(getString(R.string.sign));
        getToolbar().setMainTitleRightText(getString(R.string.commom_ok));
        getToolbar().setListener(this);
        actionType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        signApi = new DoctorApiImpl2();
    }

    @Override
    public void initView() {
        // The listener reads actionType and signFilePath only when an upload succeeds, so it uses
        // the values set by the latest submit.
        uploader.setUploadListener(new Uploader.UploadListener() {
            @Override
            public void onUploadSuccess(UploadItem item) {
                hideLoading();
                if (actionType == TYPE_SUBMIT_URL) {
                    submitSignUrl(item.getUrl());
                } else {
                    EventBus.getDefault().post(new SignResult(item.getUrl(), signFilePath));
                    finish();
                }
            }

            @Override
            public void onUploadProgress(UploadItem item) {

            }

            @Override
            public void onUploadFinish(UploadItem item) {

            }

            @Override
            public void onUploadFailed(UploadItem item) {
                hideLoading();
                ToastUtils.showShortToast("上传失败");
            }
        });
    }

    @OnClick({ R.id.tv_back, R.id.tv_clear, R.id.tv_submit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_clear:
                clearSign();
                break;

            case R.id.tv_submit:
                submitSign();
                break;
        }
    }

    private void clearSign() {
        mSignView.clear();
    }

    private void submitSign() {
        try {
            // An untouched pad is rejected before any file is written or the counter is increased.
            if (!mSignView.getTouched()) {
                ToastUtils.showShortToast("你尚未签名");
                return;
            }
            signCount++;
            signFilePath = BitmapUtils.getDir("sign" + signCount + ".jpg.tmp");
            // The third argument is 20 multiplied by BitmapUtils.density. An IOException from
            // saving is caught below and reported as an upload failure.
            mSignView.save(signFilePath, true, (int) (20 * BitmapUtils.density));
            uploadItem = new UploadItem(signFilePath);
            uploadItem.setUploadType("medicalrecord");
            // The local file is kept after upload because its path is sent along in the
            // SignResult.
            uploadItem.setDeleteOnUploaded(false);
            showLoading();
            uploader.uploadFile(uploadItem);
        } catch (IOException e) {
            // Any IOException from the steps above ends here with the same toast as a failed
            // upload.
            hideLoading();
            ToastUtils.showShortToast("上传失败");
            e.printStackTrace();
        }
    }

    /**
     * 提交签名
     */
    private void submitSignUrl(String url) {
        // Second network step, run after the image upload. On success it opens the main page and
        // shows a pending-review message. On failure it shows the server's errmsg and the user
        // stays on this screen.
        showLoading();
        signApi.applySign(url, new TypedCallback() {
            @Override
            public void onSuccess(Object o, String ret, String errno) {
                hideLoading();
                MainPageActivity.start2(mContext);
                showToast("提交成功,等待审核");
            }

            @Override
            public void onFailed(String ret, String errno, String errmsg) {
                hideLoading();
                showToast(errmsg);
            }
        });
    }
}
