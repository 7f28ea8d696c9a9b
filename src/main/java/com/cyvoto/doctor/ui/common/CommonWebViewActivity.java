/*
 * Shows one web page in a WebView and turns special links in that page into native app actions.
 * The static start helpers pack a URL, an optional banner, patient or entry type, and a
 * query-parameter map into the Intent; initView reads them back, configures the WebView and loads
 * the page. CommonWebViewClient catches every navigation: custom-scheme links open native screens,
 * post events or close this screen, and any other link is reloaded through loadUrl so the
 * parameter map is applied again. CommonWebChromeClient sets the toolbar title from the first page
 * title and opens image pickers for upload fields. The picked image returns through
 * onActivityResult, which passes it to whichever stored upload callback is pending.
 */
package com.cyvoto.doctor.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.BaseApi;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.cyvoto.doctor.ui.inquiry.propose.ProposeEvent;
import com.cyvoto.doctor.ui.mainpage.me.person.MyCardActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.util.AppUpdateUtils;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.util.FileUtils2;
import com.cyvoto.doctor.widget.PatientShareDialog;
import com.blankj.utilcode.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;


public class CommonWebViewActivity extends BaseActivity {

    private static final String TAG = CommonWebViewActivity.class.getSimpleName();
    public static final String URL_KEY = "url";
    public static final String QUESTION_INFO_KEY = "question_info";
    public static final String BANNER_INFO_KEY = "banner_info";
    public static final String PARAM_MAP_KEY = "param_map";

    /**
     * With entry type 1, the toolbar's right item shows "return home" text and finishes the
     * screen, and both the left icon and the back key first step back through the page history.
     */
    public static final String ENTYPE_KEY = "ENTYPE";
    public static final int ENTYPE_RETURN_HOME = 1;

    @BindView( R.id.toolbar )
    CustomToolbar mToolBar;
    @BindView( R.id.web_view )
    WebView webview;

    /**
     * Read from the intent in initView, and when it is absent the send view is hidden. None of the
     * start helpers here put it, so it only arrives through an Intent built elsewhere.
     */
    public QuestionnaireInfo questionnaireInfo;
    public @BindView( R.id.web_tv_send )
    TextView   mTvSend;
    public DoctorApi apiClient;
    private String   url;
    private String   title;
    private BannerInfo bannerInfo;
    private UserInfo   patientInfo;
    /**
     * Null when the caller passed no map; loadUrl replaces null with an empty map, and later loads
     * reuse that same map.
     */
    private Map<String, String> paramMap;
    /**
     * Defaults to 0 when the extra is missing, which leaves all the return-home behaviour off.
     */
    private int                 entryType;

    /**
     * Same as startWithBanner with a null banner, so no share icon appears.
     */
    public static void start(Context context, String url, HashMap<String, String> paramMap) {
        startWithBanner(context, url, null, paramMap);
    }

    public static void startWithEntryType(Context context, String url, int type, HashMap<String, String> paramMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(ENTYPE_KEY, type);
        intent.putExtra(PARAM_MAP_KEY, paramMap);
        context.startActivity(intent);
    }

    public static void startWithBanner(Context context, String url, BannerInfo banner, HashMap<String, String> paramMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(BANNER_INFO_KEY, banner);
        intent.putExtra(PARAM_MAP_KEY, paramMap);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a context that is not an Activity can start the screen.
     */
    public static void startWithBannerNewTask(Context context, String url, BannerInfo banner, HashMap<String, String> paramMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(BANNER_INFO_KEY, banner);
        intent.putExtra(PARAM_MAP_KEY, paramMap);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The patient is stored under the literal key "patientInfo", which initView reads back. The
     * context is cast to Activity, so any other context type throws ClassCastException.
     */
    public static void startWithPatient(Context context, String url, UserInfo patientInfo, HashMap<String, String> paramMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("patientInfo", patientInfo);
        intent.putExtra(PARAM_MAP_KEY, paramMap);
        ( (Activity) context ).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.web_view);
    }

    @Override
    public void initView() {
        apiClient = new DoctorApiImpl();

        questionnaireInfo = (QuestionnaireInfo) getIntent()
                .getSerializableExtra(QUESTION_INFO_KEY);
        bannerInfo = (BannerInfo) getIntent().getSerializableExtra(BANNER_INFO_KEY);
        patientInfo = (UserInfo) getIntent().getSerializableExtra("patientInfo");
        entryType = getIntent().getIntExtra(ENTYPE_KEY, 0);

        // Raw cast of the serialized extra; this is null when no map was put.
        paramMap = (HashMap) getIntent().getSerializableExtra(PARAM_MAP_KEY);

        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webview.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Secure pages load no plain-HTTP scripts; plain-HTTP pictures still show. The setter
            // exists only from Lollipop on.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        url = getIntent().getStringExtra(URL_KEY);

        Log.i(TAG, "webview url==" + url);
        // Clients, JavaScript and the back-key handling are installed only when a URL is present;
        // with a null URL, loadUrl also does nothing, so the page stays blank.
        if (null != url) {
            initWebView();
        }

        if (null == questionnaireInfo) {
            mTvSend.setVisibility(View.GONE);
        }

        // The share icon appears only when the banner's inAppShare is 1, and the toolbar listener
        // is registered in that case so the tap reaches onRightIconClickListener.
        if (bannerInfo != null && bannerInfo.getInAppShare() == 1) {
            mToolBar.setMainTitleRightDrawable(R.mipmap.icon_share);
            mToolBar.setListener(this);
        }

        if (entryType == ENTYPE_RETURN_HOME) {
            mToolBar.setMainTitleRightText("返回首页");
        }

        // Runs after initWebView so the clients are in place before the first load fires any
        // callbacks.
        loadUrl(url);
        // Hook for subclasses that runs once the view fields and the first load are set up.
        afterInitView();
    }

    /**
     * 作用：暴露出，初始化完webview 后的回调方法
     */
    public void afterInitView() {

    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);

        // In return-home mode the right item just closes the screen; otherwise it opens the
        // patient picker, but only when the banner's kv map holds a "url" entry.
        if (entryType == ENTYPE_RETURN_HOME) {
            finish();
        } else {

            if (bannerInfo != null && bannerInfo.getKv().get("url") != null) {
                PatientPickActivity.startWithBanner(mContext, bannerInfo);
            }
        }

    }

    @Override
    public void onLeftIconClickListener(View v) {
        // Outside return-home mode the left icon closes the screen even when the page has history.
        if (entryType == ENTYPE_RETURN_HOME && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private class CommonWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i(TAG, "shouldOverrideUrlLoading.url==" + url);
            // Hides the spinner first because links handled natively never reach onPageFinished;
            // for reloaded links, onPageStarted shows it again.
            hideLoading();
            // Matches links ending in ".apk" and also links with a query, e.g. "a/b.apk?v=2", and
            // hands them to the system as a VIEW intent instead of loading them in the page.
            if (url.endsWith(".apk") || url.contains(".apk?")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.contains("bnmdt://pop?")) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK);
                finish();
            } else if (url.contains("bnmdt://back")) {
                finish();
            } else if (url.contains("bnmdt://journal?")) {
                String param = url.substring(url.indexOf("?") + 1, url.length());
                if (param != null) {
                    if (!param.contains("?")) {
                        param += "?";
                    }
                    BaseApi baseApi = new BaseApi();
                    String targetUrl = "http://portal.example" + param;
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra(URL_KEY, targetUrl);
                    startActivityForResult(intent, requestCode);
                }
            } else if (url.contains("bnmdt://report")) {
                // Opens the card screen only when DialogHelper.checkDoctorCertified returns false;
                // when it returns true, nothing happens here.
                if (!DialogHelper.checkDoctorCertified(CommonWebViewActivity.this)) {
                    MyCardActivity.start(CommonWebViewActivity.this);
                }
            } else if (url.contains("bnmdt://plan")) {
                MyFollowPlanLibActivity.start(mContext, 1);
            } else if (url.contains("bnmdt://consultation")) {
                // Treats the link like a menu tap on the item with bizId 1, letting
                // MoreDataManager decide where to go.
                MoreItemInfo item = new MoreItemInfo();
                item.setBizId(1);
                MoreDataManager.getInstance().handleItemClick(mContext, item);
            } else if (url.contains("bnmdt://recovery")) {
                // recovery links are swallowed without any action
            } else if (url.contains("bnmdt://patientList?")) {

                // This local banner shadows the field, so the screen's own banner is left
                // unchanged.
                BannerInfo bannerInfo = new BannerInfo();
                String param = url.substring(url.indexOf("?") + 1, url.length());
                try {
                    Map<String, String> params = AppUpdateUtils.parseQueryParams(param);
                    if (null != params) {
                        String title = params.get("title");
                        String productId = params.get("productId");
                        // URLDecoder.decode throws on a missing title, and the empty catch then
                        // leaves the banner without id or title while the flow still continues
                        // below.
                        title = URLDecoder.decode(title, "UTF-8");
                        bannerInfo.setId(productId);
                        bannerInfo.setType(1);
                        bannerInfo.setTitle(title);
                    }
                } catch (Exception e) {
                }
                // If a patient came with the start intent, the share dialog targets that patient
                // directly; otherwise the user picks one.
                if (patientInfo != null) {
                    new PatientShareDialog(mContext, null, patientInfo, bannerInfo).show();
                } else {
                    PatientPickActivity.startWithBanner(context, bannerInfo);
                }
            } else if (url.contains("bnmdt://bespeak?")) {
                try {
                    String param = url.substring(url.indexOf("?") + 1, url.length());
                    Map<String, String> params = AppUpdateUtils.parseQueryParams(param);
                    if (null != params) {
                        String bizId = params.get("bizId");
                        String doctorRemark = params.get("doctorRemark");
                        // If doctorRemark is missing, decoding throws and the catch swallows it,
                        // so no event is posted and the screen stays open.
                        doctorRemark = URLDecoder.decode(doctorRemark, "UTF-8");
                        // Posts the decoded remark and bizId as a ProposeEvent of TYPE_SECOND on
                        // the default EventBus for a listener elsewhere, then closes the screen.
                        EventBus.getDefault().post(new ProposeEvent(doctorRemark, bizId, ProposeEvent.TYPE_SECOND));
                        finish();
                    }
                } catch (Exception e) {
                }

            } else if (url.contains("bnmdt://signExper")) {
                SignActivity.start(mContext, 1);
            } else {
                // Reloading through loadUrl adds the parameter map to in-page links too.
                loadUrl(url);
            }
            // Always true, so the WebView never follows a link by itself; every URL takes one of
            // the branches above, which is why "recovery" links do nothing.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner stays up until onPageFinished or onReceivedError hides it.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoading();
        }

    }

    /**
     * Only the first title received sets the toolbar, so pages navigated to later keep that title.
     */
    private boolean                    titlePending    = true;
    /**
     * Single-URI upload callback for the openImageChooser methods; cleared after the
     * REQUEST_CODE_IMAGE result is delivered.
     */
    private ValueCallback<Uri>         uploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser; cleared after the REQUEST_CODE_CHOOSER result is
     * delivered.
     */
    private ValueCallback<Uri[]>       uploadMessageAboveL;
    private final static int           REQUEST_CODE_IMAGE = 2;
    public final static  int           REQUEST_CODE_CHOOSER = 1;
    /**
     * Set to a plain path by createCameraFile, then replaced with a "file:"-prefixed form so
     * Uri.parse gives a file URI in onActivityResult.
     */
    private              String        cameraPhotoPath;
    private              Context       context            = CommonWebViewActivity.this;
    /**
     * Request code for child pages opened from journal links; distinct from the chooser codes 1
     * and 2.
     */
    private final        int           requestCode        = 100;

    private class CommonWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.i(TAG, "web.title==" + title);
            if (titlePending) {
                titlePending = false;
                if (null != title) {
                    // Cuts the title at the first " -", e.g. "Plan - Portal" becomes "Plan".
                    if (title.contains(" -")) {
                        title = title.substring(0, title.indexOf(" -"));
                        CommonWebViewActivity.this.title = title;
                    } else {
                        CommonWebViewActivity.this.title = title;
                    }
                    mToolBar.setMainTitle(CommonWebViewActivity.this.title);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser");
            // Resolves a chooser request still waiting with null before storing the new callback,
            // so the earlier request is not left pending.
            if( uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }

            uploadMessageAboveL = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is offered only if some app handles ACTION_IMAGE_CAPTURE; if the
            // target file can't be made, it is dropped and only the gallery remains.
            if (takePictureIntent.resolveActivity(CommonWebViewActivity.this.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createCameraFile();
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (Exception ex) {
                    Log.e("WebViewSetting", "Unable to create Image File", ex);
                }
                if (photoFile != null) {
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    // EXTRA_OUTPUT makes the camera write to the file, and it then usually returns
                    // no data, which is why onActivityResult falls back to cameraPhotoPath.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    System.out.println(cameraPhotoPath);
                } else {
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
                System.out.println(takePictureIntent);
            } else {
                intentArray = new Intent[0];
            }

            // The system chooser lists the image picker as the main intent and the camera as an
            // extra initial option; either result returns under REQUEST_CODE_CHOOSER.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, REQUEST_CODE_CHOOSER);

            // True tells the WebView that the chooser is handled and the callback will be answered
            // later.
            return true;
        }

        /**
         * Each of these three stores the single-URI callback and opens an image-only picker whose
         * result is handled in the REQUEST_CODE_IMAGE branch of onActivityResult.
         */
        public void openImageChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_IMAGE);
        }

        public void openImageChooserWithType(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_IMAGE);
        }

        public void openImageChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_IMAGE);
        }


    }

    @SuppressLint( "SdCardPath" )
    private File createCameraFile() {
        File photoFile = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png");
        cameraPhotoPath = photoFile.getAbsolutePath();
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photoFile;
    }

    private void initWebView() {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new CommonWebViewClient());
        webview.setWebChromeClient(new CommonWebChromeClient());
        // None of the start helpers set "mUrlTitle", so this is usually null until onReceivedTitle
        // supplies the page title.
        String mUrlTitle = getIntent().getStringExtra("mUrlTitle");
        mToolBar.setMainTitle(mUrlTitle);

        // The key handler consumes Back only while the page has history and returns false
        // otherwise, so the activity still closes on Back from the first page.
        if (entryType == ENTYPE_RETURN_HOME) {

            webview.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                            webview.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });

        }

    }

    private void loadUrl(String url) {
        if (null != webview && null != url) {
            String targetUrl;
            if (url.startsWith("www.")) {
                targetUrl = "http://" + url;
            } else {
                BaseApi baseApi = new BaseApi();
                if (paramMap == null) {
                    paramMap = new HashMap<>();
                }
                targetUrl = baseApi.buildUrl(url, paramMap);
            }
            webview.loadUrl(targetUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A child page opened from a journal link that finished with OK makes this page finish
        // with OK too, so a chain of pages closes back to the original caller.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            return;
        } else if (requestCode == REQUEST_CODE_IMAGE) {
            if (uploadMessage == null) {
                return;
            }
            // Null when the picker was cancelled or returned no data; the WebView callback still
            // receives it.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (null != result) {
                String dataPath = FileUtils2.getPath(this, result);
                if (!TextUtils.isEmpty(dataPath)) {
                    File pickedFile = new File(dataPath);
                    result = Uri.parse("file:///" + dataPath);
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
            return;
        } else if( requestCode != REQUEST_CODE_CHOOSER || uploadMessageAboveL == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        // Stays null on cancel. Camera shots usually return no data intent, so cameraPhotoPath is
        // used; gallery picks give a data string, which takes precedence over the camera path.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                if (cameraPhotoPath != null) {
                    Log.d("camera_photo_path", cameraPhotoPath);
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    Log.d("camera_dataString", dataString);
                    results = new Uri[]{Uri.parse(dataString)};
                } else if (cameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            }
        }

        // The callback is answered every time, even with null, and then cleared so the next
        // chooser starts fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;

        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
