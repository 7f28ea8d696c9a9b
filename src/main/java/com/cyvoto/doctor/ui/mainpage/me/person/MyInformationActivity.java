/*
 * Shows the doctor's profile as a column of rows (avatar, name, hospital, department, title,
 * department phone, introduction, expertise) plus up to three certificate images, and lets the
 * doctor edit and submit them. The setup reads the cached user, works out certification and
 * update-audit state, and from that decides whether rows are editable. Row taps open pickers or an
 * edit screen, and their results come back through onActivityResult. For an uncertified doctor,
 * edits go into the cached user and some are saved to the server at once. For a certified doctor,
 * edits collect in a separate UserInfo that is sent only by submitCertify, which goes to review.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.imghandle.ImageHandler;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.crop.CameraCropper;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListenerAdapter;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.PhotoInfo;
import com.cyvoto.doctor.model.pojo.TitleInfos;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.mainpage.me.edit.MyItemEditActivity;
import com.cyvoto.doctor.widget.customview.WheelPickerDialog;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.cyvoto.doctor.widget.viewloader.MyItemViewBuilder;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.cache.InfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; true opens the screen with rows editable. Read once in initView.
     */
    public static final String EXTRA_EDIT = "BUNDLE_EDIT";
    /**
     * Intent extra key; true, together with editable and a rejected update audit, makes
     * updateCertifyState show the "resubmit" tip and reload details.
     */
    public static final String EXTRA_REPOST = "BUNDLE_REPOST";
    /**
     * Request code for MyItemEditActivity; its result is routed by EXTRA_TYPE or EXTRA_TAG in
     * onActivityResult.
     */
    private static final int REQUEST_ITEM_EDIT = 100;
    /**
     * Request code handed to ImageHandler so it can recognise its own album result when
     * onActivityResult forwards every non-edit result to it.
     */
    private static final int REQUEST_IMAGE_PICK = 199;
    /**
     * Request code for a second, editable instance of this screen; when it returns RESULT_OK, this
     * instance finishes too.
     */
    private static final int REQUEST_EDIT_INFO = 105;
    private static final int REQUEST_HOSPITAL = 102;
    @BindView(R.id.my_infomation_tv_update)
    TextView mTvUpdate;
    @BindView(R.id.my_infomation)
    LinearLayout mLyItem;
    @BindView(R.id.my_infomation_tv_tip)
    TextView mTvTip;
    @BindView(R.id.my_infomation_iv_tip)
    ImageView mIvTip;
    @BindView(R.id.my_infomation_ly_tip)
    LinearLayout mLyTip;
    @BindView(R.id.my_infomation_gooddesc)
    TextView mAdeptDesc;
    @BindView(R.id.my_infomation_doctordesc)
    TextView mDoctordesc;
    @BindView(R.id.my_infomation_ip_auth)
    ImagePickerView mPickerView;
    @BindView(R.id.my_infomation_ly_item)
    LinearLayout mLyMain;
    /**
     * True while refreshUserInfo waits on the server; fillUserInfo does nothing during that time,
     * and the success callback fills the rows once it clears.
     */
    boolean requesting;
    private ImageHandler imageHandler;
    private MyItemViewBuilder itemLoader;
    /**
     * userInfo is the profile being shown. editedInfo holds pending changes for a certified doctor
     * and is the object submitCertify sends. After a refresh, both point at the same server
     * object.
     */
    private UserInfo userInfo, editedInfo;
    /**
     * Whether rows react to taps; updateCertifyState can override the intent extra before
     * applyEditable applies it.
     */
    private boolean editable;
    /**
     * Local upload path of the last cropped avatar; saveUserInfo later copies it into
     * InfoCache.pendingKey.
     */
    private String avatarPath;
    /**
     * Mirrors userInfo.isDrCertify(). It decides whether edits are saved at once (false) or held
     * back for submission (true).
     */
    private boolean certified;
    private boolean repost;
    private DoctorApi2 userApi = new DoctorApiImpl2();
    /**
     * Ordinals double as indexes into itemTitleRes and itemLoader.items, and as the click ids
     * onClick decodes, so this order must match itemTitleRes.
     */
    enum InfoItem {
        ITEM_AVATAR, ITEM_NAME, ITEM_HOSPITAL, ITEM_DEPART, ITEM_PRO, ITEM_DEPTPHONE, ITEM_DOCTOR, ITEM_GOODAT
    }

    /**
     * Row titles in InfoItem order; its length sets how many rows bindItems creates (eight).
     */
    private int[] itemTitleRes = {R.string.my_info_avator, R.string.my_info_name, R.string.my_info_hospital,
            R.string.my_info_depart, R.string.my_info_pro, R.string.my_depart_phone,R.string.my_info_doctor, R.string.my_info_goodat};

    /**
     * Opens read-only, because both extras are absent and default to false.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyInformationActivity.class));
    }

    public static void startWithFlags(Context context, boolean editable, boolean repost) {
        Intent intent = new Intent(context, MyInformationActivity.class);
        intent.putExtra(EXTRA_EDIT, editable);
        intent.putExtra(EXTRA_REPOST, repost);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_information);

    }

    /**
     * Order matters: user and flags are read first, rows are built, certify state may change
     * editable, and only then does applyEditable fill and style the rows.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setToolbarTitle(getString(R.string.my_info_title));
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_tixing);
        // Loads the title list into InfoCache early, because showTitlePicker does nothing while
        // InfoCache.titleInfos is still null.
        InfoCache.getTitleInfos(null); //职称数据缓存

        userInfo = UserSession.getInstance().getCachedUser();
        editable = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        repost = getIntent().getBooleanExtra(EXTRA_REPOST, false);
        //创建服务项
        bindItems();
        // May force editable true (uncertified or failed) or false (review in progress), and may
        // start refreshUserInfo before applyEditable runs below.
        updateCertifyState();
        //编辑状态
        applyEditable(editable);
        //图片选择
        imageHandler = new ImageHandler(this, REQUEST_IMAGE_PICK, 200, new FileUploadApiImpl());
        // The avatar takes one image, picked singly and then cropped.
        imageHandler.imagePicker.setMaxPictures(1);
        imageHandler.imagePicker.setSingleMode(true);
        imageHandler.setImageCrop(new CameraCropper("com.cyvoto.doctor"));
        imageHandler.setImagHandlerListener(new ImageHandler.Listener() {
            @Override
            public void onPickerReult(boolean isSuc, List<ImageInfo2> imageInfos) {
            }

            // After cropping, the avatar row previews the local file and avatarPath is kept.
            // Loading is shown only for an uncertified doctor, because only that path saves to the
            // server; saveUserInfo's callback hides it.
            @Override
            public void onImageCropReult(boolean isCrop, ImageInfo2 ImageInfo) {
                if (ImageInfo != null) {
                    avatarPath = ImageInfo.getUploadPath();
                    itemLoader.items[InfoItem.ITEM_AVATAR.ordinal()].setRightSecImg(avatarPath);
                    ImageInfo.setDeleteOnUploaded(false);
                    if(!certified)  showLoading();
                }
            }

            @Override
            public void onUploadResult(boolean isSuc, ImageInfo2 ImageInfo) {
                // On a good upload, an uncertified doctor saves the new URL at once through a
                // UserInfo that carries only the avatar. A certified doctor's URL is held in
                // editedInfo until submitCertify.
                if (isSuc && ImageInfo.getUrl() != null) {
                    if (!certified) {
                        UserInfo us = new UserInfo();
                        us.setAvatar(ImageInfo.getUrl());
                        saveUserInfo(us);
                    } else {
                        //认证时暂存
                        getEditableInfo().setAvatar(ImageInfo.getUrl());
                    }
                } else {
                    ToastUtils.showShortToast("修改头像失败");
                    hideLoading();
                }
            }

            @Override
            public void onUploadProgress(String picPath, int percent) {
            }
        });

        //证书
        mPickerView.setMaxCount(3);
        // Certificate images: at most three, and the picker is disabled when the screen is
        // read-only.
        mPickerView.uploadType = "medicalrecord";
        mPickerView.setUploadFileApi(new FileUploadApiImpl());
        mPickerView.disable(editable ? false : true);
        mPickerView.setImagePickViewListener(new ImagePickListenerAdapter() {
            @Override
            public void onImagesUploadSuccess(List<ImageInfo2> list) {
            }

            @Override
            public void onImageSelected(List<ImageInfo2> list) {
            }

            @Override
            public void onImageDelete(List<ImageInfo2> list) {
            }

            // Returning false from this callback leaves the picker's normal select behaviour in
            // place.
            @Override
            public boolean onImageSelect() {
                return false;
            }

            // Opens the full-screen pager on the tapped image, passing the upload URLs of every
            // image in the same order, so position lines up with the list.
            @Override
            public void onImageClick(List<ImageInfo2> list, int position) {
                super.onImageClick(list, position);
                if (list != null) {
                    List<String> sup = new ArrayList<>();
                    for (ImageInfo2 raw : list) {
                        sup.add(raw.getUrl());
                    }
                    ViewPagerActivity.startActivity(mContext, sup, position);
                }
            }
        });
    }

    /**
     * Builds one MyItemView per title in mLyMain, with this activity as their click listener, and
     * then styles and reorders them.
     */
    private void bindItems() {
        itemLoader = new MyItemViewBuilder();
        itemLoader.leftTextIds = itemTitleRes;
        itemLoader.createItems(this, mLyMain, itemTitleRes.length, this);
        for (int ii = 0; ii < itemLoader.items.length; ii++) {
            //是否有边框
            if (ii == InfoItem.ITEM_AVATAR.ordinal()) {
                itemLoader.items[ii].mImgSecright.setVisibility(View.VISIBLE);
            }
            // The avatar and introduction rows get the 15 dp margin value; the other rows get 1
            // dp.
            if (ii == InfoItem.ITEM_AVATAR.ordinal() || ii == InfoItem.ITEM_DOCTOR.ordinal())
                ViewUtils.setViewMarginWithDP(itemLoader.items[ii], -1, 15, 0, 0);
            else
                ViewUtils.setViewMarginWithDP(itemLoader.items[ii], -1, 1, 0, 0);
        }

        // Moves the long introduction TextView to sit right after its row. If that row is child k
        // of mLyMain, the text becomes child k+1.
        ViewUtils.removeFormSuper(mDoctordesc);
        MyItemView myItemView = itemLoader.items[InfoItem.ITEM_DOCTOR.ordinal()];
        int pp = mLyMain.indexOfChild(myItemView);
        mLyMain.addView(mDoctordesc, pp + 1);

        // Looks up the index again, because inserting mDoctordesc above has shifted every later
        // child, the expertise row included, down by one.
        ViewUtils.removeFormSuper(mAdeptDesc);
        myItemView = itemLoader.items[InfoItem.ITEM_GOODAT.ordinal()];
        pp = mLyMain.indexOfChild(myItemView);
        mLyMain.addView(mAdeptDesc, pp + 1);
    }

    /**
     * Maps server state onto the button label, tip banner and editable flag. The update-audit
     * block runs second, so its label and editable value override the first block's.
     */
    private void updateCertifyState() {
        if (userInfo != null) {
            if (userInfo != null) {
                certified = userInfo.isDrCertify();
            }
            // Not certified yet, or rejected: show the tip, make the screen editable and label the
            // button as submitting for review; a rejected doctor also gets the failure text.
            if (userInfo.isUnDrCertify() || userInfo.isFailCertify()) {
                mLyTip.setVisibility(View.VISIBLE);
                editable = true;
                mTvUpdate.setText("提交审核");
                if (userInfo.isFailCertify()) {
                    mTvTip.setText("认证审核失败，请修改后重新提交");
                }
            } else if (userInfo.isDrCertifying()) {
                mTvUpdate.setText("认证审核中");
                mTvUpdate.setBackgroundColor(Color.parseColor("#FF835B"));
                editable = false;
                refreshUserInfo();
            } else {
                if (editable) mTvUpdate.setText("提交更新信息");
            }
            if (userInfo.getIsUpdateAudit() == UserInfo.AUTH_UPDATE_ING) {
                mTvUpdate.setText("更新信息审核中");
                mTvUpdate.setBackgroundColor(Color.parseColor("#FF835B"));
                editable = false;
                refreshUserInfo();
            } else if (userInfo.getIsUpdateAudit() == UserInfo.AUTH_UPDATE_NO && editable && repost) {
                mLyTip.setVisibility(View.VISIBLE);
                mTvTip.setText("更新信息失败，请修改后重新提交");
                mTvUpdate.setText("重新提交");
                refreshUserInfo();
            }
        }
    }

    /**
     * Copies userInfo into the rows. When editable, the introduction and expertise go into their
     * rows; otherwise they go into the full-width TextViews under those rows.
     */
    private void fillUserInfo() {
        if (userInfo != null && !requesting) {
            itemLoader.items[InfoItem.ITEM_AVATAR.ordinal()].setRightSecImg(userInfo.getAvatar());
            itemLoader.items[InfoItem.ITEM_NAME.ordinal()].setRightText(userInfo.getName());
            itemLoader.items[InfoItem.ITEM_HOSPITAL.ordinal()].setRightText(userInfo.getOrgName());
            itemLoader.items[InfoItem.ITEM_DEPART.ordinal()].setRightText(userInfo.getDepartment());
            itemLoader.items[InfoItem.ITEM_PRO.ordinal()].setRightText(userInfo.getTitleName());
            itemLoader.items[InfoItem.ITEM_DEPTPHONE.ordinal()].setRightText(userInfo.getDeptPhone());
            if (editable) {
                itemLoader.items[InfoItem.ITEM_GOODAT.ordinal()].setRightText(userInfo.getAdept());
                itemLoader.items[InfoItem.ITEM_DOCTOR.ordinal()].setRightText(userInfo.getIntroduction());
            } else {
                mDoctordesc.setText(userInfo.getIntroduction());
                mAdeptDesc.setText(userInfo.getAdept());
            }
            // Server certificate records become uploaded-looking ImageInfo2 entries (URL as both
            // url and source path, state 2), so the picker shows them and submitCertify can read
            // their URLs back. A null list leaves the picker unchanged.
            List<PhotoInfo> photoInfoList = userInfo.getFileList();
            if (photoInfoList != null) {
                List<ImageInfo2> list = new ArrayList<>();
                for (PhotoInfo info : photoInfoList) {
                    ImageInfo2 imageInfo = new ImageInfo2();
                    imageInfo.setUrl(info.url);
                    imageInfo.setSrcPath(info.url);
                    imageInfo.setState(2);
                    list.add(imageInfo);
                }
                mPickerView.setListImage(list);
            }
        }
    }

    /**
     * Sets the flag and fills the rows; fillUserInfo must run first so the long texts land in the
     * right place for this mode.
     */
    private void applyEditable(boolean editable) {
        this.editable = editable;
        fillUserInfo();
        // Read-only mode clears the introduction and expertise rows' text and icon, because their
        // content is shown in full in the TextViews below them.
        if (!this.editable) {
            //可写的内容恢复
            MyItemView myItemView = itemLoader.items[InfoItem.ITEM_DOCTOR.ordinal()];
            myItemView.setRightImage(0);
            myItemView.setRightText("");
            mDoctordesc.setVisibility(View.VISIBLE);
            myItemView = itemLoader.items[InfoItem.ITEM_GOODAT.ordinal()];
            myItemView.setRightImage(0);
            myItemView.setRightText("");
            mAdeptDesc.setVisibility(View.VISIBLE);
        } else {
            mDoctordesc.setVisibility(View.GONE);
            mAdeptDesc.setVisibility(View.GONE);
        }
        // Editable rows get a right arrow; read-only rows hide it.
        for (int ii = 0; ii < itemLoader.items.length; ii++) {
            if (this.editable) {
                itemLoader.items[ii].setRightImage(R.mipmap.ico_my_right);
            } else {
                itemLoader.items[ii].mImgRight.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Taps are ignored unless editable; the view id is treated as the InfoItem ordinal.
        if (!editable) return;
        int ii = view.getId();
        InfoItem item = InfoItem.values()[ii];
        switch (item) {
            case ITEM_PRO:
                showTitlePicker();
                break;
            case ITEM_HOSPITAL:
                // The third argument is true when the doctor is not certified.
                HospitalSelectActivity.start(this, REQUEST_HOSPITAL, !certified);
                break;
            case ITEM_AVATAR:
                imageHandler.imagePicker.pickFromAlbum();
                break;
            default:
                // Name, department, introduction, expertise and department phone all open
                // MyItemEditActivity, seeded with the row's current text. Short fields use the
                // SMALL extras and long ones use EXTRA_CONTENT; onActivityResult reads results
                // back the same way.
                Intent intent = new Intent(this, MyItemEditActivity.class);
                String oldValue = itemLoader.items[ii].mTvRight.getText().toString();
                switch (item) {
                    case ITEM_DOCTOR:
                        intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 3);
                        intent.putExtra(MyItemEditActivity.EXTRA_CONTENT, oldValue);
                        intent.putExtra(MyItemEditActivity.EXTRA_HINT, "请填写您的医生信息");
                        break;
                    case ITEM_GOODAT:
                        intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 2);
                        intent.putExtra(MyItemEditActivity.EXTRA_CONTENT, oldValue);
                        intent.putExtra(MyItemEditActivity.EXTRA_HINT, "请填写您的擅长疾病与专长");
                        break;
                    case ITEM_NAME:
                        intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 6);
                        intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, oldValue);
                        intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的名字");
                        break;
                    case ITEM_DEPART:
                        intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 4);
                        intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, oldValue);
                        intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的科室");
                        break;
                    case ITEM_DEPTPHONE:
                        intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 7);
                        intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, oldValue);
                        intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写科室电话");
                        break;
                }

                // EXTRA_TAG carries the row index back, so the result handler knows which row to
                // update; EXTRA_NOT_POST is set to the certified flag.
                intent.putExtra(MyItemEditActivity.EXTRA_TAG, ii);
                intent.putExtra(MyItemEditActivity.EXTRA_NOT_POST, certified);
                intent.putExtra(MyItemEditActivity.EXTRA_TITLE, getResources().getString(itemTitleRes[ii]));
                startActivityForResult(intent, REQUEST_ITEM_EDIT);
                break;
        }
    }

    /**
     * The toolbar right icon set in initView opens a help web page.
     */
    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        CommonWebViewActivity.start(mContext, "http://personal.example/static/about_authentication.html",null);
    }

    /**
     * Fetches certification details. Both userInfo and editedInfo are replaced by the result, so
     * later edits and submitCertify work on that same object. On failure the old data stays and
     * requesting is cleared.
     */
    public void refreshUserInfo() {
        showLoading();
        requesting = true;
        userApi.getCertifyDetail(new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo obj, String code, String message) {
                hideLoading();
                requesting = false;
                userInfo = obj;
                editedInfo = obj;
                fillUserInfo();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage, String msg) {
                hideLoading();
                showToast(msg);
                requesting = false;
            }
        });
    }

    /**
     * Tapping the tip banner hides it but keeps its space in the layout.
     */
    @OnClick(R.id.my_infomation_ly_tip)
    public void onTipTouch() {
        mLyTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Certified and editable: submit. Certified and read-only: open an editable copy of this
     * screen for result, but only when the update audit is in the NO or ED state. Not certified:
     * submit only when unverified or rejected.
     */
    @OnClick(R.id.my_infomation_tv_update)
    public void onUpdagteClick(View v) {
        if (certified) {
            if (editable) submitCertify();
            else {
                if (userInfo != null && (userInfo.getIsUpdateAudit() == UserInfo.AUTH_UPDATE_NO || userInfo.getIsUpdateAudit() == UserInfo.AUTH_UPDATE_ED)) {
                    //认证后信息修改,再次启动一个编辑页面
                    Intent intent = new Intent(this, MyInformationActivity.class);
                    intent.putExtra(EXTRA_EDIT, true);
                    startActivityForResult(intent, REQUEST_EDIT_INFO);
                }
            }
        } else {
            if (userInfo.isUnDrCertify() || userInfo.isFailCertify()) {
                submitCertify();
            }
        }
    }

    /**
     * Checks run in order and stop at the first problem: avatar, then rows name through expertise
     * (indexes 1 to 7) for empty text, then at least one certificate, then every upload finished.
     */
    private void submitCertify() {
        List<ImageInfo2> imageInfoList = mPickerView.getImageInfos();
        // The avatar fails only if both the shown profile and the editable info lack an avatar or
        // still hold the path checked here, so a newly uploaded avatar held in editedInfo is
        // enough.
        if ((userInfo.getAvatar() == null || userInfo.getAvatar().contains("/mdt-pub/user.png"))
                && (getEditableInfo().getAvatar() == null || getEditableInfo().getAvatar().contains("/mdt-pub/user.png"))) {
            showToast("认证需上传头像");
            return;
        } else {
            for (int ii = InfoItem.ITEM_NAME.ordinal(); ii <= InfoItem.ITEM_GOODAT.ordinal(); ii++) {
                if (!ViewUtils.verifyEmptyTextView(itemLoader.items[ii].mTvRight, getString(itemTitleRes[ii]) + "不能为空")) {
                    return;
                }
            }
        }
        if (imageInfoList == null || imageInfoList.size() <= 0) {
            showToast("请上传资质证书图片");
            return;
        }
        if (!mPickerView.isAllComplete()) {
            showToast("图片还在上传中");
            return;
        }
        showLoading();
        // Certificate URLs go to the server as a JSON array string, for example two images give
        // ["u1","u2"].
        List<String> sup = new ArrayList<>();
        for (ImageInfo2 raw : imageInfoList) {
            sup.add(raw.getUrl());
        }
        Gson gson = new Gson();
        String imgUrls = gson.toJson(sup);

        userApi.submitDoctorCertify(editedInfo, imgUrls, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo obj, String code, String message) {
                // Copies the new audit and certification status into the cached user, so other
                // screens read the updated state.
                UserInfo cache = UserSession.getInstance().getCachedUser();
                if (cache != null) {
                    cache.setIsUpdateAudit(obj.getIsUpdateAudit());
                    cache.setDrCertifyStatus(obj.getDrCertifyStatus());
                    UserSession.getInstance().saveUser(cache);
                }
                // The success screen is shown only when the returned user is not yet certified.
                // The activity then finishes with RESULT_OK, which also closes a parent instance
                // waiting on REQUEST_EDIT_INFO.
                if (!obj.isDrCertify()) AuthorCommitSuccessActivity.start(mContext);
                showToast("已提交审核");
                hideLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String code, String reason, String message) {
                ToastUtils.showLongToast(message);
                hideLoading();
            }
        });
    }

    /**
     * Not certified: returns userInfo itself, so edits change the shown profile, which
     * onActivityResult then saves to UserSession. Certified: returns editedInfo, created empty on
     * first use, so changes wait for submitCertify.
     */
    public UserInfo getEditableInfo() {
        if (!certified) return userInfo;
        else {
            if (editedInfo == null) editedInfo = new UserInfo();
            return editedInfo;
        }

    }

    /**
     * Shows the cached titles in a wheel. Titles are added in list order, so the chosen index
     * picks the matching TitleInfos. Nothing happens if the cache is not loaded.
     */
    private void showTitlePicker() {
        if (InfoCache.titleInfos != null) {
            final List<String> titles = new ArrayList<>();
            final List<TitleInfos> infos = InfoCache.titleInfos.getList();
            for (TitleInfos ti : infos) {
                titles.add(ti.getName());
            }
            new WheelPickerDialog().show(this, titles, new WheelPickerDialog.WheelPickerListener() {
                @Override
                public void onConfirm(String value, int index) {
                    TitleInfos info = infos.get(index);
                    itemLoader.items[InfoItem.ITEM_PRO.ordinal()].setRightText(value);
                    // Uncertified: saves title name and id to the server at once. Certified: holds
                    // them in editedInfo for submission.
                    if (!certified) {
                        showLoading();
                        UserInfo us = new UserInfo();
                        us.setTitleName(value);
                        us.setTitleId(info.getId());
                        saveUserInfo(us);
                    } else {
                        getEditableInfo().setTitleName(value);
                        getEditableInfo().setTitleId(info.getId());
                    }
                }

                @Override
                public void onDismissed() {
                }
            });
        }
    }

    /**
     * Plain int carrier delivered through EventBus to onValueEvent.
     */
    public static class ValueEvent {
        public int value;

        public ValueEvent(int a) {
            value = a;
        }
    }

    /**
     * Sends a partial UserInfo holding only the changed fields. On success the cached user is
     * updated in place: the avatar if one was set, otherwise title and organisation when their ids
     * are present.
     */
    public void saveUserInfo(UserInfo user) {
        userApi.editUser(user, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo obj, String code, String message) {
                hideLoading();
                UserInfo cache = UserSession.getInstance().getCachedUser();
                if (cache != null) {
                    if (user.getAvatar() != null) {
                        cache.setAvatar(user.getAvatar());
                        UserSession.getInstance().saveUser(cache);
                        // Keeps the local upload path of the avatar in InfoCache.pendingKey and
                        // updates the shown profile's avatar URL as well.
                        InfoCache.pendingKey = avatarPath;
                        userInfo.setAvatar(user.getAvatar());
                    } else {
                        //2种状态 1.修改机构 2.职称
                        if (user.getTitleId() != null) {
                            cache.setTitleName(user.getTitleName());
                            cache.setTitleId(user.getTitleId());
                        }
                        if (user.getOrgId() != null) {
                            cache.setOrgName(user.getOrgName());
                            cache.setOrgId(user.getOrgId());
                        }
                        UserSession.getInstance().saveUser(cache);
                    }
                }
            }

            @Override
            public void onFailed(String code, String reason, String message) {
                hideLoading();
                ToastUtils.showShortToast(message);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the editable child copy only matter when it submitted; this read-only
        // parent then closes as well.
        if (requestCode == REQUEST_EDIT_INFO) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            // Every other result is offered to the certificate picker and the avatar handler
            // first, so they can pick out their own request codes.
            mPickerView.onActivityResult(requestCode, resultCode, data);
            if (imageHandler != null) imageHandler.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                // A chosen hospital updates its row and the editable info; uncertified doctors
                // then have userInfo, which is that same object, saved to UserSession.
                if (requestCode == REQUEST_HOSPITAL && data != null) {
                    AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra(HospitalSelectActivity.EXTRA_HOSPITAL);
                    itemLoader.items[InfoItem.ITEM_HOSPITAL.ordinal()].setRightText(areaInfo.getName());
                    this.getEditableInfo().setOrgName(areaInfo.getName());
                    this.getEditableInfo().setOrgId(areaInfo.getId());
                    if (!certified) {
                        UserSession.getInstance().saveUser(userInfo);
                    }
                } else if (requestCode == REQUEST_ITEM_EDIT && data != null) {
                    // Type 6 is the name field, read from the small-content extra; the other
                    // fields are found through EXTRA_TAG.
                    if (data.getIntExtra(MyItemEditActivity.EXTRA_TYPE, 0) == 6) {
                        String inputValue = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
                        itemLoader.items[InfoItem.ITEM_NAME.ordinal()].setRightText(inputValue);
                        this.getEditableInfo().setName(inputValue);
                    } else {
                        int index = data.getIntExtra(MyItemEditActivity.EXTRA_TAG, 0);
                        String inputValue = data.getStringExtra(MyItemEditActivity.EXTRA_CONTENT);
                        String inputSmallValue = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
                        // The row first gets the long content. Department and phone then overwrite
                        // it with the small content, because their editor returns the value there.
                        itemLoader.items[index].setRightText(inputValue);
                        if (index == InfoItem.ITEM_GOODAT.ordinal()) this.getEditableInfo().setAdept(inputValue);
                        else if (index == InfoItem.ITEM_DEPART.ordinal()) {
                            itemLoader.items[index].setRightText(inputSmallValue);
                            this.getEditableInfo().setDepartment(inputSmallValue);
                        } else if (index == InfoItem.ITEM_DOCTOR.ordinal()) this.getEditableInfo().setIntroduction(inputValue);
                        else if (index == InfoItem.ITEM_DEPTPHONE.ordinal()) {
                            itemLoader.items[index].setRightText(inputSmallValue);
                            this.getEditableInfo().setDeptPhone(inputSmallValue);
                        }
                    }
                    // Uncertified edits already changed userInfo through getEditableInfo, so
                    // saving it stores them in UserSession.
                    if (!certified) {
                        UserSession.getInstance().saveUser(userInfo);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives ValueEvent on the main thread while this screen is registered; the body does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValueEvent(ValueEvent event) {

    }
}
