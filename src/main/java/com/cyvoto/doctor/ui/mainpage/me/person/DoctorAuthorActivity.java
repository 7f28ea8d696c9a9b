/*
 * Runs the doctor certification form, which collects a contact phone and up to two uploaded images
 * and submits them in one call. start() places an optional AuthInfo in the intent. initView reads
 * it back, configures the image picker and pre-fills the form from it. The picker listener and
 * submitAuth share the uploading flag, so a submit is refused between selecting images and the
 * upload-success callback. Tapping the tip layout or the picker label swaps them out for the
 * commit button, and a successful submit ends in a dialog that notifies EventBus subscribers and
 * closes the screen.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListenerAdapter;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.model.pojo.AuthInfo;
import com.cyvoto.doctor.model.pojo.PhotoInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.util.DialogHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生认证
 */
public class DoctorAuthorActivity extends BaseActivity {

    /**
     * Extra key written by start and read back in initView; both sides must use the same key.
     */
    private static final String AUTH_INFO_KEY = "AUTH_INFO";

    private DoctorApi2 authApi;

    @BindView(R.id.doctor_author_ed_phone)
    EditText mEdPhone;
    @BindView(R.id.doctor_author_ly_tip)
    RelativeLayout mLyTip;
    @BindView(R.id.ipv)
    ImagePickerView mPickerView;
    @BindView(R.id.doctor_author_tv_pickker)
    TextView mTvPicker;
    @BindView(R.id.doctor_author_tv_commit)
    TextView mTvCommit;

    private AuthInfo authInfo;

    /**
     * Set true in onImageSelected and false in onImagesUploadSuccess; submitAuth refuses to submit
     * while it is true.
     */
    private boolean uploading;

    public static void start(Context context) {
        // Passes a null AuthInfo, so showExistingInfo skips pre-filling and the form opens empty.
        start(context, null);
    }

    public static void start(Context context, AuthInfo authInfo) {
        Intent intent = new Intent(context, DoctorAuthorActivity.class);
        // initView reads this extra back with getSerializableExtra and casts it to AuthInfo.
        intent.putExtra(AUTH_INFO_KEY, authInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_doctor_author);
    }

    @Override
    public void initView() {
        authInfo = (AuthInfo) getIntent().getSerializableExtra(AUTH_INFO_KEY);
        setToolbarTitle(getString(R.string.my_info_doctor_auth));
        authApi = new DoctorApiImpl2();

        // Caps the picker at two images for the certification upload.
        mPickerView.setMaxCount(2);
        mPickerView.setUploadFileApi(new FileUploadApiImpl());
        mPickerView.uploadType = "medicalrecord";
        mPickerView.setImagePickViewListener(new ImagePickListenerAdapter() {
            @Override
            public void onImagesUploadSuccess(List<ImageInfo2> list) {
                uploading = false;
            }

            @Override
            public void onImageDelete(List<ImageInfo2> list) {

            }

            @Override
            public void onImageSelected(List<ImageInfo2> list) {
                uploading = true;
            }

            // Each time image selection starts, the view returns to tip mode, hiding the commit
            // button until the tip or picker label is tapped.
            @Override
            public boolean onImageSelect() {
                mLyTip.setVisibility(View.VISIBLE);
                mTvPicker.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.GONE);
                return true;
            }
        });

        showExistingInfo();
    }

    private void showExistingInfo() {
        if (authInfo != null) {
            mEdPhone.setText(authInfo.getPhone());
            List<ImageInfo2> imageInfo2s = new ArrayList<>();
            // When authInfo is non-null, its fileList is read without a null check. Each saved
            // photo URL becomes both the url and the srcPath of a picker entry.
            for (int i = 0; i < authInfo.fileList.size(); i++) {
                PhotoInfo photoInfo = authInfo.fileList.get(i);
                ImageInfo2 imageInfo2 = new ImageInfo2();
                imageInfo2.setUrl(photoInfo.url);
                imageInfo2.setSrcPath(photoInfo.url);
                imageInfo2.setState(2);
                imageInfo2s.add(imageInfo2);
            }
            mPickerView.setListImage(imageInfo2s);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPickerView.onActivityResult(requestCode, resultCode, data);
    }

    private void submitAuth() {
        UserInfo user = UserSession.getInstance().getUser();
        // An avatar URL containing the default user.png path is treated as no avatar uploaded, and
        // submission stops here. A null user or null avatar passes this check.
        if (user != null && user.getAvatar() != null && user.getAvatar().contains("/mdt-pub/user.png")) {
            showToast("未上传头像");
            return;
        }

        if (uploading) {
            showToast("请稍等，正在上传图片");
            return;
        }

        String phone = mEdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }

        // Checks run in order (avatar, upload in progress, phone, images), and only the first
        // failing one shows its toast.
        List<ImageInfo2> data = mPickerView.getImageInfos();
        if (data == null || data.size() == 0) {
            showToast("请先上传图片");
            return;
        }

        List<String> imgList = new ArrayList<>();
        for (ImageInfo2 info : data) {
            // Only the uploaded URLs are sent; for example, two images give a JSON array of their
            // two URL strings.
            imgList.add(info.getUrl());
        }
        String imgListJson = new Gson().toJson(imgList);
        showLoading();
        authApi.submitCertifyImage(imgListJson, phone, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String code, String message) {
                hideLoading();
                // The dialog cannot be dismissed by touching outside it or by pressing back, so
                // leaving the screen goes through this button.
                Dialog alertDialog = DialogHelper.showAlertWithButton(mContext, "资料已提交", "等待客服认证", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Posts before finish() so that subscribers to ValueEvent are told the
                        // certification was submitted.
                        EventBus.getDefault().post(new MyInformationActivity.ValueEvent(0));
                        finish();
                    }
                });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
            }

            @Override
            public void onFailed(String code, String msg, String message) {
                hideLoading();
                // Shows the third callback argument, not msg, as the error text.
                showToast(message);
            }
        });
    }

    @OnClick({R.id.doctor_author_ly_tip, R.id.doctor_author_tv_pickker, R.id.doctor_author_tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the tip only switches to commit mode; it does not open the picker.
            case R.id.doctor_author_ly_tip:
                mLyTip.setVisibility(View.GONE);
                mTvPicker.setVisibility(View.GONE);
                mTvCommit.setVisibility(View.VISIBLE);
                break;

            case R.id.doctor_author_tv_pickker:
                mLyTip.setVisibility(View.GONE);
                mTvPicker.setVisibility(View.GONE);
                mTvCommit.setVisibility(View.VISIBLE);

                // Unlike the tip, the picker label also opens image selection after switching to
                // commit mode.
                mPickerView.addImage();
                break;

            case R.id.doctor_author_tv_commit:
                submitAuth();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the bound picker for null before releasing it, since bound fields can be null if
        // the view never bound.
        if (mPickerView != null) {
            mPickerView.onDestory();
        }
    }
}
