/*
 * Shows one personal service, recure or MDT as picked by the type extra, as rows: an on/off
 * switch, the price, for recure the free days with a note placed above them, and an introduction
 * row that opens a web page. The record comes from the intent or, when absent, from a list fetch
 * cached in UserSession, and refreshView copies it into the rows. Tapping the switch sends the
 * flipped flag to the server. The price and free-days rows start MyPriceActivity and
 * MyFreeDaysActivity for a result, and onActivityResult writes the returned value into
 * mServiceInfo and the session cache.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.mainpage.me.edit.MyItemEditActivity;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.cyvoto.doctor.widget.viewloader.MyItemViewBuilder;
import com.blankj.utilcode.utils.ToastUtils;

public class ConsultationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for the service type. It is read with TYPE_RECURE as the default, so a caller
     * that omits it gets the recure layout.
     */
    public static String EXTRA_TYPE = "TYPE";
    public static final int TYPE_RECURE = 0;
    public static final int TYPE_MDT = 1;

    public static String EXTRA_TITLE = "TITLE";
    public static String EXTRA_INFO = "INFO";

    private int mServiceType;
    private MyItemViewBuilder mItemLoader;
    /**
     * Row indexes into mItemLoader.items. onClick also compares clicked view ids against these
     * values.
     */
    private final int ITEM_PROVIDE = 0;
    private final int ITEM_PRICE = 1;
    /**
     * Index and id of the introduction row. It stays 2 for MDT, which has three rows, and initView
     * moves it to 3 for recure, whose four rows put free days at 2.
     */
    private int mWebItemId = 2;
    /**
     * Holds only for recure, since in MDT index 2 is the introduction row. Code that touches this
     * row checks the type first.
     */
    private final int ITEM_FREE_DAYS = 2;

    /**
     * Request codes for startActivityForResult. onActivityResult treats any code other than
     * REQUEST_PRICE as the free-days result.
     */
    private final int REQUEST_PRICE = 100;
    private final int REQUEST_FREE_DAYS = 102;

    /**
     * Record shown on screen. It is null until supplied by the intent or the fetch, and
     * refreshView does nothing while it is null.
     */
    private PersonalServerInfo mServiceInfo;

    @BindView(R.id.consultion_ly_item)
    LinearLayout mLyMain;
    @BindView(R.id.consultion_tv_note)
    TextView mTvNote;
    private DoctorApi mServiceApi = new DoctorApiImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_consultation);
    }

    @Override
    public void initView() {
        Intent mIntent = getIntent();
        mServiceType = mIntent.getIntExtra(EXTRA_TYPE, TYPE_RECURE);
        // Record handed over by the caller. When it is missing the list is fetched, and the rows
        // below are built right away so the fetch callback can fill them through refreshView.
        mServiceInfo = (PersonalServerInfo) mIntent.getSerializableExtra
                (ConsultationActivity.EXTRA_INFO);
        if (mServiceInfo == null) {
            loadServiceInfo();
        }

        int[] mItemTitles;
        // Recure gets four rows with the introduction at index 3, and MDT gets three with the
        // introduction at index 2.
        if (mServiceType == TYPE_RECURE) {
            mItemTitles = new int[]{R.string.my_service_provide, R.string.my_service_price,
                    R.string.my_service_recure_duration,
                    R.string.my_service_recure_introd};
            mWebItemId = 3;
        } else {
            mItemTitles = new int[]{R.string.my_service_provide, R.string.my_service_price,
                    R.string.my_service_mdt_introd};
        }
        mItemLoader = new MyItemViewBuilder();
        mItemLoader.leftTextIds = mItemTitles;
        mItemLoader.showNext = true;
        // Builds one row per title inside mLyMain with this activity as the click listener. Every
        // row then gets 10 dp as its second margin argument and -1 for the others.
        mItemLoader.createItems(this, mLyMain, mItemTitles.length, this);
        for (int i = 0; i < mItemLoader.items.length; i++) {
            ViewUtils.setViewMarginWithDP(mItemLoader.items[i], -1, 10, -1, -1);
        }

        // 单独处理设置免费天数备注
        if (mServiceType == TYPE_RECURE) {
            // Finds the child position of the free-days row and inserts the note at that same
            // position, so the note sits directly above the row. addView throws if the note still
            // has a parent, which is why removeFormSuper is called first.
            int count = mLyMain.getChildCount();
            for (int i = 0; i < count; i++) {
                if (mLyMain.getChildAt(i) == mItemLoader.items[ITEM_FREE_DAYS]) {
                    ViewUtils.removeFormSuper(mTvNote);
                    mTvNote.setVisibility(View.VISIBLE);
                    mLyMain.addView(mTvNote, i);
                    break;
                }
            }
        }
        refreshView();

    }

    /**
     * Copies mServiceInfo into the toolbar and rows. The switch image comes from getOpenFlat,
     * where 0 shows off and any other value shows on. The price gets a yuan sign in front. For
     * recure the free days show as well: 0 gives the not-free text and 7 gives "7天". The switch
     * listener is set again on each call.
     */
    private void refreshView() {
        if (mServiceInfo != null) {
            getToolbar().setMainTitle(mServiceInfo.getBusinessName());
            MyItemView mItemView = ((MyItemView) mItemLoader.items[ITEM_PROVIDE]);
            mItemView.setRightImage(mServiceInfo.getOpenFlat() == 0 ? R.mipmap.icon_off :
                    R.mipmap.icon_open);
            // Only the switch image, not the whole row, flips the open flag.
            mItemView.mImgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOpenFlat();
                }
            });
            mItemLoader.items[ITEM_PRICE].setRightText("￥" + mServiceInfo.getPrice());
            if (mServiceType == TYPE_RECURE) {
                mItemLoader.items[ITEM_FREE_DAYS].setRightText(mServiceInfo.getFreeDays() == 0 ?
                        "不免费" : mServiceInfo.getFreeDays() + "天");
            }
        }
    }

    /**
     * Fetches all personal servers and stores them in UserSession. It then picks the one whose
     * business id matches this screen's type and redraws.
     */
    private void loadServiceInfo() {
        if (UserSession.getInstance().getPersonalServers() != null) {
            refreshView();
        }
        showLoading();
        mServiceApi.fetchPersonalServerList(null, new TypedCallback<ListResponse<PersonalServerInfo>>() {
            @Override
            public void onSuccess(ListResponse<PersonalServerInfo> data, String msgCode,
                                  String message) {
                hideLoading();
                // A null response leaves mServiceInfo unchanged and the rows empty. The loading
                // indicator is hidden either way.
                if (data != null) {
                    UserSession.getInstance().savePersonalServers(data.getList());
                    mServiceInfo = UserSession.getInstance().getPersonalServerByBusinessId
                            (mServiceType == TYPE_RECURE ? PersonalServerInfo.ID_RECURE :
                                    PersonalServerInfo.ID_MDT);
                    refreshView();
                }
            }

            @Override
            public void onFailed(String errCode, String code, String message) {
                showToast(message);
                hideLoading();
            }
        });
    }

    /**
     * Does nothing while no record is loaded. Otherwise it sends the opposite of the current flag,
     * so 0 becomes 1 and any other value becomes 0. On success the server's reply replaces
     * mServiceInfo and the cached record, and only the switch image is updated. On failure the
     * record and image stay as they were.
     */
    private void toggleOpenFlat() {
        if (mServiceInfo != null) {
            if (mServiceType == TYPE_MDT) {
                setUmengEvent("MDTMDFWKFZXDKFW");
            } else if (mServiceType == TYPE_RECURE) {
                setUmengEvent("MDTWDFWMDTDKFW");
            }
            showLoading();
            mServiceApi.fetchPersonalServer(mServiceInfo.getBusinessId(),
                    mServiceInfo.getOpenFlat() == 0 ? 1 : 0, new TypedCallback<PersonalServerInfo>() {
                @Override
                public void onSuccess(PersonalServerInfo data, String msgCode, String message) {
                    UserSession.getInstance().savePersonalServer(data);
                    mServiceInfo = data;
                    ((MyItemView) mItemLoader.items[ITEM_PROVIDE]).setRightImage(data
                            .getOpenFlat() == 0 ? R.mipmap.icon_off : R.mipmap.icon_open);
                    hideLoading();
                }

                @Override
                public void onFailed(String errCode, String code, String message) {
                    hideLoading();
                    ToastUtils.showShortToast("设置失败");
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ITEM_PRICE) {
            if (mServiceType == TYPE_MDT) {
                setUmengEvent("MDTWDFWMDTFWJG");
            } else if (mServiceType == TYPE_RECURE) {
                setUmengEvent("MDTWDFWKFZXFWJG");
            }
            // Passes the record, the type and a title string to the price picker. Its answer comes
            // back in onActivityResult under REQUEST_PRICE.
            Intent mIntent = new Intent(this, MyPriceActivity.class);
            mIntent.putExtra(EXTRA_INFO, mServiceInfo);
            mIntent.putExtra(EXTRA_TYPE, mServiceType);
            mIntent.putExtra(EXTRA_TITLE, "服务价格");
            startActivityForResult(mIntent, REQUEST_PRICE);
        } else if (id == mWebItemId) {
            if (mServiceType == TYPE_MDT) {
                setUmengEvent("MDTWDFUMDTFWJS");
                // Opens a static introduction page in the shared web view screen. Which page opens
                // depends on the type.
                CommonWebViewActivity.start(mContext, "http://service.example/static" +
                        "/mdt_detail" +
                        ".html", null);
            } else if (mServiceType == TYPE_RECURE) {
                setUmengEvent("MDTKFZXFWJS");
                CommonWebViewActivity.start(mContext, "http://service.example/static" +
                        "/consult_detail" +
                        ".html", null);
            }
        } else if (id == ITEM_FREE_DAYS) {
            // The free-days picker needs only the record. It returns the chosen number under the
            // "freedays" key.
            Intent mFreedaysIntent = new Intent(this, MyFreeDaysActivity.class);
            mFreedaysIntent.putExtra(EXTRA_INFO, mServiceInfo);
            startActivityForResult(mFreedaysIntent, REQUEST_FREE_DAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            if (requestCode == REQUEST_PRICE) {
                String content = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
                mItemLoader.items[ITEM_PRICE].setRightText("￥" + content);
                mServiceInfo.setPrice(Integer.parseInt(content));
                UserSession.getInstance().savePersonalServer(mServiceInfo);
            } else {
                // Defaults to 0 if the extra is absent, which refreshView then shows as not free.
                int freedays = data.getIntExtra("freedays", 0);
                mServiceInfo.setFreeDays(freedays);
                UserSession.getInstance().savePersonalServer(mServiceInfo);
                refreshView();
            }
        }
    }
}
