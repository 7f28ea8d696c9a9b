/*
 * Lets the user pick a price for the record passed in the intent. Row 0 opens a free-entry editor,
 * and the rows below list preset prices fetched from the server, with the one equal to the current
 * price checked. Choosing a preset sends it to the server and returns it as a string under
 * MyItemEditActivity.EXTRA_SMALL_CONTENT. A result from the editor is forwarded unchanged. Either
 * way the screen finishes with RESULT_OK, which ConsultationActivity reads under its price request
 * code.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.model.pojo.ServiceConInfo;
import com.cyvoto.doctor.ui.mainpage.me.edit.MyItemEditActivity;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.blankj.utilcode.utils.ToastUtils;

import java.util.List;

public class MyPriceActivity extends BaseActivity {
    private Context mContext;
    /**
     * Read from the intent with TYPE_RECURE as the default. It decides which option list is
     * fetched.
     */
    private int mServiceType;
    private PriceAdapter mAdapter;
    private List<ServiceConInfo> mServices;
    private PersonalServerInfo mServiceInfo;
    /**
     * Title given by the caller. It is used for the toolbar and passed on to the editor.
     */
    private String mTitle;
    DoctorApi mServiceApi = new DoctorApiImpl();
    @BindView(R.id.myprice_list)
    ListView mLvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_price);
    }

    @Override
    public void initView() {
        mContext = this;
        mAdapter = new PriceAdapter();
        mLvPrice.setAdapter(mAdapter);

        Intent mIntent = getIntent();
        mServiceInfo = (PersonalServerInfo) mIntent.getSerializableExtra(ConsultationActivity
                .EXTRA_INFO);
        mServiceType = mIntent.getIntExtra(ConsultationActivity.EXTRA_TYPE, ConsultationActivity
                .TYPE_RECURE);
        mTitle = mIntent.getStringExtra(ConsultationActivity.EXTRA_TITLE);
        getToolbar().setMainTitle(mTitle);

        // Requests list 2 for recure and list 1 otherwise.
        mServiceApi.fetchServiceConList(mServiceType == ConsultationActivity.TYPE_RECURE ?
                        2 : 1,
                new TypedCallback<ListResponse<ServiceConInfo>>() {
            @Override
            public void onSuccess(ListResponse<ServiceConInfo> data, String msgCode, String
                    message) {
                mServices = data.getList();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errCode, String code, String message) {
                showToast(message);
            }
        });
        mLvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mServiceInfo != null) {
                    // Position 0 is the custom entry, so each preset sits one row lower than its
                    // list index: position 3 maps to mServices.get(2).
                    if (position == 0) {
                        // 自定义
                        Intent mIntent = new Intent(mContext, MyItemEditActivity.class);
                        // The editor gets the current price as text, a type value of 15, the
                        // record and the title. It answers under request code 500, which
                        // onActivityResult handles.
                        mIntent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, mServiceInfo
                                .getPrice() + "");
                        mIntent.putExtra(MyItemEditActivity.EXTRA_TYPE, 15);
                        mIntent.putExtra(MyItemEditActivity.EXTRA_INFO, mServiceInfo);
                        mIntent.putExtra(MyItemEditActivity.EXTRA_TITLE, mTitle);
                        startActivityForResult(mIntent, 500);
                    } else {
                        // Captured by the success callback so the exact chosen value can be
                        // returned.
                        final ServiceConInfo serviceInfo = mServices.get(position - 1);
                        showLoading();
                        // The value is sent as a string. On success the same value goes back to
                        // the caller as a string, so 50 becomes "50", and ConsultationActivity
                        // parses it back to an int.
                        mServiceApi.fetchPersonalServerByKey(mServiceInfo.getBusinessId(),
                                serviceInfo.getValue() + "",
                                new TypedCallback<PersonalServerInfo>() {
                            @Override
                            public void onSuccess(PersonalServerInfo data, String msgCode,
                                                  String message) {
                                ToastUtils.showShortToast("修改服务价格成功");
                                Intent mExintent = new Intent();
                                mExintent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT,
                                        serviceInfo.getValue() + "");
                                setResult(RESULT_OK, mExintent);
                                hideLoading();
                                finish();
                            }

                            @Override
                            public void onFailed(String errCode, String code, String message) {
                                // On failure the screen stays open and nothing is returned.
                                hideLoading();
                                showToast(message);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Adapter whose row 0 is always the custom entry, with the preset rows after it.
     */
    class PriceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one row for the custom entry, so that row shows even before or without fetched
            // presets. For example, 4 presets give 5 rows.
            return mServices == null ? 1 : mServices.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because this adapter only ever creates MyItemView rows.
            MyItemView mItemView = (MyItemView) convertView;
            if (mItemView == null) {
                mItemView = new MyItemView(mContext);
            }
            if (position == 0) {
                // 自定义
                mItemView.setLeftText("自定义");
                mItemView.setRightImage(R.mipmap.ico_my_right);
                // The current price shows as plain text beside the custom entry.
                if (mServiceInfo != null) {
                    mItemView.setRightText(mServiceInfo.getPrice() + "");
                }
            } else {
                ServiceConInfo item = mServices.get(position - 1);
                mItemView.setLeftText(item.getTitle());
                // A preset is checked when its value equals the record's price.
                if (mServiceInfo != null && item.getValue() == mServiceInfo.getPrice()) {
                    mItemView.setRightImage(R.mipmap.checkbox_bg_pressed);
                } else {
                    mItemView.setRightImage(R.mipmap.checkbox_bg_normal);
                }
            }
            return mItemView;
        }
    }
}
